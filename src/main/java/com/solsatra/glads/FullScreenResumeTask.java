package com.solsatra.glads;

import android.os.Looper;

// resumes the full screen ad's page and video; started as a thread, it hands itself to the UI thread
class FullScreenResumeTask extends Thread
{
	@Override
	public void run()
	{
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			GLAds.getParentView().post(this);
			return;
		}
		if (GLAdFullScreen.webView != null)
			GLAdFullScreen.webView.onResume();
		if (GLAdFullScreen.videoView != null)
			GLAdFullScreen.videoView.resume();
	}
}
