/*
 * Background thread that posts the init query with device identifiers, starts both offline ad
 * connections, then marks an offline download pending.
 */
package com.solsatra.glads;

final class OfflineConnectionThread extends Thread
{
	@Override
	public void run()
	{
		GLAds.postData(GLAds.glAdsBaseUrl + GLAds.initQuery, GLAds.getGameDeviceIdentifiers(), -1);
		GLAds.startBannerOfflineConnection();
		GLAds.startFullScreenAdOfflineConnection();
		GLAds.offlineDownloadPending = true;
	}
}
