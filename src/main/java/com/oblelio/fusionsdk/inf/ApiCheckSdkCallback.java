/*
 * Callback that hands over the check-SDK result as a key-to-value map.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

public interface ApiCheckSdkCallback {
	void onCheckSdkCallback(Map<String, Object> dataMap);
}
