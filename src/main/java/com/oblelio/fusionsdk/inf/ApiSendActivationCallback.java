/*
 * Callback that hands over the activation request's result as a key-to-value map.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

public interface ApiSendActivationCallback {
	void onSendActivationCallback(Map<String, Object> resultMap);
}
