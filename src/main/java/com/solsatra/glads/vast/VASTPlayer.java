package com.solsatra.glads.vast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solsatra.glads.vast.model.VASTModel;

// reads a VAST document and plays its video in VASTActivity
public class VASTPlayer implements Runnable
{
    public interface VASTPlayerListener
    {
        void vastReady();

        void vastError(int error);

        void vastComplete();

        void vastDismiss();
    }

    // VAST's error code for a document that can't be read
    static final int ERROR_XML_PARSE = 100;

    final Context context;
    final VASTPlayerListener listener;
    VASTModel model;

    public VASTPlayer(Context context, VASTPlayerListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    // the listener hears of it on the UI thread, once the caller has set up
    public void loadVideoWithData(String xml)
    {
        model = VASTModel.parse(xml);
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void run()
    {
        if (model == null)
            listener.vastError(ERROR_XML_PARSE);
        else
            listener.vastReady();
    }

    public void play()
    {
        VASTActivity.player = this;
        Intent intent = new Intent(context, VASTActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
