// Stand-in for the Derefu web view helper (com.dere.hunj.Derefu): applies the web settings that the pages need.
package com.dere.hunj;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class Derefu {
	/** The WebView to set up. */
	public Object wv;

	/**
	 * Turns on JavaScript and DOM storage, the wide view port in overview mode, zoom controls off and mixed
	 * content allowed. The WebView's client is left as it is, so its page events still come.
	 */
	public void mywebviewset() {
		WebSettings s = ((WebView) wv).getSettings();
		s.setJavaScriptEnabled(true);
		s.setDomStorageEnabled(true);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setBuiltInZoomControls(false);
		s.setDisplayZoomControls(false);
		s.setSupportZoom(false);
		s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
	}
}
