/*
 * Forwards lifecycle, payment, role and notification events by reflection to an optional class
 * named by FS_THIRD_COMPONENTS_NAME. The class is loaded only when the app's manifest meta-data
 * holds the key USE_THIRD_COMPONENTS. init must run first: it sets the enable flag, loads the
 * class, creates one instance and calls its init with the meta-data as JSON. Every public method
 * then goes through callThirdComponentsMethod, which finds methods by name, caches them, and does
 * nothing while the flag is false. Pay and role data are flattened into JSONObject fields, with
 * the login account from FsLocalSaveHelper added, before being passed on.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdComponentsUtil
{
	/**
	 * Fully qualified name handed to Class.forName in init; being public and non-final, it can be
	 * reassigned before init runs to load another class.
	 */
	public static String FS_THIRD_COMPONENTS_NAME = "com.oblelio.fsthirdcomponents.FsThirdUtils";
	private static ThirdComponentsUtil _instance = null;
	/**
	 * Stays false until init finds the manifest key; while false, every forwarding call returns
	 * without touching the static class or instance fields.
	 */
	private boolean _isUseThirdComponents;
	/**
	 * Class and instance are static, so they are shared by every holder of the singleton, and only
	 * init sets them.
	 */
	private static Class<?> thirdComponentCls = null;
	private static Object thirdComponentInstance = null;
	/**
	 * Keyed by method name alone, so overloads sharing a name are not told apart: whichever match
	 * is resolved first is reused for every later call with that name.
	 */
	private HashMap<String, Method> thirdComponentMethods = new HashMap<String, Method>();

	private ThirdComponentsUtil()
	{
	}

	/**
	 * Creates the single instance lazily on first call; the try block only logs, because the
	 * private constructor does nothing.
	 */
	public static ThirdComponentsUtil getInstance()
	{
		try
		{
			if (null == _instance)
			{
				_instance = new ThirdComponentsUtil();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return _instance;
	}

	public void addLocalNotification(Activity activity,String id,String notice_msg,String notice_title)
	{
		callThirdComponentsMethod("addLocalNotification",activity,id,notice_msg,notice_title);
	}
	
	/**
	 * Returns the invoked method's result, null when the components are disabled, or an empty
	 * string when lookup or invocation throws. On a cache miss it scans the public methods for the
	 * first one with this name and copies its parameter types. It then resolves the Method with
	 * those types, caches it and invokes it on the shared instance; a cache hit goes straight to
	 * invoke. Example: "onPause" with one Activity gives a one-slot type array filled from the
	 * matching method.
	 */
	protected Object callThirdComponentsMethod(String methodName, Object... params)
	{
		Object result = null;

		if (_isUseThirdComponents)
		{
			try
			{
				if (!this.thirdComponentMethods.containsKey(methodName))
				{

					Method[] allMethods = thirdComponentCls.getMethods();
					// Sized by the number of arguments passed, so a call must pass exactly as many
					// arguments as the target declares for the copy loop below to fill it.
					Class[] clses = new Class[params.length];
					for (int i = 0; i < allMethods.length; i++)
					{
						if (methodName.equals(allMethods[i].getName()))
						{
							Class[] paramTypes = allMethods[i].getParameterTypes();
							for (int k = 0; k < paramTypes.length; k++)
							{
								clses[k] = Class.forName(paramTypes[k].getName());
							}
							break;
						}
					}

					Method m = thirdComponentCls.getMethod(methodName, clses);
					// Cached only after getMethod succeeds, so a failed lookup is tried again on
					// the next call with the same name.
					thirdComponentMethods.put(methodName, m);
					result = m.invoke(thirdComponentInstance, params);
				}
				else
				{
					result = this.thirdComponentMethods.get(methodName).invoke(thirdComponentInstance, params);
				}
			}
			catch (Exception e)
			{
				// 错误信息打印
				e.printStackTrace();
				// The void wrappers discard this, but a direct caller can tell a failure by the
				// empty string, unlike null for a disabled state or a void target.
				result = "";
			}
		}
		return result;
	}

	/**
	 * Reads the app's own manifest meta-data; the mere presence of USE_THIRD_COMPONENTS, whatever
	 * its value, enables forwarding. All meta-data entries plus channel_tag go into one JSON
	 * object passed with the activity to the loaded class's init. If loading fails after the flag
	 * is set, later calls reach callThirdComponentsMethod with no class and return an empty string
	 * from its catch.
	 */
	public void init(final Activity activity, String channelTag)
	{
		JyLog.i("ThirdComponentsUtil, init");
		try
		{
			ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);

			JSONObject thirdComponentsParams = new JSONObject();
			_isUseThirdComponents = (null != ai.metaData) && ai.metaData.containsKey("USE_THIRD_COMPONENTS");
			JyLog.i("ThirdComponentsUtil, _isUseThirdComponents = " + _isUseThirdComponents);
			if (_isUseThirdComponents)
			{
				// channel_tag is put first, so a meta-data entry with the same key overwrites it.
				thirdComponentsParams.put("channel_tag", channelTag);
				for (String propKey : ai.metaData.keySet())
				{
					thirdComponentsParams.put(propKey, ai.metaData.get(propKey));
				}

				thirdComponentCls = Class.forName(ThirdComponentsUtil.FS_THIRD_COMPONENTS_NAME);
				thirdComponentInstance = thirdComponentCls.newInstance();

				callThirdComponentsMethod("init", activity, thirdComponentsParams);
			}
		}
		catch (Exception e)
		{
			JyLog.e(e.getMessage(), e);
		}
	}

	public void onDestroy(final Activity activity)
	{
		callThirdComponentsMethod("onDestroy", activity);
	}

	public void onPause(final Activity activity)
	{
		callThirdComponentsMethod("onPause", activity);
	}

	/**
	 * Builds the same field set as pay and sends it to the component's onPaySuccess. The flag is
	 * checked here too, so no JSON is built when disabled; a JSONException from any put stops the
	 * call and is only logged.
	 */
	public void onPaySuccess(final Activity activity, FsPayParams fsPayParams)
	{
		try
		{
			if (_isUseThirdComponents)
			{
				JSONObject fsPayParamsTemp = new JSONObject();
				fsPayParamsTemp.put("account_name", FsLocalSaveHelper.getInstance().getLoginAccount());// 用户名
				fsPayParamsTemp.put("pay_money", fsPayParams.getPayMoney());// 支付金额
				fsPayParamsTemp.put("goods_name", fsPayParams.getGoodsName());// 商品名
				fsPayParamsTemp.put("goods_desc", fsPayParams.getGoodsDesc());// 商品描述
				fsPayParamsTemp.put("goods_id", fsPayParams.getGoodsId());// 商品id
				fsPayParamsTemp.put("goods_count", fsPayParams.getGoodsCount());// 商品数量
				fsPayParamsTemp.put("cp_order_id", fsPayParams.getCpOrderId());// 游戏订单号
				fsPayParamsTemp.put("cp_notify_url", fsPayParams.getCpNotifyUrl());// 回调地址
				fsPayParamsTemp.put("cp_ext", fsPayParams.getCpExt());// 游戏扩展信息
				fsPayParamsTemp.put("is_sandbox", fsPayParams.getIsSandbox());// 是否沙盒
				fsPayParamsTemp.put("pay_type", fsPayParams.getPayType());// 支付方式
				fsPayParamsTemp.put("exchange_good_rate", fsPayParams.getExchangeGoldRate());// 虚拟币兑换比例
				JyLog.i("ThirdComponentsUtil, onPaySuccess, fsPayParams = " + fsPayParamsTemp.toString());

				callThirdComponentsMethod("onPaySuccess", activity, fsPayParamsTemp);
			}

		}
		catch (JSONException e)
		{
			JyLog.e(e.getMessage(), e);
		}
	}

	public void onResume(final Activity activity)
	{
		callThirdComponentsMethod("onResume", activity);
	}

	public void onStart(Activity activity)
	{
		callThirdComponentsMethod("onStart", activity);
	}

	public void onStop(Activity activity)
	{
		callThirdComponentsMethod("onStop", activity);
	}

	/**
	 * Same mapping as onPaySuccess, sent to the component's pay method.
	 */
	public void pay(final Activity activity, FsPayParams fsPayParams)
	{
		try
		{
			if (_isUseThirdComponents)
			{
				JSONObject fsPayParamsTemp = new JSONObject();
				fsPayParamsTemp.put("account_name", FsLocalSaveHelper.getInstance().getLoginAccount());// 用户名
				fsPayParamsTemp.put("pay_money", fsPayParams.getPayMoney());// 支付金额
				fsPayParamsTemp.put("goods_name", fsPayParams.getGoodsName());// 商品名
				fsPayParamsTemp.put("goods_desc", fsPayParams.getGoodsDesc());// 商品描述
				fsPayParamsTemp.put("goods_id", fsPayParams.getGoodsId());// 商品id
				fsPayParamsTemp.put("goods_count", fsPayParams.getGoodsCount());// 商品数量
				fsPayParamsTemp.put("cp_order_id", fsPayParams.getCpOrderId());// 游戏订单号
				fsPayParamsTemp.put("cp_notify_url", fsPayParams.getCpNotifyUrl());// 回调地址
				fsPayParamsTemp.put("cp_ext", fsPayParams.getCpExt());// 游戏扩展信息
				fsPayParamsTemp.put("is_sandbox", fsPayParams.getIsSandbox());// 是否沙盒
				fsPayParamsTemp.put("pay_type", fsPayParams.getPayType());// 支付方式
				fsPayParamsTemp.put("exchange_good_rate", fsPayParams.getExchangeGoldRate());// 虚拟币兑换比例
				JyLog.i("ThirdComponentsUtil, pay, fsPayParams = " + fsPayParamsTemp.toString());

				callThirdComponentsMethod("pay", activity, fsPayParamsTemp);
			}

		}
		catch (JSONException e)
		{
			JyLog.e(e.getMessage(), e);
		}
	}

	/**
	 * The target method is named submitData, and create_time is filled from getCreateRoleTime.
	 */
	public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo)
	{
		try
		{
			if (_isUseThirdComponents)
			{

				JSONObject gameRoleInfo = new JSONObject();
				gameRoleInfo.put("account_name", FsLocalSaveHelper.getInstance().getLoginAccount());
				gameRoleInfo.put("coin_num", roleInfo.getCoinNum());
				gameRoleInfo.put("create_time", roleInfo.getCreateRoleTime());
				gameRoleInfo.put("data_type", roleInfo.getDataType());
				gameRoleInfo.put("family_name", roleInfo.getFamilyName());
				gameRoleInfo.put("role_category", roleInfo.getRoleCategory());
				gameRoleInfo.put("role_id", roleInfo.getRoleID());
				gameRoleInfo.put("role_level", roleInfo.getRoleLevel());
				gameRoleInfo.put("role_name", roleInfo.getRoleName());
				gameRoleInfo.put("server_id", roleInfo.getServerID());
				gameRoleInfo.put("server_name", roleInfo.getServerName());
				gameRoleInfo.put("vip_level", roleInfo.getVipLevel());
				JyLog.i("ThirdComponentsUtil, submitGameRoleInfo, gameRoleInfo = " + gameRoleInfo.toString());

				callThirdComponentsMethod("submitData", activity, gameRoleInfo);
			}
		}
		catch (JSONException e)
		{
			JyLog.e(e.getMessage(), e);
		}
	}
}
