package com.solsatra.glads;

// follows an ad's redirect link off the UI thread and opens where it leads
class RedirectTask implements Runnable
{
	final GLWebViewClient client;
	final String url;

	RedirectTask(GLWebViewClient client, String url)
	{
		this.client = client;
		this.url = url;
	}

	@Override
	public void run()
	{
		String target = client.resolveRedirect(url);
		client.openUrl(target != null ? target : url);
		if (client.adType == GLWebViewClient.modeBanner)
			GLAdBanner.sendClickEvent();
		if (client.adType == GLWebViewClient.modeFullscreen)
			GLAdFullScreen.sendClickEvent();
	}
}
