package com.solsatra.glads;

public interface FullScreenAdChangeCallback
{
	void onFullScreenAdStateChanged(int state);
}
