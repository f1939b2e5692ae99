package com.solsatra.glads;

import com.solsatra.glads.mraid.MRAIDView;

// puts a new MRAID banner with the ad's HTML into the game's view
class ShowMRAIDBannerTask implements Runnable
{
	final String html;
	final MRAIDBanner listener;

	ShowMRAIDBannerTask(String html, MRAIDBanner listener)
	{
		this.html = html;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		if (!MRAIDBanner.layoutReady)
			MRAIDBanner.setLayoutParams();
		MRAIDBanner.bannerView = new MRAIDView(Utils.getContext(), GLAds.getGLAdsBaseURL(), html, MRAIDBanner.UnsupportedFeatures, listener, listener);
		GLAds.getParentView().addView(MRAIDBanner.bannerView, MRAIDBanner.layoutParams);
	}
}
