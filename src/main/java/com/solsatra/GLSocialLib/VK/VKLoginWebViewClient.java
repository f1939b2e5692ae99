/*
 * Watches navigation in the WebView of VKLoginActivity during the VK OAuth login, logging page
 * events with token-bearing URLs masked. When a navigated URL carries the token markers, it
 * returns the full URL in the VKLogin extra with RESULT_OK and finishes the activity. The bare
 * blank.html redirect ends it as RESULT_CANCELED, and any other URL is loaded in the same view.
 */
package com.solsatra.GLSocialLib.VK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

class VKLoginWebViewClient extends WebViewClient {
	final VKLoginActivity loginActivity;

	VKLoginWebViewClient(VKLoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	// Keeps OAuth tokens out of the debug log.
	private static String loggableUrl(String url) {
		// A URL is masked if access_token appears anywhere in it, whether in the path, query or
		// fragment.
		return url.contains("access_token") ? "[url with access token]" : url;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (url != null)
			ConsoleAndroidGLSocialLib
					.Log_Debug("VKWebViewClient: onPageFinished() Webview loaded URL: "
							+ loggableUrl(url));
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (url != null)
			ConsoleAndroidGLSocialLib
					.Log_Debug("VKWebViewClient: onPageStarted() Webview loading URL: "
							+ loggableUrl(url));
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (description != null)
			ConsoleAndroidGLSocialLib
					.Log_Debug("VKWebViewClient: onReceivedError()" + errorCode
							+ description);
		else
			ConsoleAndroidGLSocialLib
					.Log_Debug("VKWebViewClient: onReceivedError()" + errorCode);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null) {
			ConsoleAndroidGLSocialLib
					.Log_Debug("VKWebViewClient: shouldOverrideUrlLoading(WebView view, String url): "
							+ loggableUrl(url));

			// All three markers are required; a URL with access_token but no user_id is not a
			// success, and if it is the blank.html page it ends as a cancel.
			boolean contains_token = (url.contains("access_token")
					&& url.contains("expires_in") && url.contains("user_id"));

			boolean is_VK_window = url.startsWith("https://oauth.vk.com/blank.html");

			if (contains_token) {
				ConsoleAndroidGLSocialLib
						.Log_Debug("VKWebViewClient: shouldOverrideUrlLoading() no error");
				Intent intent = new Intent();
				// The caller gets the whole URL, token included, and must parse the values out of
				// it itself.
				intent.putExtra("VKLogin", url);
				loginActivity.setResult(Activity.RESULT_OK, intent);
				loginActivity.finish();
				return true;
			} else if (is_VK_window) {
				// Redirect page without a token: report as canceled
				Intent intent = new Intent();
				intent.putExtra("VKLogin", url);
				loginActivity.setResult(Activity.RESULT_CANCELED, intent);
				loginActivity.finish();

				return true;
			} else if (view != null)
			{
				// Loading the URL here and returning true keeps the login flow inside this WebView
				// instead of handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		}
		// A null URL falls through to false, so the WebView performs the load itself.
		return false;
	}
}
