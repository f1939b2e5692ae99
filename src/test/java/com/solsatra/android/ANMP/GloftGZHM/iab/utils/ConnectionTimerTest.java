package com.solsatra.android.ANMP.GloftGZHM.iab.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.ConnectionTimer;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.HTTP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTimerTest
{
    @Test(timeout = 20000)
    public void timerCancelsTheRequestInProgress() throws Exception
    {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            HTTP http = new HTTP();
            XPlayer.http = http;
            ConnectionTimer.start(2000);
            assertNull(http.sendByGet("http://127.0.0.1:" + silent.getLocalPort() + "/hash"));
            // the timer flags the request after cancelling it
            for (int i = 0; i < 500 && !http.timedOut; i++)
                Thread.sleep(10);
            assertTrue(http.timedOut);
            assertFalse(http.inProgress);
        }
    }
}
