/*
 * Routes a game's payment request to the active channel adapter. fusionSdkPay reads the adapter's
 * pay tokens first. For MSDK, it lets isCancelAuthorization4MSDK stop the payment when no pfkey is
 * present. It then takes one of two paths: fetch pay arguments from the server (callPayByRequest),
 * or use arguments the game server already supplied (callPayByGameServer). Both paths parse the
 * arguments as JSON and end in pay4Adapter, which builds an FsOrderInfo and calls the adapter's
 * pay. Failures go through afterPaySDKFailed to the FsListener held by FsLocalSaveHelper.
 */
package com.oblelio.fusionsdk.fspyment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.define.FusionPlatform;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.net.JyApiManager;
import com.oblelio.fusionsdk.util.Base64Utils;
import com.oblelio.fusionsdk.util.CryptAES;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManagement {
	/**
	 * Static holder for the Activity passed to createManagement; each call replaces the previous
	 * one.
	 */
	public static Activity activityInstance = null;
	
	public static String WXPackageNameBase64 = "Y29tLnRlbmNlbnQubW0="; 
	public static String WXStartBase64 = "5q2j5Zyo5ZCv5Yqo5b6u5L+h5pSv5LuYLOivt+eojeetiS4="; 
	/**
	 * pay4Oblelio passes this constant through Base64Utils.encodeToString and decodeToString and
	 * logs both results.
	 */
	public static String WXNotInstallBase64 = "5pyq5qOA5rWL5Yiw5b6u5L+hLOivt+WFiOWuieijheW+ruS/oS4="; 

	/*
	 * ++++++++++
	 * 充值方式: 1:平台的充值方式，2:SDK自带的充值方式，3:第三方
	 * ++++++++++
	 */
	public final static int FUSION_PAY_TYPE_OBLELIO = 1;
	public final static int FUSION_PAY_TYPE_SDK_SELF = 2;
	public final static int FUSION_PAY_TYPE_3RD_SDK = 3;
	
	public static void createManagement(Activity activity) {
		activityInstance = activity;
	}
	
	/**
	 * The tokens are read before the MSDK check, which reads them again on its own, so the adapter
	 * is queried twice on the MSDK path.
	 */
	public static void fusionSdkPay(Activity activity, String strLoginInfo, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo) {
		
		String payTokens = getAdapterPayTokens();

		// A true result means an authorization pay call has already been sent to the adapter, so
		// the real order is not started.
		if(isCancelAuthorization4MSDK(activity)){
			return;
		}

		int payCallType = fsPayParams.getPayCallType();
		
		// Only payCallType 2 uses arguments the game already holds; every other value, for example
		// 0, 1 or 3, asks the server through callPayRequest.
		if (payCallType != 2) {
			callPayByRequest(activity, strLoginInfo, fsPayParams, gameRoleInfo, payTokens);
		} else {
			callPayByGameServer(activity, strLoginInfo, fsPayParams, gameRoleInfo, payTokens);
		}
	}
	
	/**
	 * Gives an empty string when no adapter is registered, so callers never get null; parsing that
	 * empty string as JSON throws, and isCancelAuthorization4MSDK catches it.
	 */
	private static String getAdapterPayTokens() {
		IAdapter adapter = AdapterManager.getAdapter();
		if (adapter==null) return "";
		
		return adapter.getPayTokens();
	}

	/**
	 * Acts only when the configured SDK name equals FusionPlatform.SDK_MSDK; any parse error is
	 * logged and yields false, so the payment goes on.
	 */
	private static boolean isCancelAuthorization4MSDK(Activity activity){
		if (FusionPlatform.SDK_MSDK.equals(FusionConfigHelper.getInstance().getSdkName())) {
			try {
				JSONObject jsonObject = new JSONObject(getAdapterPayTokens());
				JyLog.e(jsonObject.toString());
				String pfkey = jsonObject.optString("pfkey");

				if (TextUtils.isEmpty(pfkey)) {
                    // Fixed request values are passed as the pay JSON together with blank order
                    // and role objects, so the adapter receives no real order in this call.
                    JSONObject loginAuthJson = new JSONObject();
                    loginAuthJson.put("need_pay", 1);
                    loginAuthJson.put("pay_gold", 1);
                    loginAuthJson.put("zoneid", "1");

					IAdapter adapter = AdapterManager.getAdapter();
					if (adapter != null) {
						adapter.pay(activity, new FsOrderInfo(), new GameRoleInfo(), loginAuthJson);
					}

					return true;
				}
			} catch (Exception e) {
				JyLog.e(e.getMessage());
			}
		}
		return false;
	}

	/**
	 * 使用游戏服下发的充值参数拉起支付
	 */
	private static void callPayByGameServer(final Activity activity, String strLoginInfo, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo, String payTokens) {

		// The game-supplied argument string must parse as a JSON object; a JSONException is
		// reported to the listener with code -888301.
		try {
            String fsBillNo = fsPayParams.getFsBillNo();
            String payParams = fsPayParams.getJsPayArgs();

            JSONObject payJsonObj = new JSONObject(payParams);

            pay4Adapter(activity, fsBillNo, payJsonObj, fsPayParams, gameRoleInfo);

        } catch (JSONException e){
            JyLog.e("fusionSdkPay exception=" + e.getMessage(), e);
            afterPaySDKFailed(-888301, e.getMessage());
        }

	}

	/*
	 * ++++++++++
	 * 请求充值参数，获取到请求参数后拉起支付
	 * ++++++++++
	 */
	private static void callPayByRequest(final Activity activity, String strLoginInfo, FsPayParams fsPayParams, GameRoleInfo gameRoleInfo, String payTokens) {

		JyApiManager.getInstance().callPayRequest(activity, strLoginInfo, fsPayParams, gameRoleInfo, payTokens, new ApiPayRequestCallback() {
			@Override
			public void onPayRequestCallback(Map<String, Object> payParamsMap) {
                // A null map returns silently, without a failure callback to the listener.
                if(payParamsMap == null){
                    return;
                }

				// The code entry must be present as an Integer; 0 means success, 1018 means
				// relogin, and any other value is forwarded as a failure.
				int code = ((Integer) payParamsMap.get("code")).intValue();

                if(code == 0){
                    int payType = ((Integer) payParamsMap.get("pay_type")).intValue();

                    String encryptType = (String)payParamsMap.get("enc_type");
                    String fsBillNo = (String) payParamsMap.get("fs_bill_no");
                    String payArgs = "";
                    // Without an enc_type of exactly "AES", pay_args is expected as a JSONObject;
                    // with "AES" it is expected as a String and decrypted with CryptAES.
                    if(TextUtils.isEmpty(encryptType) || !encryptType.equals("AES")) {
                        payArgs = ((JSONObject) payParamsMap.get("pay_args")).toString();
                    }else{
                        String desKey = "YOUR_PAY_AES_KEY";
                        payArgs = CryptAES.AES_Decrypt(desKey, (String)payParamsMap.get("pay_args"));
                    }

                    try {

                        // An empty argument string is reported as code -1 with a fixed message
                        // instead of being parsed.
                        if (TextUtils.isEmpty(payArgs)) {
                            JyLog.e("onPayRequestCallback,api error,payArgs is empty");
                            afterPaySDKFailed(-1, "充值API参数不能为空！");
                            return;
                        }

                        JSONObject payJsonObj = new JSONObject(payArgs);

                        pay4Adapter(activity, fsBillNo, payJsonObj, fsPayParams, gameRoleInfo);

                    } catch (JSONException e) {
                        JyLog.e("fusionSdkPay exception=" + e.getMessage(), e);
                        afterPaySDKFailed(-1, e.getMessage());
                    }

                } else if (code == 1018) {//need relogin
                    // For code 1018, pay_args holds a need_relogin flag. A value of 1 passes the
                    // JSON to adapter.pay with blank order and role objects. Any other value
                    // reports 1018 with the server's msg.
                    try {
                        String payArgs = ((JSONObject) payParamsMap.get("pay_args")).toString();

                        JSONObject payJsonObj = new JSONObject(payArgs);

                        int need_relogin = payJsonObj.optInt("need_relogin");

                        if (need_relogin == 1) {
                            IAdapter adapter = AdapterManager.getAdapter();
                            if (adapter != null) {
                                FsOrderInfo orderInfo = new FsOrderInfo();
                                GameRoleInfo otherInfo = new GameRoleInfo();

                                adapter.pay(activity, orderInfo, otherInfo, payJsonObj);
                            }
                        } else {
                            String retMsg = (String) payParamsMap.get("msg");
                            afterPaySDKFailed(code, retMsg);
                        }
                    } catch (Exception e) {
                        JyLog.e(e.getMessage());
                        afterPaySDKFailed(code, e.getMessage());
                    }
                } else {
                    // Other codes, for example 500, go to the listener unchanged together with the
                    // server's msg.
                    String retMsg = (String)payParamsMap.get("msg");
                    afterPaySDKFailed(code, retMsg);
                }
			}
		});
	}

	/**
	 * 拉起H5网页充值
	 */
	@SuppressLint("NewApi")
	private static void pay4Oblelio(final Activity activity, String fsBillNo,
                                   JSONObject payParamsJson, FsPayParams fsPayPamams, GameRoleInfo gameRoleInfo) {
		String encodedTip = Base64Utils.encodeToString(WXNotInstallBase64);
		String decodedTip = Base64Utils.decodeToString(encodedTip);
		JyLog.i("encodedTip=" + encodedTip);
		JyLog.i("decodedTip=" + decodedTip);
		// Only the first object of the paydata array is used, so paydata must be present with at
		// least one element.
		JSONObject fsPaydataJsonObj = payParamsJson.optJSONArray("paydata").optJSONObject(0);
		String payType = fsPaydataJsonObj.optString("paytype", "");
		String fs_order_url = fsPaydataJsonObj.optString("fs_order_url", "");
		String pay_ok_url = fsPaydataJsonObj.optString("pay_ok_url", "");
		String pay_fail_url = fsPaydataJsonObj.optString("pay_fail_url", "");

		// paytype, fs_order_url and pay_ok_url are required, while pay_fail_url may be empty; a
		// missing one shows a toast only and sends no listener callback.
		if (payType.equals("") || fs_order_url.equals("") || pay_ok_url.equals("")) {
			String msg = "支付参数错误,请联系客服.";
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();

            intent.putExtra("fs_order_url", fs_order_url);
            intent.putExtra("pay_ok_url", pay_ok_url);
            intent.putExtra("pay_fail_url", pay_fail_url);

			// The target web activity is named by class string and gets the three URLs as extras;
			// FLAG_ACTIVITY_NEW_TASK is added to the launch.
			intent.setClassName(activity, "com.oblelio.fusionsdk.fspyment.KKUUWebviewActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}

	}

	/**
	 * 调用SDK充值api
	 */
	private static void pay4Adapter(final Activity activity, String fsBillNo,
                                    JSONObject payParamsJson, FsPayParams fsPayPamams, GameRoleInfo gameRoleInfo) {

		JyLog.i("pay4Adapter");

		// When no adapter is registered, nothing happens and no failure callback is sent.
		IAdapter adapter = AdapterManager.getAdapter();
		if (adapter != null) {
			String fsNotifyUrl = payParamsJson.optString("fs_notify_url");

			JyLog.i("fsNotifyUrl=" + fsNotifyUrl);
			JyLog.i("fsBillNo=" + fsBillNo);

			String fsGoodsId = payParamsJson.optString("fs_goods_id");
			String goodsId = fsPayPamams.getGoodsId();// 商品ID

			// A non-empty server fs_goods_id overrides the game's goods id; for example, game id
			// "g1" with server id "s9" orders "s9".
			if (fsGoodsId != null && fsGoodsId.length() > 0) {
				goodsId = fsGoodsId;
				JyLog.i("PayManager fs_goods_id = " + fsGoodsId);
			}

			// Amount, name and description come from the game's FsPayParams, and the bill number
			// and notify URL come from the server; optString gives "" for missing keys.
			FsOrderInfo orderInfo = new FsOrderInfo(fsPayPamams.getPayMoney(),
					fsPayPamams.getGoodsName(), fsPayPamams.getGoodsDesc(),
					goodsId, fsBillNo, fsNotifyUrl);
			orderInfo.setCpExt(fsPayPamams.getCpExt());
			orderInfo.setIsSandbox(fsPayPamams.getIsSandbox());
			orderInfo.setExchangeGoldRate(fsPayPamams.getExchangeGoldRate());
			orderInfo.setGoodsCount(fsPayPamams.getGoodsCount());

			adapter.pay(activity, orderInfo, gameRoleInfo, payParamsJson);
		}
	}
	
	/**
	 * Every failure from this class is reported with the fixed first argument 2; with no listener
	 * set, the failure is only logged.
	 */
	private static void afterPaySDKFailed(int errCode, String errMsg) {
		FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		if (fsListener==null) {
			JyLog.e("afterPaySDKFailed，未设置SDK支付监听器,无法回调支付结果");
			return;
		}
		
		fsListener.onPayFailed(2, errCode, errMsg);
	}
}
