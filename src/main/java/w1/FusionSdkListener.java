/*
 * Receives FusionSDK callbacks for init, login, logout, payment, exit and extra function results.
 * It turns them into JS callbacks, toasts, logs or calls into FunsionSdkUtils.
 * FunsionSdkUtils.doInitSDK creates an instance with the activity used for toasts and exit. Login
 * data reaches JS on JSBridge.m_Handler under the "login" callback. Privacy, payment and logout
 * results reuse FunsionSdkUtils' static state and methods; for example, isInTheGame chooses
 * between rebooting the app and logging in again.
 */
package w1;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.define.FusionErrType;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import eldetia.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class FusionSdkListener implements FsListener {

	public FusionSdkListener(Activity activity) {
		super();
		this._activity = activity;
	}

	/**
	 * Activity used for toasts and for finishing on exit. showErrTip skips its toast when this is
	 * null or finishing.
	 */
	private Activity _activity;

	/**
	 * The login account fills both nickName and unionUserId, and the token fills both refreshToken
	 * and sessionKey. result is always 0 and timeStamp is the current epoch milliseconds. The JSON
	 * is built and sent on JSBridge.m_Handler's thread.
	 */
	private void onLoginCallback(final LoginUserInfo loginUserInfo) {
		JSBridge.m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject objCallBack = new JSONObject();
					objCallBack.put("nickName", loginUserInfo.getLoginAccount());
					objCallBack.put("refreshToken", loginUserInfo.getToken());
					objCallBack.put("unionUserId", loginUserInfo.getLoginAccount());
					objCallBack.put("sessionKey", loginUserInfo.getToken());

					objCallBack.put("result", 0);
					objCallBack.put("timeStamp", System.currentTimeMillis());

					boolean is_card_verify = FusionSDK.getInstance().getIsCardVerify();

					int cardVerifyAge = FusionSDK.getInstance().getCardVerifyAge();
					JyLog.i("----------------------cardVerifyAge = " +cardVerifyAge);
					// is_card_verify is sent as the string "true" or "false", while unionage stays
					// a number.
					objCallBack.put("is_card_verify", "" + is_card_verify);
					objCallBack.put("unionage", cardVerifyAge);

					ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "login", objCallBack.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showErrTip(String tip) {
		JyLog.e(tip);
		if (_activity == null || _activity.isFinishing())
			return;
		try {
			Toast.makeText(_activity, tip, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	private void showErrTip(String tip, int type, int errCode, String errMsg) {
		// Example: tip "X", errCode 5 and errMsg "m" give "X：type=<desc>,errCode=5,errMsg=m",
		// where desc comes from FusionErrType.getErrorDesc(type).
		String msg = String.format("%s：type=%s,errCode=%s,errMsg=%s", tip, FusionErrType.getErrorDesc(type), errCode, errMsg);
		showErrTip(msg);
	}

	private void showTip(String msg) {
		Toast.makeText(_activity, msg, Toast.LENGTH_SHORT).show();
	}

	public boolean isInitSucc() {

		return FusionSDK.getInstance().isSdkInitSucc();

	}

	@Override
	public void onCallFunctionResult(String funcName, Map<String, Object> data) {
		try {
			if ( funcName.equals("check_privacy")){
				// Only the string "true" counts as confirmed. Any other value declines, which
				// makes onPrivacyConfirm(false) finish the activity and exit.
				boolean isConfirm = ((String) data.get("isConfirm")).equals("true");
				FunsionSdkUtils.onPrivacyConfirm(isConfirm);
			}else if (funcName.equals("share2qq_succ")) {
				// Both share events reach JS through the generic "callFunction" callback with only
				// a type field. Other function names are ignored.
				JSONObject objCallBack = new JSONObject();
				objCallBack.put("type", "share2qq_succ");
				ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callFunction", objCallBack.toString());

			} else if (funcName.equals("share2qzone_succ")) {
				JSONObject objCallBack = new JSONObject();
				objCallBack.put("type", "share2qzone_succ");
				ExportJavaFunction.CallBackToJS(FunsionSdkUtils.class, "callFunction", objCallBack.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onExitSuccess() {
		_activity.finish();
		System.exit(0);
	}

	/**
	 * type 3 时结果中含 age 字段
	 */
	@Override
	public void onExtendResult(int type, String resultString) {
		String msg = String.format("ExtendResult：type=%s,msg=%s", type, resultString);

		if (type == 3) {
			try {
				JSONObject objCallBack;

				objCallBack = new JSONObject(resultString);
				int age = objCallBack.optInt("age", 0);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onExtendResult(String type, String resultString) {

	}

	@Override
	public void onInitFailed(int type, int errCode, String errMsg) {
		showErrTip("调用Init函数失败", type, errCode, errMsg);

	}

	/**
	 * 初始化SDK成功回调
	 */
	@Override
	public void onInitSuccess() {
		Log.e("FUSION LOG", "onInitSuccess");
	}

	@Override
	public void onLoginFailed(String platformName, int type, int errCode, String errMsg) {
		Log.e("FUSION LOG", "登录失败, type=" + type + ",errCode=" + errCode + ",errMsg=" + errMsg);

	}

	@Override
	public void onLoginSuccess(String process, LoginUserInfo loginUserInfo) {
		onLoginCallback(loginUserInfo);
	}

	@Override
	public void onLogoutFailed(int type, int errCode, String errMsg) {
		showErrTip("调用Logout函数失败", type, errCode, errMsg);

	}

	/**
	 * 登出成功回调：游戏中则重启应用，否则重新登录
	 */
	@Override
	public void onLogoutSuccess() {
		try {
			JyLog.i("--------------------onLogoutSuccess FunsionSdkUtils.isInTheGame = " + FunsionSdkUtils.isInTheGame);
			// In game, the app reboots; otherwise a new login starts at once, which also clears
			// isInTheGame.
			if (FunsionSdkUtils.isInTheGame) {
				GameUtils.rebootApp();
			} else {

				FunsionSdkUtils.login("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPayFailed(int type, int errCode, String errMsg) {
		Log.e("FUSION LOG", "订单支付失败 " + type + errCode + errMsg);

	}

	@Override
	public void onPaySuccess() {
		// Delegates so the JS callback can carry the cp_order_id kept from the latest pay request.
		FunsionSdkUtils.onSdkPaymentSucc();
	}

}
