package com.solsatra.glads;

import com.solsatra.glads.vast.VASTPlayer;

// the VAST player's news: ready plays the video of the ad still on, an error ends the ad, the end of the video closes it
class VastPlayerListener implements VASTPlayer.VASTPlayerListener
{
	final VASTFullScreen owner;
	boolean completed = false;

	VastPlayerListener(VASTFullScreen owner)
	{
		this.owner = owner;
	}

	@Override
	public void vastReady()
	{
		if (VASTFullScreen.instance != owner)
			return;
		VASTFullScreen.player.play();
		GLAds.stopFullscreenAdTimer();
		GLAds.setFullScreenAdState(1, false);
	}

	@Override
	public void vastError(int error)
	{
		GLAds.setFullScreenAdState(2, false);
		try
		{
			GLAds.nativeFullScreenAdWillNotDisplayCallback(1);
		}
		catch (UnsatisfiedLinkError e)
		{
		}
		VASTFullScreen.destroyFullScreenAd();
	}

	@Override
	public void vastComplete()
	{
		completed = true;
	}

	@Override
	public void vastDismiss()
	{
		VASTFullScreen.closeFullScreenAd(completed && VASTFullScreen.rewardEnabled);
	}
}
