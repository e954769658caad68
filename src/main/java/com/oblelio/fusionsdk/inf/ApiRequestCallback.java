/*
 * Turns a raw network response into SDK-level callbacks. A network layer calls onRequestCallback,
 * which first posts a dismiss message to the optional loading-dialog handler. Then, on the UI
 * thread, it either handles a connection failure or parses the JSON and passes code, msg and data
 * to the abstract and overridable callbacks. A connection failure shows the retry dialog only for
 * request types 107 and 108, and its buttons report back through the ApiNetworkErrCallback methods
 * this class also implements. A loading dialog exists only with the three-argument constructor and
 * only when saved settings enable it.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;
import com.oblelio.fusionsdk.util.PostParamesUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api数据请求回调封装
 */
public abstract class ApiRequestCallback implements JyRequestCallback, ApiNetworkErrCallback {

	private Activity context = null;
	/**
	 * Stays null with the two-argument constructor, so no loading dialog is shown or dismissed.
	 */
	private Handler dialogHandler = null;
	/**
	 * Defaults to empty, so the error tip never prints null for the URL.
	 */
	private String requestURL = ""; 

	public ApiRequestCallback(Activity activity, String url) {
		this.context = activity;
		if(url != null){
			this.requestURL = url;
		}
	}

	public ApiRequestCallback(Activity activity, String loading, String url) {
		this.context = activity;
		if(url != null){
			this.requestURL = url;
		}
		// Creating the handler also posts the show message, so the dialog appears as soon as the
		// callback is built, before any result arrives.
		initWaitingDialogHandler(activity, loading);
	}

	@Override
	public boolean onRequestCallback(final int requestType, final boolean isNetworkSucc, final String result) {
		if (dialogHandler != null) {
			// Message 1 dismisses the loading dialog, and it is sent before the result is
			// dispatched, for both success and failure.
			dialogHandler.sendEmptyMessage(1);
		}
		
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {               
				try{
					if (!isNetworkSucc) { // 网络连接错误
						JyLog.e("examplesdk发送API请求数据失败, 网络连接出错!"+getApiErrorTip(requestType, result));
						// Other request types only log the failure, with no tip and no retry
						// dialog.
						if (requestType == 107 || requestType == 108) {
							if(FsLocalSaveHelper.getInstance().isShowErrTip()){
								if(context != null){
									JyUtil.showTip(context, "examplesdk发送API请求数据失败, 网络连接出错requestType = " + requestType+"\r\n"+requestURL+"\r\nresult:"+(result == null?"":result));
								}
							}
							doApiNetworkErrCallback(context, ApiRequestCallback.this);
						}
					} else {
						Map<String, Object> dataMap = PostParamesUtil.getMapForJson(result);
						// An unparsable body reaches both callbacks as code -1 with a null
						// payload.
						if(dataMap == null){
							onApiRequestCallback(-1, "API请求发生服务器错误！请联系GM解决", null);
							onApiRequestJsonCallback(-1, "API请求发生服务器错误！请联系GM解决", null);
						}else{
							// A missing or non-integer code throws here, and the catch below only
							// logs it, so neither callback runs.
							int code = (Integer) dataMap.get("code");
							String msg = (String) dataMap.get("msg");
							onApiRequestCallback(code, msg, dataMap);
							// Parses the raw result a second time so that subclasses using JSON
							// get an org.json view of the same body.
							onApiRequestJsonCallback(code, msg, new JSONObject(result));
						}
					}
				}catch(Exception e){
 					JyLog.e("onRequestCallback Exception:" + e.getMessage(), e);
				}
			}
		});
		// Returns false whatever the outcome, because handling happens later on the UI thread.
		return false;
	}

	private String getApiErrorTip(int requestType, String result){
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("API请求错误");
		sBuffer.append(" [  ");
		sBuffer.append("requestType=");
		sBuffer.append(requestType);
		sBuffer.append(", ");
		sBuffer.append("result=");
		sBuffer.append(result);
		sBuffer.append("]");
		return sBuffer.toString();
	}

	/**
	 * Api请求的数据回调(Map类型)
	 * @param code
	 * @param msg
	 * @param dataMap
	 */
	public abstract void onApiRequestCallback(int code, String msg, Map<String, Object> dataMap);
	
	/**
	 * Api请求的数据回调(JSONObject类型)
	 * @param code
	 * @param msg
	 * @param jsonObj
	 */
	public void onApiRequestJsonCallback(int code, String msg, JSONObject jsonObj){}

	/**
	 * 获取需要的json数据类型
	 * @param initParams
	 * @return
	 * @throws JSONException
	 */
	public abstract JyJsonObject getDataJson(FsInitParams initParams) throws JSONException;

	private void doApiNetworkErrCallback(final Activity activity, final ApiNetworkErrCallback callback) {
			FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();
		// Type 1 shows OK and Cancel, and type 2 shows only OK. Any other value shows no dialog,
		// so the callback hears nothing.
		if (initParams.networkErrorReconnectType == 1) { // 带取消按钮的提示框
			newNetworkConnDialog(activity, callback).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onNetworkErrCancelCallback();
				}
			}).show();
		} else if (initParams.networkErrorReconnectType == 2) { // 只有确定按钮的提示框
			newNetworkConnDialog(activity, callback).show();
		}
	}

	private AlertDialog.Builder newNetworkConnDialog(Activity activity,	final ApiNetworkErrCallback callback) {
		// The dialog is not cancelable, so the user must press a button, and each press reaches
		// the callback.
		return new AlertDialog.Builder(activity).setTitle("网络连接失败").setMessage("请检查网络后重试").setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onNetworkErrOkCallback();
					}
				}).setCancelable(false);
	}

	private void initWaitingDialogHandler(final Activity context, final String loadingTip) {
		dialogHandler = new Handler(context.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					LoadingProgressDialog.getInstance().showProgressDialog(context, loadingTip);
				}

				if (msg.what == 1) {
					// Skips dismissal once the activity is finishing, so the dialog is not touched
					// while its window is going away.
					if (context == null || context.isFinishing()) {
						return;
					}
					LoadingProgressDialog.getInstance().disProgressDialog();
				}
			}

		};

		// The show message is posted only when saved settings allow the loading dialog, but the
		// dismiss message is still sent later either way.
		if(FsLocalSaveHelper.getInstance().isShowLoadingDialog()){
			if (dialogHandler != null) {
				dialogHandler.sendEmptyMessage(0);
			}
		}
	}

}
