package com.solsatra.glads;

// the banner's web view goes with the old parent view (the next banner sets up in the new one), and the MRAID banner is laid out for the new one
class SetParentViewTask implements Runnable
{
	@Override
	public void run()
	{
		new BannerDestroyTask().run();
		MRAIDBanner.setLayoutParams();
	}
}
