package w1;

import android.content.Context;

import com.oblelio.fusionsdk.util.deviceutil.NotchUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GameUtils {

	/**
	 * Values the engine keeps by key; MainActivity reads "cdnurl".
	 */
	public static Map<String, String> layaKeyValue = new HashMap<String, String>();

	/**
	 * The screen's notch: "is", "size", "rect1", "inset1", ...
	 */
	static Map<String, Object> notchInfo = new HashMap<String, Object>();

	/**
	 * The asset's path "folder/name", or "" when it does not exist.
	 */
	public static String isFileExistsInAssets(String folder, String name) {
		try {
			String[] names = JSBridge.mMainActivity.getAssets().list(folder);
			if (names != null && Arrays.asList(names).contains(name)) {
				return folder + "/" + name;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean isAssetsFileExists(Context context, String name) {
		try {
			context.getAssets().open(name).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static void putNotchInfo(String key, Object value) {
		notchInfo.put(key, value);
	}

	/**
	 * Below API 28: the vendors' own notch checks.
	 */
	public static boolean isNotch() {
		return NotchUtil.getInstance().getIsNotch();
	}

	/**
	 * Below API 28: the notch's height, taken as the status bar's; 0 without a notch.
	 */
	public static int getNotchValue() {
		if (!isNotch()) {
			return 0;
		}
		Context context = JSBridge.mMainActivity;
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
	}

	public static void rebootApp() {
		MainActivity.restart();
	}
}
