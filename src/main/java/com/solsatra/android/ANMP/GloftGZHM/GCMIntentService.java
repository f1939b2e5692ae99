/*
 * Handles GCM push messages and registration events. Each incoming message is deduplicated by its
 * id against a small static list. When push is enabled in Prefs, the message's extras are turned
 * into a notification and also rebroadcast as JSON to receivers in the app's own package. Before
 * generateNotification is called, static icon, image and sound fields on SimplifiedAndroidUtils
 * are set from the message. A new registration id is marked ready, sent to native code and
 * recorded as an endpoint, in that order.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftGZHM.PushNotification.Prefs;
import com.solsatra.android.ANMP.GloftGZHM.PushNotification.SimplifiedAndroidUtils;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
    /**
     * Static, so recent ids persist across service instances within the process; only the first
     * constructor call creates the list.
     */
    static Vector<String> recentIds;

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
        if (recentIds == null) {
            recentIds = new Vector();
        }
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Skip messages whose id was already handled recently
            try {
                String id = bundle.getString("id");
                // A message with no id is dropped entirely, not merely left unchecked, and so is a
                // message whose id is already stored.
                if ((id == null) || (recentIds.contains(id))) {
                    return;
                }
                // The list is cleared once it holds more than five ids, so at most six are
                // remembered; with six stored, the seventh message clears them all and stores only
                // its own id, after which any of the earlier six would be accepted again.
                if (recentIds.size() > 5) {
                    recentIds.clear();
                }
                recentIds.add(id);
            } catch (Exception e) {
            }
            // The id is recorded even when push is disabled, so a repeat of the same message is
            // still dropped if push is turned on in between.
            if (Prefs.isEnabled(context)) {
                Iterator<String> keys = bundle.keySet().iterator();
                JSONObject pushData = new JSONObject();
                // Every extra is copied into the JSON; a value that put rejects is skipped without
                // stopping the loop.
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        pushData.put(key, bundle.get(key));
                    } catch (Exception e) {
                    }
                }
                if ((bundle != null) && (!bundle.isEmpty())) {
                    String subject = bundle.getString("subject");
                    String replyTo = bundle.getString("reply_to");
                    String title = bundle.getString("title");
                    String type = bundle.getString("type");
                    String body = bundle.getString("body");
                    String url = bundle.getString("url");
                    // Subject falls back to title, then to the game_name string; an empty subject
                    // with title Hi gives Hi.
                    if ((subject == null) || (subject.length() == 0)) {
                        if ((title != null) && (title.length() > 0)) {
                            subject = title;
                        } else {
                            subject = context.getString(R.string.game_name);
                        }
                    }
                    // Without both type and body, or when isTypeBlock is true, neither a
                    // notification nor the broadcast is produced.
                    if ((type != null) && (body != null) && (!SimplifiedAndroidUtils.isTypeBlock(type))) {
                        if ((type.equals("play")) && (replyTo != null)) {
                            // The bundle gets friend_id before it reaches getLaunchIntent and
                            // generateNotification, but after pushData was built, so the broadcast
                            // JSON does not contain it.
                            bundle.putString("friend_id", replyTo);
                        }
                        // Each optional key resets its static pair when absent, so an icon, image
                        // or sound from an earlier message does not carry over into this
                        // notification.
                        if (bundle.containsKey("customIcon")) {
                            SimplifiedAndroidUtils.hasCustomIcon = true;
                            SimplifiedAndroidUtils.customIcon = bundle.getString("customIcon");
                        } else {
                            SimplifiedAndroidUtils.hasCustomIcon = false;
                            SimplifiedAndroidUtils.customIcon = null;
                        }
                        if (bundle.containsKey("image")) {
                            SimplifiedAndroidUtils.hasBigPicture = true;
                            SimplifiedAndroidUtils.bigPictureSource = bundle.getString("image");
                        } else {
                            SimplifiedAndroidUtils.hasBigPicture = false;
                            SimplifiedAndroidUtils.bigPictureSource = null;
                        }
                        if (bundle.containsKey("sound")) {
                            SimplifiedAndroidUtils.hasCustomSound = true;
                            SimplifiedAndroidUtils.customSoundName = bundle.getString("sound");
                        } else {
                            SimplifiedAndroidUtils.hasCustomSound = false;
                            SimplifiedAndroidUtils.customSoundName = null;
                        }
                        // The launch intent is built from body, type, url and the updated bundle
                        // before the notification is generated with the resolved subject.
                        SimplifiedAndroidUtils.generateNotification(context, body, subject, type, SimplifiedAndroidUtils.getLaunchIntent(context, body, type, url, bundle), bundle);
                        if (pushData != null) {
                            try {
                                Intent broadcastIntent = new Intent("com.solsatra.android.ANMP.GloftGZHM_pushbroadcast");
                                if (broadcastIntent != null) {
                                    // setPackage limits delivery of this broadcast to receivers
                                    // inside this app.
                                    broadcastIntent.setPackage(context.getPackageName());
                                    broadcastIntent.putExtra("get_broadcast_push", pushData.toString());
                                    sendBroadcast(broadcastIntent);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        // A null or empty id is ignored; otherwise the token is marked ready before it is sent to
        // native code and stored.
        if ((registrationId != null) && (registrationId.length() > 0)) {
            SimplifiedAndroidUtils.setTokenReady();
            SimplifiedAndroidUtils.nativeSendRegistrationData(registrationId);
            SimplifiedAndroidUtils.AddEndpointRecordToDB(registrationId);
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        if (GCMRegistrar.isRegisteredOnServer(context)) {
        }
    }

    @Override
    public void onError(Context context, String errorId) {
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }
}
