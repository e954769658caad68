package com.oblelio.fusionsdk.util.deviceutil.helper;

import android.content.Context;

/** Stand-in for the phone maker's OAID service, which can't be had here: reports an empty id. */
public class OAIDHelper {

	private final AppIdsUpdater updater;

	public OAIDHelper(AppIdsUpdater updater) {
		this.updater = updater;
	}

	public void getOAid(Context context) {
		updater.OnIdsAvalid("");
	}
}
