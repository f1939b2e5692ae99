package com.solsatra.glads;

class FullScreenPauseTask implements Runnable
{
	@Override
	public void run()
	{
		if (GLAdFullScreen.webView != null)
			GLAdFullScreen.webView.onPause();
	}
}
