package com.solsatra.glads;

class UpdateLayoutTask implements Runnable
{
	@Override
	public void run()
	{
		if (MRAIDBanner.bannerView != null && MRAIDBanner.layoutParams != null)
			MRAIDBanner.bannerView.setLayoutParams(MRAIDBanner.layoutParams);
	}
}
