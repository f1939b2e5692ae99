package com.solsatra.glads;

import android.view.View;

class BannerHideTask implements Runnable
{
	@Override
	public void run()
	{
		if (GLAdBanner.webView != null)
			GLAdBanner.webView.setVisibility(View.GONE);
	}
}
