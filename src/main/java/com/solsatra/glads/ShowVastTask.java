package com.solsatra.glads;

class ShowVastTask implements Runnable
{
	final String data;
	final int creativeId;
	final int campaignId;
	final int locationId;
	final boolean rewardEnabled;
	final String rewardProfile;

	ShowVastTask(String data, int creativeId, int campaignId, int locationId, boolean rewardEnabled, String rewardProfile)
	{
		this.data = data;
		this.creativeId = creativeId;
		this.campaignId = campaignId;
		this.locationId = locationId;
		this.rewardEnabled = rewardEnabled;
		this.rewardProfile = rewardProfile;
	}

	@Override
	public void run()
	{
		VASTFullScreen.instance = new VASTFullScreen(data, creativeId, campaignId, locationId, rewardEnabled, rewardProfile);
	}
}
