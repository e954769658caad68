package com.oblelio.fusionsdk.resource.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Looks up the app's resources by name, so the SDK needs no R class of its own.
 */
public class CustomResourceMgmt {

	private Context context;

	private CustomResourceMgmt(Context context) {
		this.context = context;
	}

	/**
	 * Bound to the caller's context, so layouts take its theme.
	 */
	public static CustomResourceMgmt getInstance(Context context) {
		return new CustomResourceMgmt(context);
	}

	/**
	 * 0 when there is no such resource.
	 */
	public int getIdentifier(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public View getLayout(String name) {
		return LayoutInflater.from(context).inflate(getIdentifier(name, "layout"), null);
	}
}
