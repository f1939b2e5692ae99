/*
 * One-shot watchdog: start schedules a run after the given milliseconds that cancels XPlayer's
 * shared HTTP request and flags it timed out; stop cancels the timer.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab.utils;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.HTTP;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectionTimer extends TimerTask {
	
	private static Timer timer;
	
	public static void start( long l ) {
		timer = new Timer();
		timer.schedule( new ConnectionTimer(), l );
	}
	
	public static void stop() {
		timer.cancel();
	}

	@Override
	public void run() {
		HTTP x = XPlayer.getWHTTP();
		
		x.cancel();
		
		x.timedOut = true;
		x.inProgress = false;
	}
}
