package com.solsatra.glads.vast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.solsatra.glads.VASTFullScreen;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;

import java.util.List;

// plays the VAST video full screen; a touch opens the click-through, the end of the video or the back key closes it
public class VASTActivity extends Activity
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnTouchListener
{
    static VASTPlayer player;
    VideoView videoView;
    boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        layout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(layout);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnTouchListener(this);
        videoView.setVideoURI(Uri.parse(player.model.mediaFileUrl));
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer)
    {
        videoView.start();
        if (!started)
        {
            started = true;
            call(player.model.impressions);
            track(TRACKING_EVENTS_TYPE.start);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        track(TRACKING_EVENTS_TYPE.complete);
        player.listener.vastComplete();
        close();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        close();
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN && player.model.clickThroughUrl != null)
        {
            VASTFullScreen.sendClickEvent();
            call(player.model.clickTracking);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(player.model.clickThroughUrl)));
        }
        return true;
    }

    @Override
    public void onBackPressed()
    {
        close();
    }

    @Override
    protected void onPause()
    {
        VASTFullScreen.onVastActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        VASTFullScreen.onVastActivityResume();
    }

    void close()
    {
        track(TRACKING_EVENTS_TYPE.close);
        player.listener.vastDismiss();
        finish();
    }

    void track(TRACKING_EVENTS_TYPE type)
    {
        call(player.model.tracking.get(type));
        VASTFullScreen.handleGLOTTracking(type);
    }

    void call(List<String> urls)
    {
        if (urls != null && !urls.isEmpty())
            new VASTTrackingTask(urls).start();
    }
}
