package com.solsatra.glads;

class BannerPauseTask implements Runnable
{
	@Override
	public void run()
	{
		if (GLAdBanner.webView != null)
			GLAdBanner.webView.onPause();
	}
}
