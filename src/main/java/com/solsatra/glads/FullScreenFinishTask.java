package com.solsatra.glads;

import android.app.Activity;

// the ad's activity has ended: its views are freed, and an ad still on is cancelled
class FullScreenFinishTask extends Thread
{
	final Activity activity;

	FullScreenFinishTask(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (GLAdFullScreen.finishRequested)
		{
			GLAdFullScreen.finishRequested = false;
			return;
		}
		if (GLAdFullScreen.rootLayout != null && GLAdFullScreen.rootLayout.getContext() == activity)
			GLAds.getParentView().post(new FullScreenDestroyTask());
		if (GLAds.fullScreenAdState != 2)
			GLAds.cancelFullScreenAd(false, false);
	}
}
