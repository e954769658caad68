/*
 * Connects the JS game layer to FusionSDK through static methods. JS-facing methods take JSON
 * strings, parse them into SDK parameter objects and forward them to FusionSDK.getInstance()
 * together with the stored activity. initCreate must run first: it stores the activity that most
 * calls use, starts SDK init, and creates the main-looper handler that showFloatView posts to.
 * Most entry points return early when isUseFusionSdk finds neither config asset. Results reach JS
 * through ExportJavaFunction.CallBackToJS, either directly or from FusionSdkListener callbacks,
 * which share payParams, adId and isInTheGame with this class.
 */
package w1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;

import eldetia.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class FunsionSdkUtils {
	/**
	 * Activity stored by initCreate. SDK calls, dialogs, toasts and the config-asset check all use
	 * it, so it must be set before they run.
	 */
	static private Activity _activity = null;
	/**
	 * Handler on the activity's main looper, created in initCreate. showFloatView posts to it so
	 * the float view change runs on the UI thread.
	 */
	static private Handler mHandler = null;
	/**
	 * Cached result of the asset check. Null means not checked yet; once isUseFusionSdk fills it,
	 * the answer holds for the rest of the process.
	 */
	static private Boolean isUseFusionSdk = null;

	/**
	 * Set false when login starts and true after role info is submitted.
	 * FusionSdkListener.onLogoutSuccess reads it to choose between rebooting the app and logging
	 * in again.
	 */
	public static boolean isInTheGame = false;

	/**
	 * Parameters of the latest pay call, kept so that onSdkPaymentSucc can report their
	 * cp_order_id back to JS.
	 */
	private static FsPayParams payParams;

	/**
	 * Ad id from the latest showRewardVideo call. rewardVideoCallBack sends it to JS and then
	 * resets it to "0".
	 */
	public static String adId = "0";

	/**
	 * The argument must be a JSON object with a non-empty funcName, and the whole JSON string is
	 * passed on as the parameters. A non-empty result is pushed to JS as a "callFunction" callback
	 * and also returned. Invalid JSON or a missing funcName gives "".
	 */
	public static String callFunction(String strJsonArgs) {
		JyLog.i("----------FusionSdkUtils callFunction  , strJsonArgs = " + strJsonArgs);
		// 如果fusion sdk 提供了接口，在CallFunction中掉用
		String ret = "";
		try {
			JSONObject jsonObj = new JSONObject(strJsonArgs);
			String funcName = jsonObj.optString("funcName");
			if (!TextUtils.isEmpty(funcName)) {
				ret = callFunction2(funcName, strJsonArgs);

				if (!TextUtils.isEmpty(ret)) {
					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callFunction", ret);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 将CallFunction外的接口统一进行处理
	 * 
	 * @param funcName
	 * @param funParams
	 * @return
	 */
	public static String callFunction2(String funcName, String funParams) {
		JyLog.i("----------FusionSdkUtils callFunction2 funcName = " + funcName + ", funParams = " + funParams);
		// Forwards the name and the raw JSON to FusionSDK with the stored activity, and returns
		// the SDK's string unchanged.
		String ret = FusionSDK.getInstance().callFunction(_activity, funcName, funParams);
		JyLog.i("----------FusionSdkUtils callFunction2 ret = " + ret);
		return ret;
	}

	// 判断是否支持的方法调用
	public static String isSupportMethod(String methodName) {
		// "isSdkInitSucc", which this class implements itself, is always reported as supported.
		// Every other name is asked of FusionSDK, and its boolean is turned into "true" or
		// "false".
		String isSupport = "true";
		if ("isSdkInitSucc".equals(methodName)) {
			return isSupport;
		} else {
			isSupport = String.valueOf(FusionSDK.getInstance().isSupportMethod(methodName));
			return isSupport;
		}
	}

	/**
	 * 获取设备唯一id
	 * 
	 * @return
	 */
	public static String getDeviceId() {
		return getPhoneIMEI();
	}

	/**
	 * 解析配置文件扩展字段
	 * 
	 * @param key
	 * @return
	 */
	public static String getExtrasConfig(String key) {
		return "";
	}

	/**
	 * Asks DeviceIdUtil for the id of the stored activity. Any exception is swallowed and gives
	 * "".
	 */
	public static String getPhoneIMEI() {
		String ret = "";
		try {
			ret = getPhoneIMEI(_activity);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * 获取设备唯一id
	 * 
	 * @return
	 */
	private static String getPhoneIMEI(Context mContext) {
		return DeviceIdUtil.getInstance().getDeviceId(mContext);
	}

	/**
	 * 获取sdk版本
	 * 
	 * @return
	 */
	public static String getVersion() {
		return "1.2.0";
	}

	/**
	 * The activity must be stored first, because initSDK and isUseFusionSdk both read it. The
	 * handler is then built on that activity's main looper.
	 */
	public static void initCreate(Activity activity) {
		_activity = activity;
		initSDK();
		mHandler = new Handler(_activity.getMainLooper());
		isUseFusionSdk();
	}

	public static void initSDK() {
		try {
			// Without a config asset the SDK is not initialized. MainActivity.onPrivacyConfirm is
			// called straight away, as if the user had accepted the privacy prompt.
			if (!isUseFusionSdk()) {
				onPrivacyConfirm(true);
				return;
			}
			FsInitParams initParams = new FsInitParams();
			// A null platform tag falls back to "default" as the channel tag.
			String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_activity);
			if (platformTag == null)
				platformTag = "default";
			initParams.channel_tag = platformTag;
			// 是否开启bugly
			initParams.isbugly = false;
			// bugly的id
			initParams.bugly_id = "YOUR_BUGLY_APP_ID";
			// 是否发送激活
			initParams.isSendActivation = false;
			// 是否检查隐私协议
			initParams.isCheckPrivacy = true;
			// 是否检查电话权限（如果游戏不需要电话权限,将此字段设置为false）
			initParams.isCheckPhoneStatePermission = true;
			// Init results come back through the FusionSdkListener created in doInitSDK, including
			// the check_privacy result that leads to onPrivacyConfirm.
			doInitSDK(initParams);

			SentryUtils.initAndroidSentry(new JSONObject().toString());

		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	public static boolean isSdkInitSucc() {

		return FusionSDK.getInstance().isSdkInitSucc();

	}

	public static String isShowRewardVideo() {
		String v = "false";
		// Looks up "is_show_reward_video" in the SDK's saved login extras. An absent key gives
		// "false"; otherwise the stored value is cast to String.
		if (!FsLocalSaveHelper.getInstance().getFsLoginExts().containsKey("is_show_reward_video")) {
			v = "false";
		} else {
			v = (String) FsLocalSaveHelper.getInstance().getFsLoginExts().get("is_show_reward_video");
		}
		JyLog.i("isShowRewardVideo = " + v);
		return v;
	}

	public static boolean isUseFusionSdk() {
		if (isUseFusionSdk == null) {
			// Either asset file enables the SDK. The check runs only while the cache is null, and
			// it passes _activity, so initCreate must already have stored it.
			isUseFusionSdk = GameUtils.isAssetsFileExists(_activity, "fssdk_config3") || GameUtils.isAssetsFileExists(_activity, "fssdk_config");
			if (!isUseFusionSdk)
				JyLog.e("未找到fssdk_config");
		}
		return isUseFusionSdk;
	}

	public static void logOut(String strCb) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}
			doLogout();
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 名称：login 作用：登录
	 */
	public static void login(String strCb) {
		try {
			// Cleared before the config check, so every new login counts as out of game until role
			// info is submitted again.
			isInTheGame = false;
			if (!isUseFusionSdk()) {
				return;
			}
			// The login type is the SDK name from FusionConfigHelper. Success and failure come
			// back through FusionSdkListener.
			doLogin(FusionConfigHelper.getInstance().getSdkName());
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}

	}

	/**
	 * Maps the JS role JSON onto GameRoleInfo. Absent keys give the opt defaults ("" or 0) and
	 * throw no exception.
	 */
	private static GameRoleInfo newRoleInfo(JSONObject jsonObj) {
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setCoinNum(jsonObj.optString("userRoleBalance"));
		roleInfo.setCreateRoleTime(jsonObj.optLong("role_create_time"));
		roleInfo.setFamilyName(jsonObj.optString("family_name"));
		roleInfo.setLevelupTime(jsonObj.optLong("level_up_time"));
		roleInfo.setRoleCategory(jsonObj.optString("role_category"));
		roleInfo.setRoleID(jsonObj.optString("role_id"));
		roleInfo.setRoleLevel(jsonObj.optInt("role_level"));
		roleInfo.setRoleName(jsonObj.optString("role_name"));
		roleInfo.setServerID(jsonObj.optInt("server_id"));
		roleInfo.setServerName(jsonObj.optString("server_name"));
		roleInfo.setVipLevel(jsonObj.optInt("vip_level"));

		return roleInfo;
	}

	/**
	 * Only logs. The JS payment confirmation is sent from onSdkPaymentSucc instead.
	 */
	public static void onPaymentConfirm(String strCb) {
		JyLog.i("----------FusionSdkUtils onPaymentConfirm 游戏注册支付回调通知 ");
	}

	/**
	 * 通知根activity, check_privacy已点击
	 * 
	 * @param success
	 */
	public static void onPrivacyConfirm(boolean success) {
		// Declining the privacy prompt finishes the activity and ends the process. Accepting
		// forwards to MainActivity on its UI thread.
		if (!success) {
			_activity.finish();
			System.exit(0);
		} else {
			MainActivity.s_oActivityInstance.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					MainActivity.s_oActivityInstance.onPrivacyConfirm();
				}
			});

		}
	}

	/**
	 * Called from FusionSdkListener.onPaySuccess, it reports only the cp_order_id of the payParams
	 * stored by the latest pay call. An exception is printed, and then no callback is sent.
	 */
	public static void onSdkPaymentSucc() {
		try {
			JSONObject objCallBack = new JSONObject();
			objCallBack.put("cp_order_id", payParams.getCpOrderId());
			JyLog.i("----------FusionSdkUtils onPaymentConfirm  , objCallBack = " + objCallBack.toString());
			ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "onPaymentConfirm", objCallBack.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The activity parameter shadows the static field; recharge passes in the stored one. Both the
	 * payment fields and the role fields are read from the same JSON object, using opt defaults.
	 */
	public static void pay(Activity _activity, String strJsonArgs) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}

			JSONObject jsonData = new JSONObject(strJsonArgs);
			Log.e("FUSION LOG", "strJsonArgs = " + strJsonArgs);
			// A missing pay_money gives NaN, and the int casts below turn NaN into 0.
			double pay_money = jsonData.optDouble("pay_money");
			payParams = new FsPayParams();
			payParams.setPayCallType(jsonData.optInt("call_type"));
			payParams.setFsBillNo(jsonData.optString("fs_bill_no", ""));
			String payData = jsonData.toString();
			payParams.setJsPayArgs(payData);
			payParams.setPayMoney(pay_money);
			payParams.setGoodsName(jsonData.optString("goods_name"));
			String goods_desc = jsonData.optString("goods_desc", "");
			if (goods_desc == null || goods_desc.equals("")) {
				// Example: pay_money 6.5 and feename "X" give "花费6.5元获得6X", because the cast to
				// int drops the fraction.
				goods_desc = "花费" + pay_money + "元获得" + (int) pay_money + jsonData.optString("feename");
			}
			String goods_id = jsonData.optString("goods_id", "");
			if (goods_id == null || goods_id.equals("")) {
				// When goods_id is missing or empty, the integer part of the amount is used; for
				// example 30.0 becomes "30".
				goods_id = String.valueOf((int) pay_money);
			}

			payParams.setGoodsDesc(goods_desc);
			payParams.setGoodsId(goods_id);
			payParams.setCpNotifyUrl(jsonData.optString("cp_notify_url"));
			payParams.setCpOrderId(jsonData.optString("cp_order_id"));
			payParams.setExchangeGoldRate(jsonData.optInt("exchange_gol"));
			payParams.setCpExt(jsonData.optString("ext"));

			// The role here is built inline instead of through newRoleInfo, so role_category and
			// level_up_time are not set.
			GameRoleInfo roleInfo = new GameRoleInfo();

			roleInfo.setRoleID(jsonData.optString("role_id"));
			roleInfo.setRoleName(jsonData.optString("role_name"));
			roleInfo.setRoleLevel(jsonData.optInt("role_level"));
			roleInfo.setServerID(jsonData.optInt("server_id"));
			roleInfo.setServerName(jsonData.optString("server_name"));
			roleInfo.setVipLevel(jsonData.optInt("vip_level"));
			roleInfo.setFamilyName(jsonData.optString("family_name"));
			roleInfo.setCoinNum(jsonData.optString("userRoleBalance"));
			roleInfo.setCreateRoleTime(jsonData.optLong("role_create_time"));

			doPay(_activity, payParams, roleInfo);
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	/**
	 * 名称：recharge 作用：充值
	 */
	public static void recharge(String strJsonArgs) {
		// Without the SDK, recharge does nothing; pay repeats the same check.
		if (isUseFusionSdk()) {
			pay(_activity, strJsonArgs);
			return;
		}
	}

	/**
	 * 激励视频回调
	 * 
	 * @param state
	 */
	public static void rewardVideoCallBack(boolean state) {
		JyLog.i("rewardVideoCallBack");
		// Posts to JSBridge.m_Handler so the JS callback runs on that handler's thread. The state
		// goes out as the string "true" or "false" under ad_info, and adId is reset only after the
		// callback call.
		JSBridge.m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject objCallBack = new JSONObject();
					objCallBack.put("ad_id", adId);
					objCallBack.put("ad_info", "" + state);

					JyLog.i("rewardVideoCallBack, objCallBack = " + objCallBack.toString());
					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "showRewardVideo", objCallBack.toString());
					adId = "0";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void showFloatView(String strJsonArgs) {
		if (isUseFusionSdk()) {

			// Parsing happens inside the posted runnable, so bad JSON is logged there and never
			// thrown to the caller. Any is_show value other than "true" (case-insensitive) hides
			// the view.
			mHandler.post(new Runnable() {
				public void run() {
					try {
						JSONObject json = new JSONObject(strJsonArgs);
						String visible = json.optString("is_show");
						doShowFloatView(Boolean.parseBoolean(visible));
					} catch (Exception e) {
						JyLog.e(e.getMessage(), e);
					}
				}
			});
			return;
		}

	}

	public static void showGameExitDialog(final Activity activity) {
		// Builds the dialog on the UI thread. The positive button finishes the activity and exits
		// the process; the negative one only dismisses the dialog.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder ad = new AlertDialog.Builder(activity);
				ad.setTitle("");
				ad.setMessage("你确定退出游戏吗?");
				ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
						System.exit(0);
					}
				});

				ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				ad.show();
			}
		});
	}

	public static void showLog(String strLevel, String tag, String content) {
		// Levels other than "info", "warning" and "error" are dropped without logging.
		if (strLevel.equals("info")) {
			Log.i(tag, content);
		} else if (strLevel.equals("warning") == true) {
			Log.w(tag, content);
		} else if (strLevel.equals("error") == true) {
			Log.e(tag, content);
		}
	}

	/**
	 * 展示广告（模拟，5秒后回调成功）
	 * 
	 * @param strJsonArgs
	 */
	public static void showRewardVideo(String strJsonArgs) {
		try {
			// ad_id (default "0") is stored first, because rewardVideoCallBack reads the static
			// field later from another thread.
			adId = new JSONObject(strJsonArgs).optString("ad_id", "0");
			_activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(_activity, "模拟广告点击,showRewardVideo,5秒后返回模拟成功, adId = " + adId, Toast.LENGTH_LONG).show();
					JyLog.i("模拟广告点击,showRewardVideo,5秒后返回模拟成功, adId = " + adId);
				}
			});

			// A separate thread sleeps 5000 ms so the UI thread is not blocked, then shows a toast
			// and reports success via rewardVideoCallBack(true). If the sleep is interrupted, no
			// callback is sent.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(5000);
						_activity.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(_activity, "模拟广告 返回成功", Toast.LENGTH_LONG).show();
							}
						});
						rewardVideoCallBack(true);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static void showUserCenter(String argString) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}
			FusionSDK.getInstance().showUserCenter(_activity, true);
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
		return;
	}

	public static void submitGameRoleInfo(String extData) {
		try {
			if (!isUseFusionSdk()) {
				return;
			}
			SentryUtils.setTagsAndroid(extData);

			JSONObject jsonData = new JSONObject(extData);
			GameRoleInfo gameInfo = newRoleInfo(jsonData);
			gameInfo.setDataType(jsonData.optInt("type"));
			// A role named "主公" is only logged and not submitted. isInTheGame still becomes true
			// in both cases, provided nothing earlier threw.
			if (gameInfo.getRoleName().equals("主公")) {
				JyLog.i("new role");
			} else {
				doSubmitGameRoleInfo(gameInfo);
			}

			isInTheGame = true;
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	private static String checkChannelTag(String channelTag) {
		JyLog.d(" initParams.channel_tag = " + channelTag);
		return channelTag;
	}

	private static void doInitSDK(FsInitParams initParams) {
		FusionSDK.getInstance().init(_activity, initParams, new FusionSdkListener(_activity));
	}

	private static void doLogin(String type) {
		FusionSDK.getInstance().login(_activity, type);

	}

	private static void doLogout() {
		FusionSDK.getInstance().logout(_activity);

	}

	private static void doPay(Activity _activity, FsPayParams payParams, GameRoleInfo roleInfo) {
		FusionSDK.getInstance().pay(_activity, payParams, roleInfo);
	}

	private static void doShowFloatView(boolean visible) {
		FusionSDK.getInstance().showFloatView(_activity, visible);
	}

	private static void doSubmitGameRoleInfo(GameRoleInfo gameInfo) {
		FusionSDK.getInstance().submitGameRoleInfo(_activity, gameInfo);
	}

	/**
	 * When isShowExitDialog is false the game shows its own dialog; otherwise FusionSDK.exit runs.
	 * Both paths return true, and false comes only from a caught exception.
	 */
	public static boolean exitSDK() {
		try {

			if (!FusionSDK.getInstance().isShowExitDialog()) {
				FunsionSdkUtils.showGameExitDialog(_activity);
				return true;
			} else {
				FusionSDK.getInstance().exit(_activity);
			}

			return true;
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
			return false;
		}

	}

}
