/*
 * Plays one VAST video as a full-screen ad and reports its lifecycle to GLAds tracking. The
 * constructor stores the ad's ids and reward settings in static fields, resets the per-view flags
 * and starts loading the video. show() posts a task only when no ad is in state 1.
 * handleGLOTTracking turns player events into tracking events and grants a reward on close if the
 * video completed. The pause, resume and click methods send their own events and keep paused time
 * out of every reported duration.
 */
package com.solsatra.glads;

import android.annotation.SuppressLint;

import com.solsatra.glads.vast.VASTPlayer;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

public class VASTFullScreen {
	/**
	 * Read on close to decide whether to check the reward profile.
	 */
	static boolean rewardEnabled;
	
	static String logTag = "GLAds VAST";
	static VASTPlayer player = null;
	private static boolean setupDone = false;
	// tracking
	private static int creativeId, campaignId, locationId;
	private static String rewardProfile;
	/**
	 * Event ids written into TrackingEvent fields. startEventId is the location value of every
	 * event sent here.
	 */
	private static int startEventId = 165062;
	private static int progressEventId = 165063;
	private static int closeEventId = 165064;
	private static int completedCloseEventId = 165065;
	private static int skipCloseEventId = 165089;
	private static int pauseEventId = 165088;
	private static int clickEventId = 165090;
	/**
	 * Sent as the standard value for start and completed-close events; nothing here changes it
	 * from 0.
	 */
	private static int startOffset = 0;
	private static long startTime = 0;    // Start time used to compute the length of the view
    private static long pausedDuration = 0;   //time the view was paused (onPause)
    private static long pauseStartTime = 0;   // pause start time (onPause)
	/**
	 * Per-view flags reset in the constructor. completed decides the close event and the reward,
	 * clicked suppresses the next pause event, and closed stops pause events after close.
	 */
	private static boolean completed = false, clicked = false, closed = false;

	VASTFullScreen(String data, int creativeId, int campaignId, int locationId, boolean rewardEnabled, String rewardProfile) {

		VASTFullScreen.creativeId = creativeId;
		VASTFullScreen.campaignId = campaignId;
		VASTFullScreen.locationId = locationId;
		VASTFullScreen.rewardEnabled = rewardEnabled;
		VASTFullScreen.rewardProfile = rewardProfile;

		// Reset before loading so values from a previous ad do not carry into this one.
		completed = false;
		clicked = false;
		pausedDuration = 0;
        pauseStartTime = 0;
		closed = false;

		setup();
		// Needs a parent view; when there is none, the call throws a NullPointerException. The
		// listener is given this instance.
		player = new VASTPlayer(GLAds.getParentView().getContext(),
				new VastPlayerListener(this));
		player.loadVideoWithData(data);
	}

	static void closeFullScreenAd() {
		closeFullScreenAd(false);
	}

	static void closeFullScreenAd(boolean triggerReward) {
		destroyFullScreenAd(triggerReward);
	}

	static void destroyFullScreenAd() {
		destroyFullScreenAd(false);
	}

	/**
	 * Clears instance and setupDone, then lets GLAds cancel the ad, passing through whether a
	 * reward should be granted.
	 */
	static void destroyFullScreenAd(boolean triggerReward) {
		instance = null;
		setupDone = false;
		GLAds.cancelFullScreenAd(triggerReward, false);
	}

	/**
	 * The back key cancels with no reward, whether or not the video finished.
	 */
	static void handleBackKey() {
		GLAds.cancelFullScreenAd(false, false);
	}

	public static void handleGLOTTracking(TRACKING_EVENTS_TYPE eventType) {
		TrackingEvent te = new TrackingEvent();
		te.adType = "video";
		te.campaignId = campaignId;
		te.creativeId = creativeId;
		te.locationId = locationId;
		te.subCode = "0";

		// All events share the same location value. Start and close fill in event, standard and
		// duration; every other type returns before anything is sent.
		te.location = startEventId;
		switch (eventType) {
		case start:
			te.standard = startOffset;
			te.duration = 0;
			te.event = progressEventId;
			// Start also starts the duration clock used by close, click and pause events.
			startTime = System.currentTimeMillis();
			break;
		case close:
            // Seconds watched, excluding paused time. For example, start at 0 ms and close at
            // 32000 ms with 2000 ms paused gives 30.
            te.duration = (int) ((System.currentTimeMillis() - startTime - pausedDuration)/1000);

            closed = true;
			// A completed view reports completed-close and, if rewards are on, checks the reward
			// profile; otherwise the close is reported as a skip.
			if (completed) {
				te.event = completedCloseEventId;
				te.standard = startOffset;
				if (rewardEnabled) {
					GLAds.checkProfileForReward(rewardProfile, true);
				}
			} else {
				te.event = closeEventId;
				te.standard = skipCloseEventId;
			}
			break;
		case complete:
			// Complete only sets the flag for the later close, then falls through to return, so it
			// sends no event of its own.
			completed = true;
		default:
			return;

		}

		GLAds.trackEvent(te);
	}

	static VASTFullScreen instance = null;

	static boolean isInFullScreenAd() {
		try {
			// Every state except 2 counts as being in an ad, including state 1 and any other
			// value.
			return ((GLAds.fullScreenAdState == 2) ? false
					: true);
		} catch (Exception ex) {
			return false;
		}
	}

	public static void onVastActivityPause() {
        // Nothing is sent after close. A pause straight after a click is skipped by
        // sendPauseEvent, and clicked is then cleared so the next pause is reported.
        if(!closed)
            sendPauseEvent();
        clicked=false;
        pauseStartTime = System.currentTimeMillis();
	}

	public static void onVastActivityResume() {
        // Adds the time since the last pause to pausedDuration.
        if(pauseStartTime!=0)
            pausedDuration+=(System.currentTimeMillis()-pauseStartTime);
	}

	static void resume() {

		// Resuming the app while an instance is still set closes the ad without a reward.
		if (instance != null) {
			closeFullScreenAd();
		}
	}

	public static void sendClickEvent() {
		// Marks the click so the next pause event is skipped.
		clicked=true;
        TrackingEvent te = new TrackingEvent();
        te.location = startEventId;
        te.event = closeEventId;
        te.standard = clickEventId;
        te.creativeId = creativeId;
        te.campaignId = campaignId;
        te.locationId = locationId;
        te.adType = "video";
        te.subCode = "0";
        te.duration = (int)((System.currentTimeMillis() - startTime - pausedDuration)/1000);
        GLAds.trackEvent(te);
    }

    private static void sendPauseEvent() {
        if(!clicked)
        {
            TrackingEvent te = new TrackingEvent();
            te.location = startEventId;
            te.event = closeEventId;
            te.standard = pauseEventId;
            te.creativeId = creativeId;
            te.campaignId = campaignId;
            te.locationId = locationId;
            te.adType = "video";
            te.subCode = "0";
            te.duration = (int)((System.currentTimeMillis() - startTime - pausedDuration)/1000);
            GLAds.trackEvent(te);
        }
    }

	@SuppressLint("NewApi")
	static void setup() {
		// Sets setupDone only once a parent view exists; destroyFullScreenAd clears it again.
		if (!setupDone && GLAds.getParentView() != null) {
			setupDone = true;
		}
	}

	static void show(String data, int creativeId, int campaignId,
			int locationId, boolean rewardEnabled, String rewardProfile) {
		// Nothing is posted while an ad is in state 1 or when there is no parent view; the task
		// receives all the ad's parameters.
		if (GLAds.fullScreenAdState != 1
				&& GLAds.getParentView() != null) {
			GLAds.getParentView().post(
					new ShowVastTask(data, creativeId, campaignId, locationId,
							rewardEnabled, rewardProfile));
		}
	}

}
