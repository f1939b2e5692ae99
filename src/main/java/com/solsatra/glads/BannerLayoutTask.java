package com.solsatra.glads;

class BannerLayoutTask implements Runnable
{
	@Override
	public void run()
	{
		if (GLAdBanner.webView != null && GLAdBanner.layoutParams != null)
			GLAdBanner.webView.setLayoutParams(GLAdBanner.layoutParams);
	}
}
