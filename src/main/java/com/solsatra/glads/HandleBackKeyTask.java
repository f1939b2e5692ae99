package com.solsatra.glads;

// the back key goes to the ad that is in front
class HandleBackKeyTask implements Runnable
{
	@Override
	public void run()
	{
		if (MRAIDBanner.isExpanded())
			MRAIDBanner.handleBackKey();
		else if (MRAIDFullScreen.isInFullScreenAd())
			MRAIDFullScreen.handleBackKey();
		else if (VASTFullScreen.instance != null)
			VASTFullScreen.handleBackKey();
		else
			GLAdFullScreen.handleBackKey();
	}
}
