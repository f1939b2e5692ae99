/*
 * Turns the fields inherited from PushBuilder into a system Notification. It picks one expanded
 * style: a big picture, big text, or an inbox of channel lines. It then adds sound, vibration and
 * lights unless DontDisturbPolicy reports a quiet period, and finally the large icon, count badge
 * and delete intent.
 */
package com.solsatra.android.ANMP.GloftGZHM.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftGZHM.R;

public class RichPushBuilder extends PushBuilder
{
    public RichPushBuilder(Context context)
    {
        super(context);
    }

    @Override
    public Notification build()
    {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(contentTitle)
               .setContentText(contentText)
               .setSmallIcon(R.drawable.notification_icon)
               .setWhen(when)
               .setContentIntent(contentIntent)
               .setTicker(contentTitle)
               .setAutoCancel(autoCancel);

        // The picture style needs all three conditions: the flag, a non-null source, and
        // GetLocalAsset returning true. GetAsset is read only after that check passes.
        if(SimplifiedAndroidUtils.hasBigPicture && SimplifiedAndroidUtils.bigPictureSource != null &&
               RemoteImageManager.GetLocalAsset(context))
        {
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(contentTitle);
            bigPictureStyle.setSummaryText(contentText);
            bigPictureStyle.bigPicture(RemoteImageManager.GetAsset());
            builder.setStyle(bigPictureStyle);
        }
        else if(channels == null)
        {
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            bigTextStyle.setBigContentTitle(contentTitle);
            bigTextStyle.bigText(contentText);
            builder.setStyle(bigTextStyle);
        }
        else
        {
            Notification.InboxStyle inbox = new Notification.InboxStyle();
            inbox.setBigContentTitle(contentTitle);
            final int iLength = channels.length;
            // Lines are added from the last array element to the first, so channels {"a","b","c"}
            // appear as c, b, a.
            for (int i=iLength-1;i>=0;i--)
            {
                inbox.addLine(channels[i]);
            }
            builder.setStyle(inbox);
        }

        // During a quiet period no defaults are set, so the notification arrives without default
        // sound, vibration or lights.
        if(!DontDisturbPolicy.isDontDisturbTime(context))
        {
            if(SimplifiedAndroidUtils.hasCustomSound && SimplifiedAndroidUtils.customSoundName != null)
            {
                try
                {
                    // getIdentifier returns 0 when no raw resource has that name, which falls
                    // through to all defaults.
                    if(context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName())>0)
                    {
                        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/"+SimplifiedAndroidUtils.customSoundName));
                        // DEFAULT_SOUND is left out here so the system sound does not replace the
                        // custom sound set just above.
                        builder.setDefaults(Notification.DEFAULT_LIGHTS|Notification.DEFAULT_VIBRATE);

                    }
                    else
                        builder.setDefaults(Notification.DEFAULT_ALL);
                }
                catch(Exception e)
                {
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    e.printStackTrace();
                }

            }
            else
            {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }       
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                                                          PushTheme.getIcon()));
        // A count of 0 or 1 shows no number on the notification.
        if (number > 1)
            builder.setNumber(number);
                    

        if(deleteIntent != null)
            builder.setDeleteIntent(deleteIntent);

        return  builder.build();
    }
}
