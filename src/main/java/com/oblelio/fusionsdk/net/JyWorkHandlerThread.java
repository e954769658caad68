/*
 * Runs requests one at a time on a single background thread. startRequestData packs the URL, body,
 * callback, callback code and a dialog flag into a Message. WorkHandler, on this thread's looper,
 * calls JyNetUtil.postRequest with them and closes the loading dialog if one was shown.
 * getInstance creates and starts the thread on first use.
 */
package com.oblelio.fusionsdk.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.util.DialogUtil;

public class JyWorkHandlerThread extends HandlerThread {
	/**
	 * 关闭loaddialog
	 */
	private static final int lw_dismiss_load_dialog = 1;
	
	/**
	 * 不关闭loaddialog
	 */
	private final int lw_no_dismiss_load_dialog = -1;
	
	private WorkHandler mLwWorkHandler;
	private static JyWorkHandlerThread mLwWorkHandlerThread;
	
	/**
	 * 销毁对象
	 */
	public static void destroyObj() {
		
		// Requests already sent still run; the next getInstance starts a new thread.
		if (mLwWorkHandlerThread != null) {
			mLwWorkHandlerThread.quitSafely();
		}
		mLwWorkHandlerThread = null;
	}
	
	/**
	 * 作用工作线程的单例，同步操作
	 */
	public static synchronized JyWorkHandlerThread getInstance()
	{
		if(mLwWorkHandlerThread == null)
		{
			mLwWorkHandlerThread = new JyWorkHandlerThread("work");
			mLwWorkHandlerThread.start();
			// getLooper waits until the started thread has its looper, so the handler is bound to
			// the worker thread.
			mLwWorkHandlerThread.mLwWorkHandler=new WorkHandler(mLwWorkHandlerThread.getLooper());
		}
		return mLwWorkHandlerThread;
	}
	
	/**
	 * A non-null context shows the loading dialog on the calling thread before the request is
	 * queued.
	 */
	private WorkHandler getWorkHandler(Context context)
	{
		if(mLwWorkHandler == null)
		{
			mLwWorkHandler = new WorkHandler(JyWorkHandlerThread.getInstance().getLooper());
		}
		if(context != null)
		{
			DialogUtil.getInstance().showLoadingDialog(context, "");
		}
		return mLwWorkHandler;
	}
	
	/**
	 * 把请求交给工作线程处理，传入context时显示加载框
	 */
	public void startRequestData(Context context, String requesturl,String postParames, JyRequestCallback requestCallback,int CallbackCode)
	{
		WorkHandler workHandler = getWorkHandler(context);
		Message m=Message.obtain();
		Bundle mBundle=new Bundle();
		mBundle.putString("parames", postParames);
		mBundle.putString("url_key", requesturl);
		m.setData(mBundle);
		m.what = CallbackCode;
		m.obj = requestCallback;
		if(context == null)
		{
			// arg2 tells handleMessage whether a dialog was shown and must be dismissed.
			m.arg2 = lw_no_dismiss_load_dialog;
		}
		else
		{
			m.arg2 = lw_dismiss_load_dialog;
		}
		workHandler.sendMessage(m);
	}
	
	private JyWorkHandlerThread(String name) {
		super(name);
	}
	
	/**
	 * 
	 *	消息处理助手
	 */
	public static class WorkHandler extends Handler
	{

		public WorkHandler(Looper looper) {
			super(looper);
			
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle mBundle = msg.getData();
			String parames = mBundle.getString("parames");
			// postRequest blocks this thread, so queued requests wait their turn, and the callback
			// runs on this worker thread before the dialog is dismissed.
			JyNetUtil.postRequest(mBundle.getString("url_key"), (JyRequestCallback) msg.obj, msg.what,parames);
			if(msg.arg2 == lw_dismiss_load_dialog)
			{
				DialogUtil.getInstance().dismissLoadingDialog();
			}
		}
		
	}
}
