package com.solsatra.glads;

// builds the banner's web view in the new parent view and lays the MRAID banner out for it
class SetParentViewTask implements Runnable
{
	@Override
	public void run()
	{
		new BannerDestroyTask().run();
		GLAdBanner.setup();
		MRAIDBanner.setLayoutParams();
	}
}
