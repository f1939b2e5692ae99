package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

// Stand-in for the GCM client library (gcm.jar, not served): the intent service that the push
// service starts with a registration result or a received message, handed on as the GCM client does.
public abstract class GCMBaseIntentService extends IntentService
{
    private static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    protected GCMBaseIntentService(String... senderIds)
    {
        super("GCMIntentService-" + senderIds[0]);
    }

    @Override
    protected final void onHandleIntent(Intent intent)
    {
        Context context = getApplicationContext();
        if (ACTION_REGISTRATION.equals(intent.getAction()))
        {
            String registrationId = intent.getStringExtra("registration_id");
            if (registrationId != null)
                onRegistered(context, registrationId);
            else
                onError(context, intent.getStringExtra("error"));
        }
        else if (ACTION_RECEIVE.equals(intent.getAction()))
            onMessage(context, intent);
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected void onDeletedMessages(Context context, int total)
    {
    }

    protected boolean onRecoverableError(Context context, String errorId)
    {
        return true;
    }
}
