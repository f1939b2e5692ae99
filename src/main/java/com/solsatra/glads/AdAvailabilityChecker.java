package com.solsatra.glads;

import org.json.JSONObject;

// asks the ad server whether a full screen ad is there for the location and tells the engine (1 yes, 0 no)
class AdAvailabilityChecker extends Thread
{
	final String location;

	AdAvailabilityChecker(String location)
	{
		this.location = location;
	}

	@Override
	public void run()
	{
		String response = GLAds.postData(GLAds.glAdsBaseUrl + GLAds.checkFullscreenQuery.replace("LOCATION", location), GLAds.getGameDeviceIdentifiers(), GLAds.interstitialTimeoutValue);
		int state = 0;
		try
		{
			state = new JSONObject(response).optString("type", "none").equals("none") ? 0 : 1;
		}
		catch (Exception e)
		{
		}
		try
		{
			GLAds.nativeNotifyAdAvailable(location, state);
		}
		catch (UnsatisfiedLinkError e)
		{
		}
	}
}
