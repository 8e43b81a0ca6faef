/*
 * WebView client that logs each URL it is asked to load and opens links ending in .apk through an
 * ACTION_VIEW intent started from the browser window, leaving all other URLs to load in the view.
 */
package ru.nordavan.taxi.activities;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

final class ApkLinkWebClient extends WebViewClient {
	
	ApkLinkWebClient(WebBrowserWin browser) {
		this.browser = browser;
	}

	// .apk links are handed to the system instead of being loaded in the page
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Log.i(WebBrowserWin.class.getSimpleName(), url);
		// Lower-casing first lets ".APK" and mixed case match too.
		if (url.toLowerCase(Locale.getDefault()).endsWith(".apk"))
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			browser.startActivity(intent);
			return true;
		}
		return false;
	}

	final WebBrowserWin browser;
	
}
