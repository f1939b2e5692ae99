package com.solsatra.glads;

// one event for the engine's tracking, in the order of GLAds.nativeTrackEvent
public class TrackingEvent
{
	public int location;
	public int event;
	public int standard;
	public int creativeId;
	public int campaignId;
	public int locationId;
	public int duration;
	public String adType;
	public String subCode;
}
