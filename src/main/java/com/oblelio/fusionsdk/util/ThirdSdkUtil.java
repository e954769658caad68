/*
 * Picks third-party payment and statistics SDKs from fusion config and forwards game events to
 * them. init reads stat_3rd_sdk and pay_3rd_sdk, and only the value "ddyouxi" creates a
 * ThirdSdkDdyouxi. Each role gets its own instance even when both name the same SDK, and both are
 * set up with the same stat_app_id and stat_app_key. Each forwarding method does nothing while its
 * SDK is null, before init or for any other config value, and logs rather than throws on failure.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.thirdsdk.IPay3rdSdk;
import com.oblelio.fusionsdk.thirdsdk.IStat3rdSdk;
import com.oblelio.fusionsdk.thirdsdk.ThirdSdkDdyouxi;

import org.json.JSONObject;

public class ThirdSdkUtil
{
	private static ThirdSdkUtil _instance = null;
	/**
	 * Stays null unless init matched pay_3rd_sdk; stat3rdSdk likewise depends on stat_3rd_sdk.
	 */
	private IPay3rdSdk pay3rdSdk = null;
	private IStat3rdSdk stat3rdSdk = null;

	private ThirdSdkUtil()
	{
	}

	public static ThirdSdkUtil getInstance()
	{
		if (null == _instance)
		{
			_instance = new ThirdSdkUtil();
		}
		return _instance;
	}

	/**
	 * The three config reads sit outside the try, so only failures during SDK setup are logged
	 * here. stat3rdSdk is assigned before initStat, so if initStat throws it stays set while pay
	 * setup is skipped.
	 */
	public void init(Activity activity, String channelTag)
	{
		JyLog.i("ThirdSdkUtil, init");
		String sdkName = FusionConfigHelper.getInstance().getSdkName();
		String paramStatuiSdk = FusionConfigHelper.getInstance().getSdkParam("stat_3rd_sdk");
		String paramPaySdk = FusionConfigHelper.getInstance().getSdkParam("pay_3rd_sdk");
		try
		{
			// 只有在这两种参数都是空的情况下，不进行下面初始化
			if (paramStatuiSdk != null || paramPaySdk != null)
			{
				// Both SDKs receive these statistics credentials; initPay gets no activity.
				String appID = FusionConfigHelper.getInstance().getSdkParam("stat_app_id");
				String appKey = FusionConfigHelper.getInstance().getSdkParam("stat_app_key");

				if ("ddyouxi".equals(paramStatuiSdk))
				{
					stat3rdSdk = new ThirdSdkDdyouxi();
					stat3rdSdk.initStat(activity, appID, appKey, channelTag, sdkName);
				}

				if ("ddyouxi".equals(paramPaySdk))
				{
					pay3rdSdk = new ThirdSdkDdyouxi();
					pay3rdSdk.initPay(appID, appKey, channelTag, sdkName);
				}
			}
		}
		catch (Exception e)
		{
			JyLog.e("ThirdSdkUtil init exception=" + e.getMessage(), e);
		}

	}

	/**
	 * Passes the order, role and user JSON through unchanged.
	 */
	public void pay3rdSdk(final Activity activity, FsOrderInfo fsOrder, GameRoleInfo roleInfo, JSONObject fsUser)
	{
		if (null != pay3rdSdk)
		{
			JyLog.i("ThirdSdkUtil, pay3rdSdk");
			try
			{
				pay3rdSdk.doPay(activity, fsOrder, roleInfo, fsUser);
			}
			catch (Exception e)
			{
				JyLog.e("ThirdSdkUtil pay3rdSdk exception=" + e.getMessage(), e);
			}
		}
	}

	public void statCreateRole(Activity activity, GameRoleInfo gameRoleInfo)
	{
		if (null != stat3rdSdk)
		{
			JyLog.i("ThirdSdkUtil, statCreateRole");
			try
			{
				stat3rdSdk.statCreateRole(activity, gameRoleInfo);
			}
			catch (Exception e)
			{
				JyLog.e("ThirdSdkUtil statCreateRole exception=" + e.getMessage(), e);
			}
		}
	}

	public void statLoginAccount(Activity activity, String account, String loginTime)
	{
		if (null != stat3rdSdk)
		{
			JyLog.i("ThirdSdkUtil, statLoginAccount");
			try
			{
				stat3rdSdk.statLoginAccount(activity, account, loginTime);
			}
			catch (Exception e)
			{
				JyLog.e("ThirdSdkUtil statLoginAccount exception=" + e.getMessage(), e);
			}
		}
	}

	public void statLoginRole(Activity activity, GameRoleInfo gameRoleInfo)
	{
		if (null != stat3rdSdk)
		{
			JyLog.i("ThirdSdkUtil, statLoginRole");
			try
			{
				stat3rdSdk.statLoginRole(activity, gameRoleInfo);
			}
			catch (Exception e)
			{
				JyLog.e("ThirdSdkUtil statLoginRole exception=" + e.getMessage(), e);
			}
		}
	}
}
