package com.solsatra.glads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// the page's alert and confirm dialogs, with the buttons in the game's language
class FullScreenChromeClient extends WebChromeClient implements DialogInterface.OnClickListener
{
	JsResult result;

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result)
	{
		this.result = result;
		new AlertDialog.Builder(view.getContext()).setMessage(message).setCancelable(false)
			.setPositiveButton(GLAds.okTexts[GLAds.getLgIdx()], this).show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
	{
		this.result = result;
		new AlertDialog.Builder(view.getContext()).setMessage(message).setCancelable(false)
			.setPositiveButton(GLAds.okTexts[GLAds.getLgIdx()], this)
			.setNegativeButton(GLAds.closeTexts[GLAds.getLgIdx()], this).show();
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
			result.confirm();
		else
			result.cancel();
	}
}
