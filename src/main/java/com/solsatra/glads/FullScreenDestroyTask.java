package com.solsatra.glads;

import android.view.ViewGroup;

// takes the full screen ad's views out and frees them, so that the next ad sets up anew
class FullScreenDestroyTask implements Runnable
{
	@Override
	public void run()
	{
		if (GLAdFullScreen.rootLayout != null && GLAdFullScreen.rootLayout.getParent() != null)
			((ViewGroup) GLAdFullScreen.rootLayout.getParent()).removeView(GLAdFullScreen.rootLayout);
		if (GLAdFullScreen.videoView != null)
			GLAdFullScreen.videoView.stopPlayback();
		if (GLAdFullScreen.webView != null)
			GLAdFullScreen.webView.destroy();
		GLAdFullScreen.rootLayout = null;
		GLAdFullScreen.webView = null;
		GLAdFullScreen.videoView = null;
		GLAdFullScreen.webViewCreated = false;
		GLAdFullScreen.hasJsInterface = false;
		GLAdFullScreen.backHandledByPage = false;
	}
}
