/*
 * A single callback that hands one id string to whoever implements it.
 */
package com.oblelio.fusionsdk.util.deviceutil.helper;

public interface AppIdsUpdater {
	void OnIdsAvalid(String id);
}
