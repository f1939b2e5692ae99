package com.solsatra.glads;

import android.view.ViewGroup;

// takes the banner's web view out of its parent and frees it
class BannerDestroyTask implements Runnable
{
	@Override
	public void run()
	{
		if (GLAdBanner.webView != null)
		{
			if (GLAdBanner.webView.getParent() != null)
				((ViewGroup) GLAdBanner.webView.getParent()).removeView(GLAdBanner.webView);
			GLAdBanner.webView.destroy();
			GLAdBanner.webView = null;
		}
		GLAdBanner.webViewCreated = false;
	}
}
