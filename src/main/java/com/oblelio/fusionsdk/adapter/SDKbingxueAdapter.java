/*
 * Connects the fusion SDK's adapter hooks to the DJ_GameProxy singleton: setup, login, account
 * switch, logout, payment, role data, exit and activity lifecycle. onCreate runs appInit and
 * registers the user listener, and their results go to afterInitSDK, afterInitSDKFailed,
 * afterLoginSDK or afterLogoutSDK. Login success and a successful account switch both put uid,
 * token and the two channel fields into an ApiLoginAccount. mUser holds the last user the proxy
 * returned. mIsInGame is cleared at login and set after a role submission, and it decides whether
 * a switch is reported as a new login or as a logout.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.dj.tools.utils.DJ_Log;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.FusionPermissionManagement2;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SDKbingxueAdapter extends BaseAdapter {

	/**
	 * Set by login success or a successful switch, and set back to null only by a successful
	 * logout in onLogout.
	 */
	private DJ_User mUser;
	/**
	 * False from the start of login() until submitGameRoleInfo runs; only onSwitchUser reads it.
	 */
	private boolean mIsInGame;

	@Override
	public boolean isShowExitDialog() {

		return true;
	}

	@Override
	public boolean isCheckPermission() {
		// The mandatory permission list is set to null before false is returned, so no permission
		// list is left behind.
		FusionPermissionManagement2.setMustPermissions(null);
		return false; // 不请求权限
	}

	@Override
	public void initSDK(final Activity activity) {
	}

	@Override
	public void onCreate(final Activity activity) {
		super.onCreate(activity);
		// A success result goes through onInitSucc to afterInitSDK; a failure passes the proxy's
		// error code and message to afterInitSDKFailed.
		DJ_GameProxy.getInstance().appInit(activity, false, new DJ_InitCallback() {
			@Override
			public void onSuccess(String message) {
				DJ_Log.d("11初始化成功");
				onInitSucc(activity);
			}

			@Override
			public void onFailed(int errCode, String message) {
				DJ_Log.d("初始化失败");
				// 初始化失败回调
				afterInitSDKFailed(errCode, message);
			}

		});
		DJ_GameProxy.getInstance().onCreate(null);

		// Switch and logout results reach the adapter only through this listener, including the
		// result of logout() below.
		DJ_GameProxy.getInstance().setUserListener(activity, new DJ_UserListener() {
			/**
			 * 切换账号回调
			 *
			 * @param user
			 * 切换账号成功返回的user
			 * @param code
			 * 0:切换成功;
			 * 2:切换取消;
			 * 其他:切换失败;
			 */
			@Override
			public void onSwitchUser(DJ_User user, int code) {
				switch (code) {
					case 0:
						mUser = user;
						DJ_Log.d("切换账号成功");
						// Once a role has been submitted, a switch is reported as a logout so the
						// game goes back to login; before that, the new user is reported as a
						// login with the same fields login() sends.
						if (mIsInGame) {
							afterLogoutSDK();
						} else {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("uid", mUser.getUserId());
							map.put("token", mUser.getToken());
							map.put("channel_id", mUser.getChannelUserId());
							map.put("channel_name", mUser.getChannelUserName());
							afterLoginSDK(new ApiLoginAccount(mUser.getUserId(), map));
							JyLog.i("-------------------uid1 = " + mUser.getUserId());
						}
						break;
					case 2:
						DJ_Log.d("切换账号取消");
						// Cancel is reported as failure code 2; any other non-zero code is
						// reported as -1.
						afterLoginSDKFailed(2, "切换账号取消");
						break;
					default:
						DJ_Log.d("切换账号失败");
						afterLoginSDKFailed(-1, "切换账号失败");
						break;
				}
			}

			/**
			 * 退出登录回调
			 *
			 * @param code
			 * 0:注销成功;
			 * 其他:注销失败;
			 * @param data
			 */
			@Override
			public void onLogout(int code, Object data) {
				switch (code) {
					case 0:
						mUser = null;
						DJ_Log.d("注销成功");
						afterLogoutSDK();
						break;
					// A failed logout is only logged: mUser stays set and afterLogoutSDK is not
					// called.
					default:
						DJ_Log.d("注销失败");
						break;
				}

			}
		});
	}

	private void onInitSucc(final Activity activity) {
		afterInitSDK();

	}

	@Override
	public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
		DJ_GameProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void pay(final Activity activity, final FsOrderInfo orderInfo, final GameRoleInfo roleInfo, final JSONObject extraParams) {
		DJ_PayParams payParams = new DJ_PayParams();
		// The long amount from the order is cast to int before it is handed to the proxy.
		payParams.setAmount((int) orderInfo.getPayMoneyLong());
		payParams.setProductId(orderInfo.getGoodsId());
		payParams.setProductName(orderInfo.getGoodsName());
		payParams.setBody(orderInfo.getGoodsDesc());
		payParams.setCallBackUrl(orderInfo.getFsNotifyUrl());
		// The same fusion bill number fills both the app order id and the app extra info.
		payParams.setAppOrderId(orderInfo.getFsBillNo());//应用订单号
		payParams.setAppExtInfo(orderInfo.getFsBillNo());//应用订单号

		DJ_GameProxy.getInstance().startPay(activity, payParams, new DJ_PayCallBack() {

			@Override
			public void onPayCallback(int errCode, String message) {
				// The result is only shown as a toast and is not passed on to the base adapter;
				// code 3 shows nothing.
				switch (errCode) {
					case 0:
						Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
						break;

					case 2:
						Toast.makeText(activity, "支付取消", Toast.LENGTH_LONG).show();
						break;

					case 3:
						break;

					default:
						Toast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	@Override
	public void exit(final Activity activity) {
		// onGameExit makes the adapter ask the player in its own dialog, while onChannelExit calls
		// afterExitSDK straight away.
		DJ_GameProxy.getInstance().exit(activity, new DJ_ExitCallback() {
			@Override
			public void onGameExit() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("退出游戏");
				// The "确定" (confirm) button is the one that calls afterExitSDK, even though it is
				// set as the negative button; "取消" only closes the dialog.
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						afterExitSDK();
					}
				});
				builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.show();

			}

			@Override
			public void onChannelExit() {
				afterExitSDK();
			}
		});
	}

	@Override
	public void showFloatView(final Activity activity, boolean show) {
	}

	@Override
	public void login(final Activity activity, String extraParams) {
		// Cleared here so that a switch made before any role submission is reported as a login and
		// not as a logout.
		mIsInGame = false;
		DJ_GameProxy.getInstance().login(activity, new DJ_LoginCallBack() {

			@Override
			public void onLoginSuccess(DJ_User user) {
				mUser = user;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", mUser.getUserId());
				map.put("token", mUser.getToken());
				map.put("channel_id", mUser.getChannelUserId());
				map.put("channel_name", mUser.getChannelUserName());
				afterLoginSDK(new ApiLoginAccount(mUser.getUserId(), map));
				JyLog.i("-------------------uid2 = " + mUser.getUserId());
			}

			@Override
			public void onLoginFailed(int errorCode, String message) {
				// Cancel and failure are only logged; unlike onSwitchUser, afterLoginSDKFailed is
				// not called.
				switch (errorCode) {
					case 2:
						DJ_Log.d("取消登录");
						break;
					default:
						DJ_Log.d("登录失败:" + message);
						break;
				}

			}

		});

	}

	/**
	 * 注销
	 *
	 * @param activity
	 */
	@Override
	public void logout(final Activity activity) {
		// The outcome comes back through onLogout of the listener set in onCreate, which clears
		// mUser and calls afterLogoutSDK on success.
		DJ_GameProxy.getInstance().logout(activity, "注销");
	}

	/**
	 * Numeric fields become strings by appending "". The data is sent with getAppActivity(), not
	 * with the activity passed to submitGameRoleInfo.
	 */
	private void doSetRoleData(GameRoleInfo roleData, int typeId) {
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("TypeId", typeId + "");
		datas.put("RoleId", roleData.getRoleID());
		datas.put("RoleName", roleData.getRoleName());
		datas.put("RoleLevel", roleData.getRoleLevel() + "");// 玩家等级，数字表示
		datas.put("ZoneId", roleData.getServerID() + "");// 区服ID
		datas.put("ZoneName", roleData.getServerName());
		datas.put("Balance", roleData.getCoinNum());
		datas.put("Vip", roleData.getVipLevel() + "");
		datas.put("PartyId", roleData.getFamilyId());
		datas.put("PartyName", roleData.getFamilyName());
		datas.put("CreateTime", roleData.getCreateRoleTime() + "");

		DJ_GameProxy.getInstance().setRoleData(getAppActivity(), datas);
	}

	@Override
	public void submitGameRoleInfo(Activity activity, GameRoleInfo roleData) {
		// Data type 1 sends TypeId 1, and 2 sends 2. Type 3 leaves type at 0 and sends TypeId 0.
		// Any other value becomes -1 and nothing is sent, but mIsInGame is still set.
		int type = 0;
		switch (roleData.getDataType()) {
			case 1:
				type = 1;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				break;
			default:
				type = -1;
				break;
		}
		if (type >= 0) {
			doSetRoleData(roleData, type);
		}
		mIsInGame = true;
	}

	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		DJ_GameProxy.getInstance().onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		DJ_GameProxy.getInstance().onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		DJ_GameProxy.getInstance().onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		// Stop and destroy call the proxy before super, while start, resume, pause and restart
		// call super first.
		DJ_GameProxy.getInstance().onStop(activity);
		super.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		DJ_GameProxy.getInstance().onDestroy(activity);
		super.onDestroy(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		DJ_GameProxy.getInstance().onRestart(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DJ_GameProxy.getInstance().onNewIntent(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved and restored state go to the proxy only; the base adapter is not called here.
		DJ_GameProxy.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		DJ_GameProxy.getInstance().onRestoreInstanceState(savedInstanceState);
	}


}
