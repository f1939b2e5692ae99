package com.solsatra.glads;

// loads the banner's HTML; GLWebViewClient shows it when the page has finished
class BannerShowTask implements Runnable
{
	final String html;

	BannerShowTask(String html)
	{
		this.html = html;
	}

	@Override
	public void run()
	{
		GLAdBanner.setup();
		GLAdBanner.clickSent = false;
		GLAdBanner.webView.loadDataWithBaseURL(GLAds.getGLAdsBaseURL(), html, "text/html", "UTF-8", null);
	}
}
