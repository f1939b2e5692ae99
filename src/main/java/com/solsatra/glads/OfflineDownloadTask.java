package com.solsatra.glads;

// fetches the offline banner and full screen ads again
class OfflineDownloadTask extends Thread
{
	@Override
	public void run()
	{
		GLAds.startBannerOfflineConnection();
		GLAds.startFullScreenAdOfflineConnection();
	}
}
