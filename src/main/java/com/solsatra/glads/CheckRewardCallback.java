package com.solsatra.glads;

public interface CheckRewardCallback
{
	void onCheckReward(String rewardData);
}
