package com.solsatra.glads;

class BannerResumeTask implements Runnable
{
	@Override
	public void run()
	{
		if (GLAdBanner.webView != null)
			GLAdBanner.webView.onResume();
	}
}
