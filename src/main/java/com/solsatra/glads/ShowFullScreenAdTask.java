package com.solsatra.glads;

import android.view.Display;
import android.view.WindowManager;

import org.json.JSONObject;

// asks the ad server for a full screen ad (reply format: README) and shows it as HTML, MRAID or VAST;
// else an offline or embedded one, none for a reward
class ShowFullScreenAdTask extends Thread
{
	final String location;
	final boolean isRewardAd;

	ShowFullScreenAdTask(String location, boolean isRewardAd)
	{
		this.location = location;
		this.isRewardAd = isRewardAd;
	}

	@Override
	public void run()
	{
		if (GLAds.hasInternetConnection())
		{
			GLAds.startFullscreenAdTimer(location, GLAds.interstitialTimeoutValue, isRewardAd);
			String response = GLAds.postData(GLAds.glAdsBaseUrl + GLAds.fullscreenQuery.replace("LOCATION", location), GLAds.getGameDeviceIdentifiers(), GLAds.interstitialTimeoutValue);
			if (GLAds.fullscreenHidden || GLAds.fullscreenTimerStopped)
				return;
			try
			{
				JSONObject ad = new JSONObject(response);
				String type = ad.optString("type");
				if (type.equals("html"))
				{
					Display display = ((WindowManager) Utils.getContext().getSystemService("window")).getDefaultDisplay();
					GLAdFullScreen.show(ad.getString("data"), location, display.getWidth() > display.getHeight());
					return;
				}
				if (type.equals("mraid"))
				{
					MRAIDFullScreen.show(ad.getString("data"), location, true);
					return;
				}
				if (type.equals("vast"))
				{
					VASTFullScreen.show(ad.getString("data"), ad.optInt("creative_id", -1), ad.optInt("campaign_id", -1), ad.optInt("location_id", -1), isRewardAd, ad.optString("reward"));
					return;
				}
			}
			catch (Exception e)
			{
			}
			GLAds.stopFullscreenAdTimer();
		}
		if (isRewardAd)
			GLAds.cancelFullScreenAd(false);
		else
			GLAds.showOfflineOrEmbeddedFullscreenAd(location);
	}
}
