/*
 * Builds and sends the SDK's server requests: the SDK check, the extra-info fetch, the account
 * login, the activation report, the payment parameters and the payment-result notification. Each
 * public method wraps its arguments in an anonymous ApiRequestCallback, whose getDataJson
 * assembles the JSON body from those arguments, FusionConfigHelper settings and FsLocalSaveHelper
 * state, and hands it to JyNetWorker.requestData together with the endpoint URL. Replies return
 * through onApiRequestCallback or onApiRequestJsonCallback, which send success to the caller's
 * callback and most failures to the FsListener kept in FsLocalSaveHelper. A successful login
 * stores the login UUID, account and extra login data in FsLocalSaveHelper, and callPayRequest
 * reads them back, so it refuses to run until a login has stored a UUID. Payment submissions are
 * blocked while one is in flight, and payment notifications retry on a delay up to a fixed count.
 */
package com.oblelio.fusionsdk.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.constant.JyConstanst;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.FsStatUtil;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton through which the game code reaches these requests. The counter and the submission
 * flag below live on this one object or on the class, so every caller shares them.
 */
public class JyApiManager {
	/**
	 * Created when the class loads, so getInstance normally returns this object without building a
	 * new one.
	 */
	private static JyApiManager instance = new JyApiManager();
	/**
	 * Passed as the loading text to the SDK-check callback's constructor, as are the login, pay
	 * and pay-notify texts below for their own requests.
	 */
	private static String TIP_CHECK_SDK = "正在初始化SDK，请稍候....";//请求检测SD提示文语
	private static String TIP_LOGIN = "正在请求登录数据，请稍候....";//请求登录提示文语
	private static String TIP_PAY = "正在请求充值数据，请稍候....";//请求充值提示文语
	private static String TIP_PAY_NOTIFY = "正在请求充值结果，请稍候....";//通知游戏服务器充值结果文语
	/**
	 * Sent as the message to FsListener when a login, payment or notification is abandoned through
	 * onNetworkErrCancelCallback.
	 */
	private static String TIP_NETWORK_ERR_CANCEL = "调用SDK的API函数发生网络错误";//网络异常的提示语

	/**
	 * Milliseconds the retry thread in callPayNotifyAgain sleeps before it sends the notification
	 * again.
	 */
	private static final int CALL_PAY_NOTIFY_INTERVAL = 5 * 1000;//充值结果通知游戏服务器的接口调用间隔，目前为5秒	
	/**
	 * Number of retries after the first failed notification. The counter rises on each non-zero
	 * reply and a retry runs while it is at most 3, so failures 1 to 3 each retry and the 4th
	 * (counter 4) shows the error toast. That makes at most four requests in all.
	 */
	private static final int CALL_PAY_NOTIFY_TIMES = 3;//充值结束之后通知游戏服务器充值结果，尝试调用的次数
	/**
	 * Instance state shared by every notification round. callPayNotify sets it to zero and
	 * doCallPayNotify's reply handler raises it.
	 */
	private int payNotifyTimes = 0;//充值结束之后通知游戏服务器充值结果，尝试调用的计数器

	/**
	 * Static, so it blocks a second payment from any caller. callPayRequest sets it to 1 on entry,
	 * and each early return and each reply or network-error handler puts it back to 0; if one path
	 * skipped that reset, every later payment would return at once.
	 */
	private static int IS_AGAIN_REQUEST = 0;//防止同一请求调用两次中转请求	

	public static JyApiManager getInstance() {
		if(instance==null){
			instance = new JyApiManager();
		}
		return instance;
	}
	
	/**
	 * 调用SDK的API，检测SDK
	 * @param context
	 */
	public void callCheckSdk(final Activity context, final Map<String, String> sdkParams,final ApiCheckSdkCallback apiCheckSdkCallback){
		// Read once when the call is made and captured by the callback, so a listener registered
		// later is not used for this reply.
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		// This three-argument constructor carries a loading text; the extra-info and activation
		// requests use the two-argument form without one.
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context,TIP_CHECK_SDK,JyConstanst.CHECK_SDK_URL) {			
			@Override
			public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject requestData = new JyJsonObject();
				requestData.put("req_time", JyUtil.now());
				requestData.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				// Every caller-supplied key and value is copied into the body after the timestamp
				// and app id.
				for (String key : sdkParams.keySet()) {
					requestData.put(key, sdkParams.get(key));
				}
				requestData.put("channel_tag",fsInitParams.channel_tag);
                // The client IP, app name, package name and package version are attached only when
                // the init parameters enable statistics.
                if(fsInitParams.isSendStat){
                    requestData.put("client_ip", FsStatUtil.getIpAddress(context));
                    requestData.put("app_name", FsStatUtil.getAppName(context));
                    requestData.put("pkg_name", FsStatUtil.getPackageName(context));
                    requestData.put("pkg_ver", FsStatUtil.getPackageVersion(context));
                }
				return requestData;
			}
			
			@Override
			public void onApiRequestCallback(int retCode, String message,
					Map<String, Object> dataMap) {			
				// A non-zero code goes to onInitFailed with 2 as its first argument, and the check
				// callback is never called. If no listener is registered, the failure is silently
				// dropped.
				if(retCode!=0){
					if(fsListener!=null){
						fsListener.onInitFailed(2,retCode, message);
                    }
				}else{
					apiCheckSdkCallback.onCheckSdkCallback(dataMap);
				}
			}			
			@Override
			public void onNetworkErrOkCallback() {
				// A retry builds a fresh callback with the same arguments, so the body, including
				// req_time, is rebuilt for the new attempt.
				callCheckSdk(context,sdkParams, apiCheckSdkCallback);
			}			
			@Override
			public void onNetworkErrCancelCallback() {
			}

		};	
			
		 // Each endpoint passes its own integer as the third argument; this one uses 118.
		 JyNetWorker.requestData(JyConstanst.CHECK_SDK_URL, apiRequestCallback,118);
	}
	/**
	 * 获取SDK需要验证用户等额外信息
	 * @param context
	 */
	public void callFsExtInfoRequest(final Activity context,final JyRequestCallback requestCallback){
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context,JyConstanst.REQUEST_FS_EXT_INFO) {			
			@Override
			public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
				JyJsonObject requestData = new JyJsonObject();
				requestData.put("req_time", JyUtil.now());
				requestData.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());				
				requestData.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());			
				return requestData;
			}		
			
			// Left empty because this request handles its reply in onApiRequestJsonCallback, which
			// receives the raw JSONObject instead of a map.
			@Override
			public void onApiRequestCallback(int retCode, String message,
					Map<String, Object> dataMap) {
				
			}
			@Override
			public void onNetworkErrOkCallback() {
				callFsExtInfoRequest(context,requestCallback);
			}			
			@Override
			public void onNetworkErrCancelCallback() {
				JyLog.e("游戏获取额外信息  网络异常");
			}
			@Override
			public void onApiRequestJsonCallback(int retCode, String message,
					JSONObject data) {
				// A non-zero code is only logged; requestCallback is not called for failures or
				// cancellation.
				if(retCode!=0){
					JyLog.e("游戏获取额外信息  网络异常");					
				}else{
					JyLog.i("游戏获取额外信息"+data.toString());
					if (requestCallback!=null){
						// The whole data object is forwarded as JSON text, together with the code
						// and a true flag.
						requestCallback.onRequestCallback(retCode,true,data.toString());						
					}
				}
			}

		};	
			
		 JyNetWorker.requestData(JyConstanst.REQUEST_FS_EXT_INFO, apiRequestCallback,119);
	}
	
	/**
	 * 调用SDK的API，登录SDK
	 * @param context
	 * @param sdkName
	 * @param platformName
	 * @param loginAccountInfo
	 * @param apiLoginAccountCallback
	 */
	public void callLoginAccount(final Activity context, final String sdkName, final String platformName,final ApiLoginAccount loginAccountInfo,final ApiLoginAccountCallback apiLoginAccountCallback){
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context,TIP_LOGIN,JyConstanst.LOGIN_ACCOUNT_URL) {			
			@Override
			public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject requestData = new JyJsonObject();
				requestData.put("req_time", JyUtil.now());
				requestData.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				
				requestData.put("sdk_name", sdkName);
				requestData.put("platform_name", platformName);
				requestData.put("account_name", loginAccountInfo.accountName);
				requestData.put("account_detail", loginAccountInfo.accountDetail);
				requestData.put("channel_tag", fsInitParams.channel_tag);
                // Unlike the SDK check, login always sends the device identifiers; only the IP and
                // package fields depend on isSendStat.
                requestData.put("imei", FsStatUtil.getPhoneIMEI(context));
                requestData.put("android_id", FsStatUtil.getAndroidId(context));
                requestData.put("fac_no", FsStatUtil.getFacNo(context));
                requestData.put("devc_info", FsStatUtil.getDeviceInfo());
                if(fsInitParams.isSendStat){
                    requestData.put("client_ip", FsStatUtil.getIpAddress(context));
                    requestData.put("app_name", FsStatUtil.getAppName(context));
                    requestData.put("pkg_name", FsStatUtil.getPackageName(context));
                    requestData.put("pkg_ver", FsStatUtil.getPackageVersion(context));
                }
				return requestData;
			}
			
		
			@Override
			public void onNetworkErrOkCallback() {
				callLoginAccount(context,sdkName, platformName,loginAccountInfo,apiLoginAccountCallback);
			}
			
			@Override
			public void onApiRequestCallback(int retCode, String message,
					Map<String, Object> dataMap) {
				if(retCode!=0){
					if(fsListener!=null){
						fsListener.onLoginFailed(platformName, 2, retCode, message);
                    }
				}else{
					// Read without a containsKey check, so a reply lacking login_account yields
					// the text "null" through String.valueOf.
					String loginAccount = String.valueOf(dataMap.get("login_account"));
					// The optional reply fields start empty and keep that value when the server
					// omits them.
					String loginUUDI="";
					String fsLoginExts="";
					String loginToken="";
					String platformUserId="";
					String platformToken="";
					String platformTime="";
					if(dataMap.containsKey("login_uuid")){
						loginUUDI = String.valueOf(dataMap.get("login_uuid"));
					}
					if(dataMap.containsKey("fs_login_exts")){
						fsLoginExts = String.valueOf(dataMap.get("fs_login_exts"));
					}
					if(dataMap.containsKey("token")){
						loginToken = String.valueOf(dataMap.get("token"));
					}
					if(dataMap.containsKey("platform_uid")){
						platformUserId = String.valueOf(dataMap.get("platform_uid"));
					}
					if(dataMap.containsKey("platform_token")){
						platformToken = String.valueOf(dataMap.get("platform_token"));
					}
					if(dataMap.containsKey("platform_time")){
						platformTime = String.valueOf(dataMap.get("platform_time"));
					}
					
					// Storing the UUID is what lets callPayRequest pass its login check. An empty
					// or missing login_uuid stores an empty string, and payments then stay
					// refused.
					FsLocalSaveHelper.getInstance().setLoginUUID(loginUUDI);
					FsLocalSaveHelper.getInstance().setLoginAccount(loginAccount);
					// Parses the extra login data as JSON into a string map; blank or unparsable
					// text leaves the stored map unchanged.
					JyApiManager.this.setFsLoginExts(fsLoginExts);
					
					// The caller gets the account, token, platform user id and platform time
					// collected above.
					LoginUserInfo data = new LoginUserInfo(loginAccount,loginToken,platformUserId,platformTime);
					apiLoginAccountCallback.onLoginAccountCallback(data);
				}
			}
			@Override
			public void onNetworkErrCancelCallback() {
				if(fsListener!=null){
					// Abandoning the login after a network error reports 3 for both the stage and
					// the code, with the fixed network-error message.
					fsListener.onLoginFailed(platformName, 3, 3, 
							TIP_NETWORK_ERR_CANCEL);					
				}
			}
		};	
			
		 JyNetWorker.requestData(JyConstanst.LOGIN_ACCOUNT_URL, apiRequestCallback,107);
	}
	
	
	/**
	 * Reports device and package details to the activation endpoint. Failures are only logged, and
	 * the callback is called only on a zero code.
	 */
	public void sendActivationInfo(final Activity context,final ApiSendActivationCallback activationCallback){
		
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context,JyConstanst.ACTIVATE_URL) {			
			@Override
			public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject requestData = new JyJsonObject();
				requestData.put("req_time", JyUtil.now());
				requestData.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				
				requestData.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
			
				requestData.put("fac_no", FsStatUtil.getFacNo(context));
				
				requestData.put("pkg_name", FsStatUtil.getPackageName(context));
								
				requestData.put("channel_tag", fsInitParams.channel_tag);
				
				requestData.put("devc_info", FsStatUtil.getDeviceInfo());
				
				requestData.put("imei", FsStatUtil.getPhoneIMEI(context));
				requestData.put("os_ver", FsStatUtil.getSysVersion());
				return requestData;
			}
			@Override
			public void onApiRequestCallback(int retCode, String message,
					Map<String, Object> dataMap) {
				if(retCode!=0){
					JyLog.e("发送激活数据 网络异常");					
				}else{
					JyLog.d("activate"+dataMap.toString());
					if (activationCallback!=null) {
						activationCallback.onSendActivationCallback(dataMap);
					}
				}
			}
			@Override
			public void onNetworkErrCancelCallback() {
				JyLog.e("发送激活数据 网络异常");
			}
			@Override
			public void onNetworkErrOkCallback() {
				// The same request is sent again with the same arguments; nothing limits how many
				// times this can repeat.
				sendActivationInfo(context,activationCallback);
			}
		};	
		 JyNetWorker.requestData(JyConstanst.ACTIVATE_URL, apiRequestCallback,111);
	}
	
	/**
	 * 调用SDK的API，调用支付参数
	 * @param context
	 * @param sdkName
	 * @param fsPayParams
	 * @param gameRoleInfo
	 * @param payTokens
	 * @param apiPayRequestCallback
	 */
	public void callPayRequest(final Activity context, final String sdkName, final FsPayParams fsPayParams,final GameRoleInfo gameRoleInfo,final String payTokens,final ApiPayRequestCallback apiPayRequestCallback){
		if(IS_AGAIN_REQUEST!=0)
			return;//重复提交，直接返回
		IS_AGAIN_REQUEST=1;
		
		// Each early return below clears the flag first, so a rejected request does not block
		// later payments.
		if(fsPayParams==null){
			IS_AGAIN_REQUEST=0;
			JyLog.e("未设置获取支付参数所需数据，请检查所传递的参数");
			return;
		}
		// Only negative amounts are rejected; zero passes this check.
		if(fsPayParams.getPayMoney()<0){
			IS_AGAIN_REQUEST=0;
			JyUtil.showTip(context, "充值金额不能小于0");
			return;
		}
		
		// An empty UUID means no successful login has stored one yet, so the payment is refused
		// with a tip and a log line.
		if(TextUtils.isEmpty(FsLocalSaveHelper.getInstance().getLoginUUID())){
			IS_AGAIN_REQUEST=0;
			JyUtil.showTip(context, "暂未登录不可使用充值功能");
			JyLog.e("未获取登录数据，请确认是否已经登录");
			return;
		}
		final String platformName = FsLocalSaveHelper.getInstance().getLoginPlatform();
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		// The custom payment parameters are read when the call is made, but the account and UUID
		// are read again when the body is built.
		final Map<String, String> mapPayExts=FsLocalSaveHelper.getInstance().getFsPayExts();// 自定义参数
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context,TIP_PAY,JyConstanst.PAY_REQUEST_URL) {			
			@Override
			public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject requestData = new JyJsonObject();
				final String loginAccount = FsLocalSaveHelper.getInstance().getLoginAccount();				
				requestData.put("login_uuid", FsLocalSaveHelper.getInstance().getLoginUUID());
				requestData.put("req_time", JyUtil.now());
				requestData.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				
				requestData.put("sdk_name", sdkName);				
				requestData.put("account_name", loginAccount);
				requestData.put("role_id", gameRoleInfo.getRoleID());
				requestData.put("role_name", gameRoleInfo.getRoleName());
				requestData.put("role_level", gameRoleInfo.getRoleLevel());
				requestData.put("vip_level", gameRoleInfo.getVipLevel());
				requestData.put("family_name", gameRoleInfo.getFamilyName());
				requestData.put("coin_num", gameRoleInfo.getCoinNum());
				requestData.put("server_id", gameRoleInfo.getServerID());
				requestData.put("server_name", gameRoleInfo.getServerName());												
				requestData.put("platform_name", platformName);
				requestData.put("pay_tokens", payTokens);
				
				// Added only when at least one entry exists. It is sent as a JSON string produced
				// by getFsPayExtsJson, not as a nested object.
				if(mapPayExts!=null&&mapPayExts.size()>0){
					requestData.put("fs_pay_exts",getFsPayExtsJson(mapPayExts));// 自定义参数
				}				
				requestData.put("pay_money", fsPayParams.getPayMoney());
				requestData.put("goods_id", fsPayParams.getGoodsId());
				requestData.put("goods_name", fsPayParams.getGoodsName());
				requestData.put("goods_desc", fsPayParams.getGoodsDesc());
				requestData.put("goods_count", fsPayParams.getGoodsCount());
				
				requestData.put("pay_type", fsPayParams.getPayType());
				requestData.put("exchange_gold_rate", fsPayParams.getExchangeGoldRate());
				requestData.put("cp_order_id", fsPayParams.getCpOrderId());
				requestData.put("cp_notify_url", fsPayParams.getCpNotifyUrl());
				requestData.put("cp_ext",fsPayParams.getCpExt());
				requestData.put("cp_3rd_pay_sdk", fsPayParams.getCp3rdPaySdk());
				requestData.put("is_sandbox", fsPayParams.getIsSandbox());
				requestData.put("enc_type", "AES");
				requestData.put("channel_tag", fsInitParams.channel_tag);
                requestData.put("imei", FsStatUtil.getPhoneIMEI(context));
                requestData.put("android_id", FsStatUtil.getAndroidId(context));
                requestData.put("fac_no", FsStatUtil.getFacNo(context));
                requestData.put("devc_info", FsStatUtil.getDeviceInfo());
                if(fsInitParams.isSendStat){
                    requestData.put("client_ip", FsStatUtil.getIpAddress(context));
                    requestData.put("app_name", FsStatUtil.getAppName(context));
                    requestData.put("pkg_name", FsStatUtil.getPackageName(context));
                    requestData.put("pkg_ver", FsStatUtil.getPackageVersion(context));
                }
				return requestData;				
			}
									
			@Override
			public void onNetworkErrOkCallback() {
				// Cleared before the recursive call; otherwise the guard at the top would return
				// at once and the retry would never go out.
				IS_AGAIN_REQUEST=0;
				callPayRequest(context,sdkName, fsPayParams, gameRoleInfo,payTokens,apiPayRequestCallback);
			}

			@Override
			public void onApiRequestCallback(int retCode, String message,
					Map<String, Object> dataMap) {
				IS_AGAIN_REQUEST=0;
				if(retCode!=0){
					// Code 1018 is handed to the pay callback with its data, just like success,
					// instead of being reported to the listener as a failure.
					if(retCode ==1018){
						apiPayRequestCallback.onPayRequestCallback(dataMap);

						return;
					}
					if(fsListener!=null){
						fsListener.onPayFailed(3,retCode, message);
                    }
				}else{
					apiPayRequestCallback.onPayRequestCallback(dataMap);
				}
			}
			
			@Override
			public void onNetworkErrCancelCallback() {
				IS_AGAIN_REQUEST=0;
				if(fsListener!=null){
					fsListener.onPayFailed(3, 3,
							TIP_NETWORK_ERR_CANCEL);						
				}
			}
			
		};	
			
		 JyNetWorker.requestData(JyConstanst.PAY_REQUEST_URL, apiRequestCallback,108);
	
	}
	
	/**
	 * 调用SDK的API，通知充值结果
	 * @param context
	 * @param sdkName
	 * @param fsOrderInfo
	 * @param payTokens
	 */
	public void callPayNotify(final Activity context,final String sdkName,final FsOrderInfo fsOrderInfo,final String payTokens){
		// Clearing the counter gives each new order the full retry budget; internal retries call
		// doCallPayNotify directly so the count carries across them.
		payNotifyTimes = 0;//清除失败的计数器
		doCallPayNotify(context,sdkName, fsOrderInfo, payTokens);
	}
	
	/**
	 * 调用SDK的API，通知充值结果
	 * @param context
	 * @param sdkName
	 * @param fsOrderInfo
	 * @param payTokens
	 */
	private void doCallPayNotify(final Activity context,final String sdkName,final FsOrderInfo fsOrderInfo,final String payTokens){
		final String platformName = FsLocalSaveHelper.getInstance().getLoginPlatform();
		final FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();
		ApiRequestCallback apiRequestCallback = new ApiRequestCallback(context,TIP_PAY_NOTIFY,JyConstanst.PAY_NOTIFY_URL) {			
			@Override
			public JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
                JyJsonObject requestData = new JyJsonObject();				
				// The body carries only the bill number, the amount, the login platform and the
				// pay tokens, plus the app id and timestamp.
				requestData.put("fs_bill_no", fsOrderInfo.getFsBillNo());				
				requestData.put("req_time", JyUtil.now());
				requestData.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
				requestData.put("sdk_name", sdkName);
				requestData.put("pay_money", fsOrderInfo.getPayMoney());			
				requestData.put("platform_name", platformName);
				requestData.put("pay_tokens", payTokens);
				return requestData;
				
			}
			
			@Override
			public void onApiRequestCallback(final int retCode, String message,
					Map<String, Object> dataMap) {
				JyLog.i("onApiRequestCallback 通知游戏服务器，code="+retCode+",msg="+message);
				if(retCode!=0){
					// The progress dialog is shown again so it stays visible through the 5-second
					// wait before the next retry.
					LoadingProgressDialog.getInstance().showProgressDialog(context, TIP_PAY_NOTIFY);
					payNotifyTimes++;
					if(payNotifyTimes<=CALL_PAY_NOTIFY_TIMES){
						//尝试通知几次不成功，则抛出异常信息									
						callPayNotifyAgain(context,sdkName, fsOrderInfo, payTokens);
					}else{
						payNotifyTimes = 0;
						// After the last retry fails, the server's code and message go into a
						// short toast, and the counter is cleared for the next order.
						showErrorTip(context,"充值成功后，通知游戏服务器发生错误，code="+retCode+",msg="+message);
						LoadingProgressDialog.getInstance().disProgressDialog();
					}
				}else{
					LoadingProgressDialog.getInstance().disProgressDialog();
				}
				
			}
			@Override
			public void onNetworkErrCancelCallback() {
				// 取消通知
				if(fsListener!=null){
					// Cancelling reports a payment failure even though this request only reports
					// an order's result.
					fsListener.onPayFailed(3, 3,TIP_NETWORK_ERR_CANCEL);
                }
					
			}
			
			@Override
			public void onNetworkErrOkCallback() {
				// 再次调用通知
				doCallPayNotify(context,sdkName, fsOrderInfo, payTokens);
			}	
						
		};	
			
		 JyNetWorker.requestData(JyConstanst.PAY_NOTIFY_URL, apiRequestCallback,109);
	}
	
	/**
	 * Waits on a new background thread so the caller is not blocked for the interval, then posts
	 * the request to the Activity's UI thread. If the sleep is interrupted, that retry is never
	 * sent.
	 */
	private void callPayNotifyAgain(final Activity context,final String sdkName,final FsOrderInfo fsOrderInfo,final String payTokens){
		new Thread(new Runnable() {					
			@Override
			public void run() {
				try {
					Thread.sleep(CALL_PAY_NOTIFY_INTERVAL);
					context.runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							doCallPayNotify(context,sdkName, fsOrderInfo, payTokens);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void showErrorTip(Context context,String message){
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	@SuppressWarnings("unchecked")
	private void setFsLoginExts(String fsLoginExtsStr){
		// A null or whitespace-only string is ignored, and the previously stored map is kept.
		if(fsLoginExtsStr!=null&&fsLoginExtsStr.trim().length()>0){
			try {
				JSONObject jsonObject = new JSONObject(fsLoginExtsStr);
				
				Map<String, String> fsLoginExts = new HashMap<String, String>();
				Iterator<String> iterator = jsonObject.keys();
				while(iterator.hasNext()){
					String key = iterator.next();
					// optString turns each value into text, so {"a":1} is stored as "a" mapped to
					// "1".
					fsLoginExts.put(key, jsonObject.optString(key));
				}
				FsLocalSaveHelper.getInstance().setFsLoginExts(fsLoginExts);
			} catch (JSONException e) {
				JyLog.e("setFsLoginExts,"+e.getMessage(),e);
			}
		}
	}
	
	/**
	 * Serializes the custom payment map to one JSON string. If a put throws, the error is logged
	 * and the entries added before it are still returned.
	 */
	private String getFsPayExtsJson(Map<String, String> mapPayExts){		
		JyJsonObject object = new JyJsonObject();
		try {
			for(String key: mapPayExts.keySet()){
				object.put(key, mapPayExts.get(key));
			}
			
		} catch (JSONException e) {
			JyLog.e("getFsPayExtArgsJson,"+e.getMessage(),e);
		}
		return object.toString();//转成字符串后上传服务器
	}
	/**
	 * 上传创建角色信息
	 * @param context 活动
	 * @param gameRoleInfo 角色信息
	 */
	public void sendCreateRoleInfo(final Activity context, final GameRoleInfo gameRoleInfo){
		
	}
	/**
	 * 上传登录角色信息
	 * @param context 活动
	 * @param gameRoleInfo 角色信息
	 */
	public void sendLoginRoleInfo(final Activity context, final GameRoleInfo gameRoleInfo){
		
	}
}
