package com.solsatra.glads;

import com.solsatra.glads.mraid.MRAIDInterstitial;

// loads an MRAID interstitial; MRAIDFullScreen shows it once loaded
class ShowFullScreenTask implements Runnable
{
	final String html;

	ShowFullScreenTask(String html)
	{
		this.html = html;
	}

	@Override
	public void run()
	{
		MRAIDFullScreen.instance = new MRAIDFullScreen();
		MRAIDFullScreen.interstitial = new MRAIDInterstitial(Utils.getContext(), GLAds.getGLAdsBaseURL(), html, MRAIDFullScreen.UnsupportedFeatures, MRAIDFullScreen.instance, MRAIDFullScreen.instance);
	}
}
