package com.solsatra.glads;

// when the server's full screen ad has not come in time: an offline or embedded one, none for a reward
class FullscreenTimerTask implements Runnable
{
	final int seconds;
	final boolean isRewarded;
	final String location;

	FullscreenTimerTask(int seconds, boolean isRewarded, String location)
	{
		this.seconds = seconds;
		this.isRewarded = isRewarded;
		this.location = location;
	}

	@Override
	public void run()
	{
		for (int i = 0; i < seconds * 10 && !GLAds.fullscreenTimerStopped; i++)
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
			if (GLAds.fullscreenTimerStopped)
				return;
			GLAds.fullscreenTimerStopped = true;
		}
		if (isRewarded)
			GLAds.cancelFullScreenAd(false);
		else if (!GLAds.fullscreenHidden)
			GLAds.showOfflineOrEmbeddedFullscreenAd(location);
	}
}
