// Stand-in for Martin Pearman's WebViewExtras library: a chrome client and cache clearing.
package uk.co.martinpearman.b4a.webviewextras;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class WebViewExtras {

	/** Gives wv a plain WebChromeClient (JavaScript dialogs, progress); it raises no events. */
	public static void addWebChromeClient(BA ba, WebView wv, String eventName) {
		wv.setWebChromeClient(new WebChromeClient());
	}

	public static void clearCache(WebView wv, boolean includeDiskFiles) {
		wv.clearCache(includeDiskFiles);
	}
}
