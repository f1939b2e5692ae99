package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

// sends the install referrer, if there is one
final class InstallReferrerTask implements Runnable
{
    @Override
    public void run()
    {
        new TrackingRequestRunnable("", 3).run();
    }
}
