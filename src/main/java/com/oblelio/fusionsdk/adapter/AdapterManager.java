package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Locale;

/**
 * Makes the channel adapter named by the config's sdk_name once per process, e.g. "bingxue" gives
 * com.oblelio.fusionsdk.adapter.SDKbingxueAdapter, and hands the same one out after that.
 */
public class AdapterManager {

	private static BaseAdapter _adapter = null;

	public static synchronized BaseAdapter initAdapter(Activity activity) {
		if (_adapter == null) {
			String sdkName = FusionConfigHelper.getInstance().getSdkName();
			if (sdkName == null) {
				JyLog.e("AdapterManager sdk_name is missing from the config");
				return null;
			}
			String adapterName = "com.oblelio.fusionsdk.adapter.SDK" + sdkName.toLowerCase(Locale.ROOT)
					+ "Adapter";
			try {
				_adapter = (BaseAdapter) Class.forName(adapterName).newInstance();
			} catch (Exception e) {
				JyLog.e("创建" + adapterName + "失败", e);
			}
		}
		return _adapter;
	}

	public static BaseAdapter getAdapter() {
		return _adapter;
	}
}
