/*
 * Singleton facade that games call for init, login, pay, role reporting, exit and user-center
 * actions, forwarding each one to the channel adapter held in the inherited _adapter field. Init
 * runs as a chain. init loads the assets config and builds the adapter. checkPrivacyConfirm either
 * continues or opens a privacy activity. onPrivacyConfirm resolves the backend URL and may ask for
 * permissions. doInitSdk then starts the adapter and the side components. FsLocalSaveHelper holds
 * the shared state: it keeps the init params and listener for later logins, and its init-by-login
 * flag lets onInitSuccess replay a login that came in before init finished. Most public methods
 * return null, false or 0 when no adapter exists.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.oblelio.fusionsdk.adapter.AdapterManager;
import com.oblelio.fusionsdk.constant.JyESupportFunctionName;
import com.oblelio.fusionsdk.constant.JyMiYue;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.fspyment.PayManagement;
import com.oblelio.fusionsdk.helper.ActivationHelper;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.IFusionSDK;
import com.oblelio.fusionsdk.inf.IFusionsdkCallFunctionCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.ThirdComponentsUtil;
import com.oblelio.fusionsdk.util.ThirdSdkUtil;
import com.oblelio.fusionsdk.util.deviceutil.DeviceIdUtil;
import com.oblelio.fusionsdk.util.deviceutil.NotchUtil;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivity;
import com.oblelio.fusionsdk.util.privacy.FusionPrivacyActivitySingle;

import java.util.HashMap;
import java.util.Map;

public class FusionSDK extends FusionActivitySDK implements IFusionSDK {

	/**
	 * Activity passed to the most recent init call and returned by getAppActivity; login does not
	 * update it.
	 */
	private Activity _appActivity;
	private static FusionSDK instance = new FusionSDK();

	private FusionSDK() {
	}

	public static FusionSDK getInstance() {
		if (instance == null) {
			instance = new FusionSDK();
		}
		return instance;
	}

	public static String getVersion() {
		return "2.5";
	}

	/**
	 * setSdkConfig returns false when the config cannot be loaded. In that case a toast is shown
	 * and onInitFailed receives codes 1 and -1, but init still carries on and builds the adapter
	 * afterwards.
	 */
	private void checkLoadFusionConfig(Activity activity, final FsListener fsListener) {
		if (!FusionConfigHelper.getInstance().setSdkConfig(activity)) {
			String errorTip = "找不到SDK配置,请检查assets文件下是否有配置文件!";
			showErrorTip(activity, errorTip);
			doFsListenerFailed(fsListener, errorTip);
		}
	}

	private void doFsListenerFailed(FsListener fsListener, String errorTip) {
		if (fsListener != null) {
			fsListener.onInitFailed(1, -1, errorTip);
		}
	}

	/**
	 * Posts the toast to the UI thread, so it can be called from the background threads used by
	 * the delayed steps below.
	 */
	private static void showErrorTip(final Activity activity, final String errorTip) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, errorTip, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Set once the privacy activity has been launched and not reset in this class. A second init
	 * in the same process therefore skips the prompt and goes straight to onPrivacyConfirm.
	 */
	private boolean isCheckingPrivacy = false;

	/**
	 * Has three outcomes. If consent is already saved, init continues at once. If the init params
	 * and the adapter both require a prompt and none is showing, it launches the single or
	 * standard privacy activity and returns without continuing, so the chain resumes only when
	 * onPrivacyConfirm is called again. Otherwise init continues with no prompt.
	 */
	private void checkPrivacyConfirm(final Activity activity, final FsInitParams fsInitParams,
                                     final FsListener fsListener) {
		if (FsLocalSaveHelper.getInstance().getIsPrivacyConfirm(activity)) {
			onPrivacyConfirm(activity, fsInitParams, fsListener);
		} else if (!isCheckingPrivacy && fsInitParams.isCheckPrivacy && _adapter != null && _adapter.isCheckPrivacy()) {
			isCheckingPrivacy = true;
			if (!FusionPrivacyActivity.checkIsPrivacySingle(activity)) {
				activity.startActivity(new Intent(activity, FusionPrivacyActivity.class));
			} else {
				activity.startActivity(new Intent(activity, FusionPrivacyActivitySingle.class));
			}
		} else {
			onPrivacyConfirm(activity, fsInitParams, fsListener);
		}
	}

	/**
	 * Public step that continues the init chain after the privacy check. It builds the adapter if
	 * it is still absent, reports check_privacy with isConfirm "true" to the listener, resolves
	 * the backend URL, and then either asks for permissions or goes straight to doInitSdk.
	 */
	public void onPrivacyConfirm(final Activity activity, final FsInitParams fsInitParams,
                                 final FsListener fsListener) {
		if (_adapter == null) {
			_adapter = AdapterManager.initAdapter(activity);
		}
		if (_adapter != null) {
			try {
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("isConfirm", "true");
				fsListener.onCallFunctionResult("check_privacy", hashMap);
				setFsSdkBtUrl();
				// Runs after the BT URL step on purpose: a non-empty custom URL overwrites
				// FS_SDK_URL, so it takes precedence over the BT URL.
				setCunstomFsSdkUrl();
				JyLog.i("FusionSDK fsInitParams.isCheckPhoneStatePermission = "
						+ fsInitParams.isCheckPhoneStatePermission);
				// Permission results go to the callback. Success starts init. Deny only shows a
				// toast and leaves the SDK uninitialised. Allow starts init only if the adapter
				// does not already report success, which avoids a second init.
				if (fsInitParams.isCheckPhoneStatePermission && _adapter.isCheckPermission()) {
					doCheckPermission(activity, new FusionPermissionManagement2.FusionPermissionCallback() {

						@Override
						public void onPermissionSuccess() {
							doInitSdk(activity, fsInitParams);
						}

						@Override
						public void onPermissionDeny() {
							Toast.makeText(activity, "未赋予相关权限, 可能不能正常游戏,请在手机设置中给予权限", Toast.LENGTH_LONG).show();
						}

						@Override
						public void onPermissionAllow() {
							if (!FusionSDK.this.isSdkInitSucc()) {
								doInitSdk(activity, fsInitParams);
							}
						}
					});
				} else {
					doInitSdk(activity, fsInitParams);
				}
			} catch (Exception ex) {
				JyLog.e("fusioninitSDK exception=" + ex.getMessage(), ex);
				String errorTip = "初始化融合SDK失败";
				showErrorTip(activity, errorTip);
				doFsListenerFailed(fsListener, ex.getMessage());
			}
		} else {
			String errorTip = "初始化SDK适配器失败";
			JyLog.e(errorTip);
			showErrorTip(activity, errorTip);
			doFsListenerFailed(fsListener, errorTip);
		}
	}

	/**
	 * Activation is sent only when the init params enable it and no custom URL was resolved. For
	 * example, isSendActivation true with a non-empty fs_sdk_url gives true && !true = false. It
	 * waits 4 seconds on a background thread and then sends from the UI thread; an interrupt
	 * during the wait drops the send.
	 */
	private void sendActivation(final Activity activity, final FsInitParams fsInitParams) {
		boolean setFusionSdkUrl = setCunstomFsSdkUrl();
		boolean issend = fsInitParams.isSendActivation && !setFusionSdkUrl;
		if (issend) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(4000);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ActivationHelper.getInstance(activity).sendActivation();
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	private void doCheckPermission(Activity activity,
                                   FusionPermissionManagement2.FusionPermissionCallback fusionPermissionCallback) {
		// The results arrive later through onRequestPermissionsResult, which passes them on to
		// FusionPermissionManagement2 together with the adapter.
		FusionPermissionManagement2.checkPermissions(activity, null, fusionPermissionCallback);
	}

	@Override
	public String callFunction(Activity activity, String functionName,
                               String functionParams) {
		if (_adapter == null) {
			return null;
		}
		return _adapter.callFunction(activity, functionName, functionParams);
	}

	@Override
	public String callFunction(Activity activity, JyESupportFunctionName functionName,
                               String functionParams, IFusionsdkCallFunctionCallback fusionsdkCallFunctionCallback) {
		if (_adapter == null) {
			return null;
		}
		return _adapter.callFunction(activity, functionName, functionParams, fusionsdkCallFunctionCallback);
	}

	/**
	 * 是否调用适配中的登录界面 不再使用，直接返回包含了适配中是否需要登录界面
	 */
	@Override
	@Deprecated
	public boolean checkNeedLoginView() {
		return _adapter != null && _adapter.isAdapterLoginDialog();
	}

	public void addLocalNotification(final Activity activity, final String title, final String message,
                                     final String broadcastData) {
		ThirdComponentsUtil.getInstance().addLocalNotification(activity, title, message, broadcastData);
	}

	public int getCardVerifyAge() {
		if (_adapter == null) {
			return 0;
		}
		return _adapter.getCardVerifyAge();
	}

	@Override
	public String getExtrasConfig(String key) {
		if (_adapter == null) {
			return null;
		}
		return _adapter.getExtrasConfig(key);
	}

	@Override
	public String getSdkName() {
		if (_adapter == null) {
			return null;
		}
		return _adapter.getSdkName();
	}

	public FsLocalSaveHelper getLocalSave() {
		return FsLocalSaveHelper.getInstance();
	}

	/**
	 * 是否需要实名认证
	 */
	public boolean getIsCardVerify() {
		if (_adapter == null) {
			return false;
		}
		return _adapter.getIsCardVerify();
	}

	public boolean getIsNotch() {
		return NotchUtil.getInstance().getIsNotch();
	}

	/**
	 * The key comes from FusionExtendListenerType.getDesc(2) and is looked up in the adapter's
	 * extras config.
	 */
	public String getFsExtInfo() {
		return getExtrasConfig(FusionExtendListenerType.getDesc(2));
	}

	/**
	 * True while a delayed auto-init retry is pending; it blocks further retries and is cleared
	 * only after the 3 second sleep completes normally.
	 */
	private boolean isWait = false;

	/**
	 * When no retry is pending, it sets the init-by-login flag so onInitSuccess replays the login.
	 * With isAutoInit it also starts a thread that, after 3 seconds, reruns doInitSdk on the UI
	 * thread if the adapter still reports not initialised.
	 */
	private void waitForInitSucc(final Activity activity, final FsInitParams fsInitParams, final FsListener fsListener,
                                 boolean isAutoInit) {
		if (!isWait) {
			JyLog.i("FusisonSDK waitForInitSucc");
			FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(true);
			if (isAutoInit) {
				isWait = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(3000);
							JyLog.i("FusisonSDK waitForInitSucc _adapter.isSdkInitSucc() = "
									+ _adapter.isSdkInitSucc());
							if (!_adapter.isSdkInitSucc()) {
								activity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										doInitSdk(activity, fsInitParams);
									}
								});
							}
							isWait = false;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	}

	@Override
	public void init(Activity activity, FsInitParams fsInitParams, final FsListener fsListener) {
		JyLog.i("FusionSDK init");
		_appActivity = activity;
		// The params and listener are stored first because later login calls read them back from
		// FsLocalSaveHelper rather than receiving them as arguments.
		FsLocalSaveHelper.getInstance().setFsInitParams(fsInitParams);
		FsLocalSaveHelper.getInstance().setFsListener(fsListener);
		checkLoadFusionConfig(activity, fsListener);
		_adapter = AdapterManager.initAdapter(activity);
		if (_adapter != null) {
			_adapter.onCreate(activity);
			_adapter.setAppActivity(activity);
			// 0 为横屏方向
			boolean isLandscape = activity.getRequestedOrientation() == 0;
			// Only the exact value 0 (SCREEN_ORIENTATION_LANDSCAPE) counts, so sensorLandscape (6)
			// sets false. The adapter must exist before checkPrivacyConfirm, which reads
			// _adapter.isCheckPrivacy().
			_adapter.setIsLandScape(isLandscape);
		}
		checkPrivacyConfirm(activity, fsInitParams, fsListener);
	}

	/**
	 * Final init step, also rerun by the auto-init retry and the permission callbacks. The
	 * device-id and notch helpers are set up synchronously. initSDK is posted to the UI thread, so
	 * when this runs off that thread, the URL, components, debug dialog and activation steps can
	 * run before initSDK does.
	 */
	public void doInitSdk(final Activity activity, FsInitParams fsInitParams) {
		JyLog.i("FusionSDK fsInitParams.doInitSdk");

		DeviceIdUtil.getInstance().init(activity);
		NotchUtil.getInstance().init(activity);
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				JyLog.i("FusionSDK _adapter.initSDK");
				_adapter.initSDK(activity);
			}
		});

		// This can replace a custom URL set earlier. sendActivation below resolves the custom URL
		// again, which restores it when one exists.
		setFsSdkBtUrl();

		initComponents(activity, fsInitParams);

		checkIsDebugMode(activity);

		sendActivation(activity, fsInitParams);
	}

	private void initComponents(final Activity activity, FsInitParams fsInitParams) {
		setBugly(activity, fsInitParams);

		// 各功能加载
		ThirdSdkUtil.getInstance().init(activity, fsInitParams.channel_tag);
		ThirdComponentsUtil.getInstance().init(activity, fsInitParams.channel_tag);
	}

	/**
	 * Switches the shared JyMiYue.FS_SDK_URL to the BT URL only when config is_bt is exactly
	 * "true". Any other value, including "TRUE", leaves the current URL untouched rather than
	 * resetting it.
	 */
	private void setFsSdkBtUrl() {
		boolean isBt = false;
		String isBtString = FusionConfigHelper.getInstance().getSdkParam("is_bt");
		if (isBtString != null && isBtString.equals("true")) {
			isBt = true;
		}
		if (isBt) {
			JyMiYue.FS_SDK_URL = JyMiYue.FS_SDK_URL_BT;
		}
		JyLog.e("FusionSDK setFsSdkUrl isBT = " + isBt);
	}

	private void setBugly(Activity activity, FsInitParams fsInitParams) {
		final boolean isbugly = fsInitParams.isbugly;
	}

	/**
	 * Requires a non-null _adapter. The adapter's URL wins over config fs_sdk_url, and a trailing
	 * slash is appended, so ".../api" becomes ".../api/". Returns true only when a URL was
	 * applied; if both are empty, FS_SDK_URL keeps its prior value.
	 */
	private boolean setCunstomFsSdkUrl() {
		String fsSdkUrl = _adapter.getSdkUrl();
		if (TextUtils.isEmpty(fsSdkUrl)) {
			fsSdkUrl = FusionConfigHelper.getInstance().getSdkParam("fs_sdk_url");
		}
		boolean isOversea = true;
		if (TextUtils.isEmpty(fsSdkUrl)) {
			isOversea = false;
		} else {
			if (!fsSdkUrl.endsWith("/")) {
				fsSdkUrl = fsSdkUrl + "/";
			}
			JyMiYue.FS_SDK_URL = fsSdkUrl;
		}
		JyLog.e("FusionSDK setOverseaFsSdkUrl isOversea = " + isOversea);
		return isOversea;
	}

	@Override
	public boolean isSupportMethod(String functionName) {
		if (_adapter == null) {
			return false;
		}
		return _adapter.isSupportMethod(functionName);
	}

	@Override
	public void pay(final Activity activity, final FsPayParams fsPayParams, final GameRoleInfo gameRoleInfo) {
		JyLog.i("FusionSDK pay");
		try {
			if (_adapter != null) {
				// is_sandbox is parsed as an int, so "1" sets sandbox 1. A non-numeric value is
				// logged and ignored, and an empty or absent one is skipped, leaving the sandbox
				// setting unchanged in both cases.
				String isSandboxString = _adapter.getSdkParam("is_sandbox");
				if (isSandboxString != null && isSandboxString.length() > 0) {
					try {
						int is_sandboxInteger = Integer.parseInt(isSandboxString);
						fsPayParams.setIsSandbox(is_sandboxInteger);
					} catch (NumberFormatException e) {
						JyLog.w(e.getMessage(), e);
					}
				}

				fixGameName(activity, gameRoleInfo);

				// The params are saved and PayManagement is created before the UI-thread post that
				// runs the channel payment and then the component payment hook.
				FsLocalSaveHelper.getInstance().setFsPayParams(fsPayParams);

				PayManagement.createManagement(activity);
				// The SDK name here comes from the loaded config, not from the adapter's
				// getSdkName.
				final String sdkName = FusionConfigHelper.getInstance().getSdkName();
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						PayManagement.fusionSdkPay(activity, sdkName, fsPayParams, gameRoleInfo);
						ThirdComponentsUtil.getInstance().pay(activity, fsPayParams);
					}
				});
			}
		} catch (Exception ex) {
			JyLog.e("fusionpay exception=" + ex.getMessage(), ex);
			if (FsLocalSaveHelper.getInstance().isShowErrTip()) {
				String errorTip = "充值融合SDK失败，" + ex.getMessage();
				showErrorTip(activity, errorTip);
			}
		}
	}

	/**
	 * Mutates the caller's object: a null or empty game name is replaced by the app label of the
	 * activity's own package.
	 */
	private void fixGameName(final Activity activity, GameRoleInfo gameRoleInfo) {
		String gameName = gameRoleInfo.getGameName();
		if (gameName == null || gameName.length() == 0) {
			gameRoleInfo.setGameName(JyUtil.getAppName(activity, activity.getPackageName()));
		}
	}

	/**
	 * Shows a non-cancelable warning when the adapter reports debug mode, so only the button can
	 * dismiss it.
	 */
	private void checkIsDebugMode(Activity activity) {
		if (_adapter.isDebugMode()) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			alertDialogBuilder.setTitle("提示");
			alertDialogBuilder.setMessage("现在是debug模式,请勿上线！否则后果自负!");
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton("知道了！", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	@Override
	public void exit(final Activity activity) {
		if (_adapter != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_adapter.exit(activity);
				}
			});
		}
	}

	@Override
	public boolean isShowExitDialog() {
		if (_adapter == null) {
			return false;
		}
		return _adapter.isShowExitDialog();
	}

	@Override
	public void submitGameRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo) {
		JyLog.i("FusionSDK submitGameRoleInfo, dataType = " + gameRoleInfo.getDataType());
		try {
			if (_adapter != null) {
				// All the work, including fixGameName, is posted to the UI thread. Data types
				// other than 1 and 3 skip the ThirdSdkUtil stats and reach only the adapter and
				// ThirdComponentsUtil.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						fixGameName(activity, gameRoleInfo);
						_adapter.submitGameRoleInfo(activity, gameRoleInfo);

						// 1: 创建角色, 3: 进入游戏
						if (gameRoleInfo.getDataType() == 1) {
							ThirdSdkUtil.getInstance().statCreateRole(activity, gameRoleInfo);
						} else if (gameRoleInfo.getDataType() == 3) {
							ThirdSdkUtil.getInstance().statLoginRole(activity, gameRoleInfo);
						}

						ThirdComponentsUtil.getInstance().submitGameRoleInfo(activity, gameRoleInfo);
					}
				});
			}
		} catch (Exception ex) {
			JyLog.e("fusionpay exception=" + ex.getMessage(), ex);
		}
	}

	public boolean isSdkInitSucc() {
		// Logs on every call, including the permission and login checks that use it.
		boolean isSucc = _adapter != null && _adapter.isSdkInitSucc();
		JyLog.i("isSdkInitSucc = " + isSucc);
		return isSucc;
	}

	@Override
	public SDKUserInfo queryUserInfo() {
		if (_adapter == null) {
			return null;
		}
		return _adapter.queryUserInfo();
	}

	@Override
	public void showFloatView(final Activity activity, final boolean isShow) {
		if (_adapter != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_adapter.showFloatView(activity, isShow);
				}
			});
		}
	}

	@Override
	public void login(Activity activity, String platformName) {
		loginWithAutoInit(activity, platformName, true);
	}

	/**
	 * 登录; 若尚未初始化完成, isAutoInit 为 true 时会在等待后重新初始化
	 */
	public void loginWithAutoInit(final Activity activity, final String platformName, boolean isAutoInit) {
		JyLog.i("FusionSDK login");
		try {
			FsInitParams fsInitParams = FsLocalSaveHelper.getInstance().getFsInitParams();
			FsListener fsListener = FsLocalSaveHelper.getInstance().getFsListener();

			// The adapter is fetched again from AdapterManager on every login and replaces the
			// instance stored during init.
			_adapter = AdapterManager.initAdapter(activity);
			JyLog.i("FusionSDK login _adapter != null :" + (_adapter != null));
			if (_adapter == null) {
				JyLog.e("_adapter == null");
				String errorTip = "登录失败: _adapter == null";
				showErrorTip(activity, errorTip);
			} else {

				_adapter.setAppActivity(activity);

				// While init is unfinished, the requested platformName is not saved. The replay in
				// onInitSuccess therefore uses the platform saved by an earlier successful login.
				if (!_adapter.isSdkInitSucc()) {
					String loginFailErrorTip = "未完成初始化,不能登录.等待初始化完成.login failed, please init";
					JyLog.e(loginFailErrorTip);
					String errorTip = "正在初始化,请稍候登录...";
					showErrorTip(activity, errorTip);

					waitForInitSucc(activity, fsInitParams, fsListener, isAutoInit);
				} else {
					FsLocalSaveHelper.getInstance().setLoginPlatform(platformName);
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// After a logout, the adapter's switchLogin is used instead of a fresh
							// login.
							if (!FsLocalSaveHelper.getInstance().isLogoutState()) {
								JyLog.i("FusionSDK login _adapter.login");
								_adapter.login(activity, platformName);
							} else {
								_adapter.switchLogin(activity, platformName);
							}
						}
					});
				}
			}
		} catch (Exception ex) {
			JyLog.e("fusionlogin exception=" + ex.getMessage(), ex);
			if (FsLocalSaveHelper.getInstance().isShowErrTip()) {
				String errorTip = "登录融合SDK失败，" + ex.getMessage();
				showErrorTip(activity, errorTip);
			}
		}
	}

	@Override
	public void logout(final Activity activity) {
		JyLog.i("FusionSDK logout");
		if (_adapter != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_adapter.logout(activity);
				}
			});
		}
	}

	@Override
	public void setIsLandScape(boolean isLandScape) {
		if (_adapter != null) {
			_adapter.setIsLandScape(isLandScape);
		}
	}

	@Override
	public boolean isShowUserCenter() {
		return _adapter != null && _adapter.isShowUserCenter();
	}

	@Override
	public void showUserCenter(final Activity activity, final boolean isShow) {
		if (_adapter != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_adapter.showUserCenter(activity, isShow);
				}
			});
		}

	}

	/**
	 * Replays a login deferred by waitForInitSucc. It clears the flag at once so a repeated
	 * success callback cannot trigger a second replay, waits 500 ms, then logs in on the UI
	 * thread. When no login was attempted before init, nothing happens.
	 */
	public void onInitSuccess(Activity activity) {
		if (FsLocalSaveHelper.getInstance().isInitSuccByLogin()) {
			FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(false);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(500);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showErrorTip(activity, "初始化完成,正在登录...");
								FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(false);
								login(activity, FsLocalSaveHelper.getInstance().getLoginPlatform());
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		JyLog.i("FusionSDK onRequestPermissionsResult requestCode = " + requestCode);
		// The permission manager sees the result before the superclass handler runs.
		FusionPermissionManagement2.onRequestPermissionsResult(_adapter, requestCode, permissions,
				grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void onCallFunctionResult(String functionName, Map<String, Object> map) {
		// Forwards to the listener stored by init, so init must have run with a listener first.
		FsLocalSaveHelper.getInstance().getFsListener().onCallFunctionResult(functionName, map);
	}

	public Activity getAppActivity() {
		return _appActivity;
	}

	public void setFsOverseaListener(FsOverseaListener overseaListener) {
		FsLocalSaveHelper.getInstance().setFsOverseaListener(overseaListener);
	}

}
