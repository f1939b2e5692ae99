package com.solsatra.glads;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.VideoView;

// the full screen ad's page calls this as "Android": it plays a video natively over the page and can take the back key
class GLAdFullScreen$JSInterface implements Runnable, MediaPlayer.OnCompletionListener
{
	final Activity activity;
	final FrameLayout root;
	String videoUrl;

	GLAdFullScreen$JSInterface(Activity act, FrameLayout root)
	{
		activity = act;
		this.root = root;
	}

	@JavascriptInterface
	public void playVideo(String url)
	{
		videoUrl = url;
		activity.runOnUiThread(this);
	}

	// the page then gets the back key in its onBackPressed()
	@JavascriptInterface
	public void setBackHandledByPage(boolean handled)
	{
		GLAdFullScreen.backHandledByPage = handled;
	}

	@Override
	public void run()
	{
		handleBackKey();
		GLAdFullScreen.videoView = new VideoView(activity);
		root.addView(GLAdFullScreen.videoView, new FrameLayout.LayoutParams(-1, -1));
		GLAdFullScreen.videoView.setOnCompletionListener(this);
		GLAdFullScreen.videoView.setVideoURI(Uri.parse(videoUrl));
		GLAdFullScreen.videoView.start();
		GLAdFullScreen.hasJsInterface = true;
	}

	@Override
	public void onCompletion(MediaPlayer player)
	{
		handleBackKey();
	}

	// the video ends, and the page is back
	static void handleBackKey()
	{
		if (GLAdFullScreen.videoView != null)
		{
			GLAdFullScreen.videoView.stopPlayback();
			((ViewGroup) GLAdFullScreen.videoView.getParent()).removeView(GLAdFullScreen.videoView);
			GLAdFullScreen.videoView = null;
		}
		GLAdFullScreen.hasJsInterface = false;
	}
}
