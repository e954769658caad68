/*
 * Loads SDK configuration from the app's assets once and serves string lookups from it.
 * setSdkConfig first tries the fssdk_config3 asset as Base64 text. If that asset is missing, it
 * reads fssdk_config as bytes, decrypts it with AzDG, and expects the settings nested under the
 * first top-level key. The flattened pairs are cached in _keyValues. Getters return null until
 * loading succeeds, and getPlatformTag loads the config on demand.
 */
package com.oblelio.fusionsdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.oblelio.fusionsdk.util.AzDG;
import com.oblelio.fusionsdk.util.Base64Utils;
import com.oblelio.fusionsdk.util.JyLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FusionConfigHelper {

	private static FusionConfigHelper _instance = null;

	private HashMap<String, String> _keyValues;

	private FusionConfigHelper() {

	}

	public static FusionConfigHelper getInstance() {
		if (_instance == null) {
			_instance = new FusionConfigHelper();
		}
		return _instance;
	}

	public boolean setSdkConfig(Context context) {
		// Once loaded, the assets are never read again.
		if (_keyValues != null) {
			return true;
		}

		boolean isPlain = false;
		String base64Config = getFromAssets(context, "fssdk_config3");

		String jsonString = "";
		if (base64Config != null) {
			jsonString = Base64Utils.decodeToString(base64Config);
			// isPlain marks the Base64 layout, where the settings sit at the top level rather than
			// under a wrapper key.
			isPlain = true;
		} else {
			byte[] byteContent = getBytesFromAssets(context, "fssdk_config");
			if (byteContent == null) {
				return false;
			}

			byte[] decryptByteContent = AzDG.decrypt(byteContent, "YOUR_CONFIG_KEY".getBytes());
			jsonString = new String(decryptByteContent);

		}
		// The map is created before parsing; the catch resets it to null, so a failed load is
		// retried on the next call.
		_keyValues = new HashMap<String, String>();

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.names();

			if (jsonArray.length() == 0) {
				JyLog.e("SDK配置文件错误！内容为空！");
				return false;
			}

			// 加密配置的内容包在第一个键之下
			if (!isPlain) {
				String versionKey = jsonArray.getString(0);
				// The encrypted layout is {"<first key>": {settings}}; only the first name's
				// object is read.
				jsonObject = jsonObject.getJSONObject(versionKey);
			}

			if (jsonObject != null) {
				Iterator<String> keys = jsonObject.keys();

				while (keys.hasNext()) {
					String key = keys.next();
					// optString turns non-string values into text; for example, the number 1001 is
					// stored as "1001".
					String value = jsonObject.optString(key);
					_keyValues.put(key, value);
				}
			} else {
				JyLog.e("SDK配置文件错误！配置项为空！");
				return false;
			}
		} catch (Exception ex) {
			JyLog.e(ex.getMessage(), ex);
			_keyValues = null;
			return false;
		}

		return true;
	}

	public byte[] getBytesFromAssets(Context context, String fileName) {
		try {
			// Reads the whole asset in 1024-byte chunks; a missing asset logs a warning and yields
			// null.
			BufferedInputStream is = new BufferedInputStream(context.getResources().getAssets().open(fileName));
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 创建一个字节数组输出流
			byte[] buffer = new byte[1024]; // 创建一个默认大小的缓冲区

			int len;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			byte[] resultByte = baos.toByteArray();

			is.close();
			baos.close();

			return resultByte;
		} catch (Exception ex) {
			JyLog.w(ex.getMessage(), ex);
			JyLog.w("getBytesFromAssets error!!!!!! fileName = " + fileName);
		}

		return null;
	}

	public String getFromAssets(Context context, String fileName) {
		try {
			InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));

			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String resultString = "";
			// Lines are joined without separators, so line breaks are dropped from the returned
			// text.
			while ((line = bufReader.readLine()) != null)
				resultString += line;
			bufReader.close();

			return resultString;
		} catch (Exception ex) {
			JyLog.w(ex.getMessage(), ex);
			JyLog.w("getBytesFromAssets error!!!!!! fileName = " + fileName);
		}

		return null;
	}

	public String getSdkParam(String key) {
		if (_instance == null || _keyValues == null) {
			return null;
		}

		// The key is lower-cased before lookup, so only entries whose configured keys are already
		// lower case can be found.
		return _keyValues.get(key.toLowerCase());
	}

	@Deprecated
	public void setSdkParam(String key, String value) {
		if (_instance == null || _keyValues == null) {
			return;
		}

		_keyValues.put(key, value);
	}

	public String getPlatformTag(Context context) {
		if (_keyValues == null) {
			setSdkConfig(context);
		}
		return getSdkParam("platform_tag");
	}

	public int getFsAppID() {
		String str = getSdkParam("fs_app_id");
		// A missing or non-numeric value makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(str);
	}

	public String getFsAppKey() {
		return getSdkParam("fs_app_key");
	}

	public String getProjectName() {
		// Keeps the text before the first "-", for example "demo-android" gives "demo"; a missing
		// value gives "".
		String str = getSdkParam("fs_app_name");
		String projectName = "";
		if (!TextUtils.isEmpty(str)) {
			String[] sArr = str.split("-");
			if (!TextUtils.isEmpty(sArr[0])) {
				projectName = sArr[0];
			}
		}
		return projectName;
	}

	public String getSdkName() {
		return getSdkParam("sdk_name");
	}
}
