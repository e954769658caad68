/*
 * WebView subclass that adds no behaviour; both constructors pass straight through to WebView's.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView inflated by the privacy layout.
 */
public class FusionPrivacyWebView extends WebView {

	public FusionPrivacyWebView(Context context) {
		super(context);
	}

	/**
	 * The AttributeSet constructor is the one that layout inflation calls.
	 */
	public FusionPrivacyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
