// Stand-in for the B4A runtime's WebView (WebViewWrapper): raises eventName_pagefinished(url).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {

	@Override
	protected WebView createView(Context c) {
		return new WebView(c);
	}

	/** Also sets the client that raises eventName_pagefinished(url). */
	@Override
	public void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		getObject().setWebViewClient(pageEventsClient(ba, eventName));
	}

	/** A client that keeps pages in the WebView and raises eventName_pagefinished(url) on ba, the WebView as sender. */
	public static WebViewClient pageEventsClient(final BA ba, String eventName) {
		final String event = eventName + "_pagefinished";
		return new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				ba.raiseEvent(view, event, url);
			}
		};
	}

	public void LoadUrl(String url) {
		getObject().loadUrl(url);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		getObject().getSettings().setJavaScriptEnabled(enabled);
	}
}
