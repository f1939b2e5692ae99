/*
 * Registers the device with Google Cloud Messaging in the task's background step and saves the
 * returned registration id through SimplifiedAndroidUtils.
 */
package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;

class RegistrationTask extends AsyncTask
{
    final SimplifiedAndroidUtils utils;

    RegistrationTask(SimplifiedAndroidUtils utils)
    {
        super();
        this.utils = utils;
    }

    @Override
    protected Integer doInBackground(Bundle bundle)
    {
        try
        {
            // The GoogleCloudMessaging instance is created once and cached on the shared utils
            // object, so later tasks reuse it.
            if(utils.gcm == null)
                utils.gcm = GoogleCloudMessaging.getInstance(SimplifiedAndroidUtils.contextRef.get());

            String s = utils.gcm.register("YOUR_GCM_SENDER_ID");
            SimplifiedAndroidUtils.setGCMRegistrationId(SimplifiedAndroidUtils.contextRef.get(),
                                                        s);
        }
        catch(Exception exception) { }

        // Failures are swallowed, so the result is 0 whether or not registration succeeded.
        return new Integer(0);
    }
}
