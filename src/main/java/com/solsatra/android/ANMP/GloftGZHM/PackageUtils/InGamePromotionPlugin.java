package com.solsatra.android.ANMP.GloftGZHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftGZHM.IGPFreemiumActivity;
import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListener;
import com.solsatra.android.ANMP.GloftGZHM.RewardsCallback;

// In-game promotion: the engine opens the promotion page and asks for the player's rewards;
// what the page hands back and the rewards go to the engine
public class InGamePromotionPlugin implements PluginListener, RewardsCallback
{
    static final int REQUEST_IGP = 1650;
    static Activity activity;

    @Override
    public void onCreate(Activity aActivity, ViewGroup group)
    {
        activity = aActivity;
    }

    // called by the engine: the page in the language of that index, in an ActivityInfo orientation
    public static void showIGP(int language, int orientation)
    {
        Intent intent = new Intent(activity, IGPFreemiumActivity.class).putExtra("language", language).putExtra("orientation", orientation);
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, REQUEST_IGP));
    }

    // called by the engine
    public static void getRewards(String gameCode, int language)
    {
        IGPFreemiumActivity.retrieveRewards(gameCode, language, new InGamePromotionPlugin());
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode != REQUEST_IGP)
            return false;
        if (intent == null)
            intent = new Intent();
        JNIBridge.NativeIGPClosed(intent.getStringExtra("rewardsAvailable"), intent.getStringExtra("rewardsUser"), intent.getStringExtra("installedGames"));
        return true;
    }

    @Override
    public void reportStatus(int status, String message)
    {
        JNIBridge.NativeIGPRewardsStatus(status, message);
    }

    @Override
    public void addReward(int id, String type, int amount, int isInstall, String destGameCode, String creation)
    {
        JNIBridge.NativeIGPAddReward(id, type, amount, isInstall, destGameCode, creation);
    }

    @Override
    public void showMessage(String title, String content)
    {
        JNIBridge.NativeIGPRewardsMessage(title, content);
    }
}
