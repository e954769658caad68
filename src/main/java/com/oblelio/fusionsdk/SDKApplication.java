/*
 * Application that loads the fusion config early and forwards lifecycle events to an optional
 * channel-specific proxy found by reflection. attachBaseContext runs first: it loads the config,
 * builds the proxy from the configured SDK name and hands it the base context.
 * onConfigurationChanged and onCreate then forward to that proxy only if one was built.
 */
package com.oblelio.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.IApplicationListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Locale;

public class SDKApplication extends Application {

	private IApplicationListener listener;

	private void initFusionConfig() {
		FusionConfigHelper.getInstance().setSdkConfig(this);
	}

	private IApplicationListener initProxyApplication() {
		// For example, SDK name "Abc" gives com.oblelio.fusionsdk.adapter.SDKabcApplication, which
		// needs a public no-arg constructor.
		String appName = "com.oblelio.fusionsdk.adapter.SDK"
				+ FusionConfigHelper.getInstance().getSdkName().toLowerCase(Locale.ROOT) + "Application";
		Class<?> klass;
		// A missing class means this channel has no proxy and is ignored silently. Instantiation
		// and access failures are logged. Every failure returns null, so the later lifecycle
		// forwards are skipped.
		try {
			klass = Class.forName(appName);
			IApplicationListener listener = (IApplicationListener) klass.newInstance();
			return listener;
		} catch (ClassNotFoundException e) {
			// 该渠道没有代理 Application 时忽略
		} catch (InstantiationException e) {
			JyLog.e(e.getMessage(), e);
			JyLog.e("创建" + appName + "失败");
		} catch (IllegalAccessException e) {
			JyLog.e(e.getMessage(), e);
		}
		return null;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// The config must be loaded before the proxy lookup, because the class name is built from
		// the configured SDK name.
		initFusionConfig();
		listener = initProxyApplication();
		if (listener != null) {
			listener.onProxyAttachBaseContext(base);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (listener != null) {
			listener.onProxyConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (listener != null) {
			listener.onProxyCreate(this);
		}
	}

}
