/*
 * Shows and hides a full-screen loading dialog through a shared instance. showLoadingDialog
 * dismisses any dialog from this instance that is still showing before it builds a new one.
 * dismissLoadingDialog closes the current one.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;

/**
 * 对话框加载
 */
public class DialogUtil implements DialogInterface.OnCancelListener{
	private  Dialog  loadingDialog;
	public static DialogUtil dialogUtil;
	
	public  static DialogUtil getInstance(){
		if (dialogUtil==null) {
			dialogUtil=new DialogUtil();
		}
		return dialogUtil;
	}
	public synchronized void dismissLoadingDialog() {
		try{
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}catch (Exception e) {
			JyLog.e("dismissLoadingDialog"+e.getMessage(),e);
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		JyLog.e("DialogInterface,onCancel");
	}
	public synchronized void showLoadingDialog( Context context,String str) {
		synchronized (context) {
		dismissLoadingDialog();
		// Showing a dialog on a finishing Activity can fail, so the call returns after the dismiss
		// and shows nothing.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return;
			}
		}
		loadingDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
		View layout = CustomResourceMgmt.getInstance(context)
		.getLayout("lw_custom_dialog");
		loadingDialog.setContentView(layout);
		// With cancel disabled, the back key does not close the dialog, so onCancel only logs when
		// cancel() is called in code.
		loadingDialog.setCancelable(false);
		loadingDialog.setOnCancelListener(this);
		loadingDialog.show();
		}
	}
}
