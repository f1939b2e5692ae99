package com.solsatra.glads;

// the banner's size in dp and the tracking ids that GLAdBanner, GLAdFullScreen and VASTFullScreen write as numbers
class GLAdsConstants
{
	static final int BANNER_WIDTH = 320;
	static final int BANNER_HEIGHT = 50;

	static final int SOURCE_GLADS = 165062;
	static final int EVENT_GET_AD = 165063;
	static final int EVENT_CLICK = 165064;

	static final int STANDARD_AD_DISPLAY = 0;
	static final int STANDARD_AUTOCLOSE = 165089;
	static final int STANDARD_AUTOCLICK = 165090;
}
