package com.solsatra.glads;

import org.json.JSONObject;

// asks the ad server for a banner (reply format: README) and shows it; else an offline or embedded one
class ShowBannerTask extends Thread
{
	final String location;

	ShowBannerTask(String location)
	{
		this.location = location;
	}

	@Override
	public void run()
	{
		if (!GLAds.hasInternetConnection())
		{
			GLAds.showOfflineOrEmbeddedBanner(location);
			return;
		}
		GLAds.startBannerTimer(location, GLAds.bannerTimeoutValue);
		String response = GLAds.postData(GLAds.glAdsBaseUrl + GLAds.bannerQuery.replace("LOCATION", location), GLAds.getGameDeviceIdentifiers(), GLAds.bannerTimeoutValue);
		if (GLAds.bannerHidden || GLAds.bannerTimerStopped)
			return;
		try
		{
			JSONObject ad = new JSONObject(response);
			String type = ad.optString("type");
			if (type.equals("html"))
			{
				GLAdBanner.show(ad.getString("data"), location);
				return;
			}
			if (type.equals("mraid"))
			{
				MRAIDBanner.show(ad.getString("data"), GLAds.getGLAdsBaseURL());
				return;
			}
		}
		catch (Exception e)
		{
		}
		GLAds.stopBannerTimer();
		GLAds.showOfflineOrEmbeddedBanner(location);
	}
}
