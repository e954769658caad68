/*
 * Callback that hands over the pay request's result as a map of order parameters.
 */
package com.oblelio.fusionsdk.inf;

import java.util.Map;

public interface ApiPayRequestCallback {
	void onPayRequestCallback(Map<String, Object> payParamsMap);
}
