package com.solsatra.glads;

import android.view.View;

class HideBannerTask implements Runnable
{
	@Override
	public void run()
	{
		if (MRAIDBanner.bannerView != null)
			MRAIDBanner.bannerView.setVisibility(View.GONE);
	}
}
