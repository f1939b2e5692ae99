package com.solsatra.GLSocialLib.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

// The Facebook lib's worker: a looper thread whose handler runs the Graph calls; start() returns once it is ready
class FacebookAndroidGLSocialLibThread extends Thread
{
    public static Handler m_handler = null;
    final CountDownLatch ready = new CountDownLatch(1);

    @Override
    public synchronized void start()
    {
        super.start();
        try
        {
            ready.await();
        } catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void run()
    {
        Looper.prepare();
        m_handler = new Handler(Looper.myLooper());
        ready.countDown();
        Looper.loop();
    }
}
