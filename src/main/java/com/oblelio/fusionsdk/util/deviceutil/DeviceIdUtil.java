/*
 * Produces a device id that stays stable across runs, stored in private SharedPreferences
 * "fs_local_device" together with the kind of source it came from. init loads a stored id, or else
 * asks OAIDHelper for an OAID. Its callback runs on the UI thread and hashes and stores the OAID
 * only if no id is set yet. getDeviceId returns the cached id or falls back to getLocalDeviceId,
 * which returns the stored id or makes and stores a hashed random UUID. Whichever of the two fills
 * mDeviceId first decides the id.
 */
package com.oblelio.fusionsdk.util.deviceutil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oblelio.fusionsdk.helper.JyGameHelper;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.deviceutil.helper.AppIdsUpdater;
import com.oblelio.fusionsdk.util.deviceutil.helper.OAIDHelper;

import java.util.UUID;

public class DeviceIdUtil
{
	/**
	 * Type strings stored beside the id; getRealId maps them to flags 1 to 4.
	 */
	public static String DEVICE_ID_TYPE_OIAD = "oaid";
	public static String DEVICE_ID_TYPE_IMEI = "imei";
	public static String DEVICE_ID_TYPE_ANDROID_ID = "android_id";
	public static String DEVICE_ID_TYPE_RANDOM_UUID = "random_uuid";

	private static DeviceIdUtil _instance = null;
	/**
	 * Holds any Context; set by init or by the first getDeviceId.
	 */
	private Context mActivity = null;
	private OAIDHelper mOaidHelper = null;
	private String mDeviceId = "";
	private String mDeviceIdType = "";
	private String sharedIdTagName = "fs_local_device_id";
	private String sharedTypeTagName = "fs_local_device_type";
	private String sharedFileName = "fs_local_device";

	public static DeviceIdUtil getInstance()
	{
		if (null == _instance)
		{
			_instance = new DeviceIdUtil();
		}

		return _instance;
	}

	/**
	 * Keeps the first context passed and ignores later ones. If the cached id is empty,
	 * getLocalDeviceId reads the stored one or creates a random one, and an OAID arriving later
	 * from init no longer applies.
	 */
	public String getDeviceId(Context activity)
	{
		if (mActivity == null)
			mActivity = activity;

		if (TextUtils.isEmpty(mDeviceId))
			mDeviceId = getLocalDeviceId(mActivity);
		JyLog.i("----------------DeviceIdUtil.getDeviceId mDeviceId = " + mDeviceId);
		return mDeviceId;
	}

	public String getDeviceIdType()
	{
		return mDeviceIdType;
	}

	/**
	 * Example: type "oaid" with raw id R gives "fs3_1_" followed by JyGameHelper.stringToMD5(R);
	 * the comparison ignores case, and an unrecognised type yields flag 0. The context argument is
	 * not read.
	 */
	private String getRealId(Context context, String rawId, String type)
	{
		int type_flag = 0;
		if (type.equalsIgnoreCase(DeviceIdUtil.DEVICE_ID_TYPE_OIAD))
			type_flag = 1;
		else if (type.equalsIgnoreCase(DeviceIdUtil.DEVICE_ID_TYPE_IMEI))
			type_flag = 2;
		else if (type.equalsIgnoreCase(DeviceIdUtil.DEVICE_ID_TYPE_ANDROID_ID))
			type_flag = 3;
		else if (type.equalsIgnoreCase(DeviceIdUtil.DEVICE_ID_TYPE_RANDOM_UUID))
			type_flag = 4;
		return "fs3_" + type_flag + "_" + JyGameHelper.stringToMD5(rawId);
	}

	private String getSharedSaveDeviceId(Context activity)
	{
		// 读取上次存储的id
		SharedPreferences p = activity.getSharedPreferences(sharedFileName, Activity.MODE_PRIVATE);
		String id = p.getString(sharedIdTagName, "");
		return id;
	}

	private String getSharedSaveDeviceType(Context activity)
	{
		// 读取上次存储的id类型
		SharedPreferences p = activity.getSharedPreferences(sharedFileName, Activity.MODE_PRIVATE);
		return p.getString(sharedTypeTagName, "");
	}

	/**
	 * Both keys go in one edit, so id and type are saved together; commit writes synchronously.
	 */
	private void setSharedSaveDeviceIdAndType(Context activity, String deviceId, String deviceIdType)
	{
		SharedPreferences p = activity.getSharedPreferences(sharedFileName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putString(sharedIdTagName, deviceId);
		editor.putString(sharedTypeTagName, deviceIdType);
		editor.commit();
	}

	/**
	 * A stored id is already in its final form and is returned as is, with its stored type. Only a
	 * new random UUID is hashed by getRealId, and the result is stored as random_uuid.
	 */
	@SuppressLint("NewApi")
	public String getLocalDeviceId(Context activity)
	{
		// Starts empty, so the branch below always runs.
		String localId = "";

		if (TextUtils.isEmpty(localId))
		{
			SharedPreferences p = activity.getSharedPreferences(sharedFileName, Activity.MODE_PRIVATE);
			// 读取上次存储的id
			localId = p.getString(sharedIdTagName, "");

			if (TextUtils.isEmpty(localId))
			{
				// 如果id是空的，则重新生成 UUID
				localId = UUID.randomUUID().toString();

				// The raw UUID is written first and then replaced by the hashed value in
				// setSharedSaveDeviceIdAndType below.
				SharedPreferences.Editor editor = p.edit();
				editor.putString(sharedIdTagName, localId);
				editor.commit();
			}
			else
			{
				// The type comes from its own key and is empty if only an id was ever saved.
				mDeviceIdType = getSharedSaveDeviceType(activity);
				return localId;
			}

			mDeviceIdType = DEVICE_ID_TYPE_RANDOM_UUID;
		}

		String realId = getRealId(activity, localId, mDeviceIdType);

		setSharedSaveDeviceIdAndType(activity, realId, mDeviceIdType);

		JyLog.i("----------------DeviceIdUtil.getLocalDeviceId mDeviceIdType = " + mDeviceIdType);
		JyLog.i("----------------DeviceIdUtil.getLocalDeviceId id = " + realId);

		return realId;
	}

	/**
	 * Overwrites any context that getDeviceId stored earlier.
	 */
	public void init(final Activity activity)
	{
		mActivity = activity;

		String id = getSharedSaveDeviceId(activity);
		if (TextUtils.isEmpty(id))
		{
			try
			{
				mOaidHelper = new OAIDHelper(new AppIdsUpdater()
				{
					@Override
					public void OnIdsAvalid(final String id)
					{
						activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								JyLog.i("----------------DeviceIdUtil.OnIdsAvalid id = " + id);

								if (!TextUtils.isEmpty(id))
								{
									// A non-empty id means init or getDeviceId has already settled
									// it, so an OAID that arrives later is dropped.
									if (TextUtils.isEmpty(mDeviceId))
									{
										mDeviceIdType = DEVICE_ID_TYPE_OIAD;
										mDeviceId = getRealId(activity, id, mDeviceIdType);
										setSharedSaveDeviceIdAndType(activity, mDeviceId, mDeviceIdType);

									}
								}
								else
								{
									JyLog.i("----------------DeviceIdUtil.OnIdsAvalid id is empty ");
								}
							}
						});
					}
				});
				// The result arrives asynchronously through OnIdsAvalid. If OAIDHelper throws, no
				// id is set here and the first getDeviceId falls back to a random UUID.
				mOaidHelper.getOAid(activity);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				JyLog.i("----------------DeviceIdUtil.OnIdsAvalid error ");
			}

		}
		else
		{
			// The stored value is already in hashed form, so it is used unchanged.
			mDeviceId = id;
			mDeviceIdType = getSharedSaveDeviceType(activity);
		}
	}
}
