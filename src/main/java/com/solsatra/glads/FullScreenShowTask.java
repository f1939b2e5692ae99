package com.solsatra.glads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

// hands the ad's HTML to the GLAdFullScreen activity and starts it
class FullScreenShowTask extends Thread
{
	final String html;
	final boolean landscape;

	FullScreenShowTask(String html, boolean landscape)
	{
		this.html = html;
		this.landscape = landscape;
	}

	@Override
	public void run()
	{
		GLAdFullScreen.pendingHtml = html;
		Context context = Utils.getContext();
		Intent intent = new Intent(context, GLAdFullScreen.class).putExtra("landscape", landscape);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
