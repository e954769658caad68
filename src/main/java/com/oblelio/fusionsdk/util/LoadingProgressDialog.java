/*
 * Keeps one lazily created holder whose single ProgressDialog is replaced on each show. Every show
 * first dismisses the earlier dialog, and a finishing Activity gets no new one.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time, shown while a fusion server request runs.
 */
public class LoadingProgressDialog {

	private static LoadingProgressDialog instance = null;
	private ProgressDialog progressDialog;

	public static LoadingProgressDialog getInstance() {
		if (instance == null) {
			instance = new LoadingProgressDialog();
		}
		return instance;
	}

	public void showProgressDialog(Context context, String tip) {
		// Dismissing first means a second show never leaves the earlier dialog on screen after its
		// reference is lost.
		disProgressDialog();
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(tip);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void disProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next show starts with no leftover
		// dialog.
		progressDialog = null;
	}
}
