package com.solsatra.glads;

// shows an offline or embedded banner when the server's has not come in time
class BannerTimerTask implements Runnable
{
	final int seconds;
	final String location;

	BannerTimerTask(int seconds, String location)
	{
		this.seconds = seconds;
		this.location = location;
	}

	@Override
	public void run()
	{
		for (int i = 0; i < seconds * 10 && !GLAds.bannerTimerStopped; i++)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
		synchronized (GLAds.class)
		{
			if (GLAds.bannerTimerStopped)
				return;
			GLAds.bannerTimerStopped = true;
		}
		if (!GLAds.bannerHidden)
			GLAds.showOfflineOrEmbeddedBanner(location);
	}
}
