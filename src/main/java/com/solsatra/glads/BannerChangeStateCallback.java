package com.solsatra.glads;

public interface BannerChangeStateCallback
{
	void onBannerStateChanged(int state);
}
