/*
 * Detects whether the screen has a notch by trying four vendor-specific checks and caches the
 * result for getIsNotch. Each check falls back to false on error: reflection lookups and a
 * package-manager feature query are wrapped, errors are logged, and the value is returned from
 * finally. init must run before getIsNotch, which otherwise returns false.
 */
package com.oblelio.fusionsdk.util.deviceutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.oblelio.fusionsdk.util.JyLog;

import java.lang.reflect.Method;

public class NotchUtil
{
	/**
	 * Bit flag passed to the vendor's isFeatureSupport in hasNotchAtVivo.
	 */
	public static final int VIVO_NOTCH = 0x00000020;//是否有刘海屏
	public static final int VIVO_FILLET = 0x00000008;//是否有圆角

	private static NotchUtil _instance = null;
	private Activity mActivity = null;
	private boolean mIsNotch = false;

	public static NotchUtil getInstance()
	{
		if (null == _instance)
			_instance = new NotchUtil();

		return _instance;
	}

	/**
	 * hasNotchInScreen is called as a static method, so the receiver passed to invoke is ignored.
	 * Returning from finally means the method yields ret even if an Error is thrown.
	 */
	public static boolean hasNotchAtHuawei(Context context)
	{
		boolean ret = false;
		try
		{
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
			ret = (boolean) get.invoke(HwNotchSizeUtil);
		}
		catch (ClassNotFoundException e)
		{
			Log.d("Notch", "hasNotchAtHuawei ClassNotFoundException");
		}
		catch (NoSuchMethodException e)
		{
			Log.d("Notch", "hasNotchAtHuawei NoSuchMethodException");
		}
		catch (Exception e)
		{
			Log.d("Notch", "hasNotchAtHuawei Exception");
		}
		finally
		{
			JyLog.d("-------------------NotchUtil hasNotchAtHuawei = " + ret);
			return ret;
		}
	}

	@SuppressLint("NewApi")
	public static boolean hasNotchAtOPPO(Context context)
	{
		boolean ret = false;
		try
		{
			// Asks only whether a named system feature is present, with no reflection.
			ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		}
		catch (Exception ignore)
		{
			ignore.printStackTrace();
		}
		finally
		{
			JyLog.d("-------------------NotchUtil hasNotchAtOPPO = " + ret);
			return ret;
		}
	}

	public static boolean hasNotchAtVivo(Context context)
	{
		boolean ret = false;
		try
		{
			ClassLoader cl = context.getClassLoader();
			Class FtFeature = cl.loadClass("android.util.FtFeature");
			Method get = FtFeature.getMethod("isFeatureSupport", int.class);
			ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
		}
		catch (ClassNotFoundException e)
		{
			Log.d("Notch", "hasNotchAtVivo ClassNotFoundException");
		}
		catch (NoSuchMethodException e)
		{
			Log.d("Notch", "hasNotchAtVivo NoSuchMethodException");
		}
		catch (Exception e)
		{
			Log.d("Notch", "hasNotchAtVivo Exception");
		}
		finally
		{
			JyLog.d("-------------------NotchUtil hasNotchAtVivo = " + ret);
			return ret;
		}
	}

	@SuppressLint("PrivateApi")
	private static boolean hasNotchAtXiaomi(Context context)
	{
		boolean ret = false;
		try
		{
			// Reads the system property ro.miui.notch through reflection on the hidden
			// SystemProperties class, defaulting to 0; only the value 1 counts as a notch. Any
			// Throwable is swallowed.
			@SuppressLint("PrivateApi") Class<?> cl = Class.forName("android.os.SystemProperties");
			@SuppressLint("DiscouragedPrivateApi") Method get = cl.getMethod("getInt", String.class, int.class);
			ret = (int) get.invoke(null, "ro.miui.notch", 0) == 1;
		}
		catch (Throwable ignore)
		{

		}
		finally
		{
			JyLog.d("-------------------NotchUtil hasNotchAtXiaomi = " + ret);
			return ret;
		}
	}
	
	public boolean getIsNotch()
	{
		return mIsNotch;
	}

	@SuppressLint("NewApi")
	public void init(Activity activity)
	{
		mActivity = activity;

		JyLog.d("-------------------- NotchUtil init Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);

		// Evaluation stops at the first check that reports true, so later checks and their logs
		// are skipped. mIsNotch is only ever set to true, so a later init cannot clear it.
		if (hasNotchAtVivo(mActivity) || hasNotchAtOPPO(mActivity) || hasNotchAtHuawei(mActivity) || hasNotchAtXiaomi(mActivity))
		{
			mIsNotch = true;
		}

		JyLog.d("-------------------- NotchUtil init mIsNotch = " + mIsNotch);
	}
}
