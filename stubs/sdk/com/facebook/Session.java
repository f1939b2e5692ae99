package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Stand-in for the Facebook SDK 3.x Session. A session opens through the SDK's login activity: the result that
// activity hands back (through the host's onActivityResult) opens it with a token from the service stand-in (Graph)
// and the permissions asked for, less those in the result's "declined_permissions"; a cancelled login fails with
// FacebookOperationCanceledException. The token is kept in the SDK's shared preferences, where the next session
// built finds it. The app id is the manifest's meta-data com.facebook.sdk.ApplicationId. Callbacks hear each
// state change on the main thread.
public class Session
{
    public interface StatusCallback
    {
        void call(Session session, SessionState state, Exception exception);
    }

    static final int LOGIN_REQUEST_CODE = 0xFACE;
    private static volatile Session activeSession = null;

    private final SharedPreferences cache;
    private final String applicationId;
    private final List<String> requestedPermissions;
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile SessionState state = SessionState.CREATED;
    private String accessToken = null;
    private Date expirationDate = null;
    private List<String> permissions = new ArrayList<String>();
    private List<String> declinedPermissions = new ArrayList<String>();
    private List<String> pendingPermissions = null;

    Session(Context context, List<String> requestedPermissions)
    {
        this.requestedPermissions = requestedPermissions;
        cache = context.getSharedPreferences("com.facebook.SharedPreferencesTokenCachingStrategy.DEFAULT_KEY", Context.MODE_PRIVATE);
        try
        {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            applicationId = info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
            if (applicationId != null)
                Graph.app(applicationId, info.loadLabel(context.getPackageManager()).toString());
        } catch (Exception e)
        {
            throw new FacebookException(e.toString());
        }
        if (cache.getLong("expires", 0) > System.currentTimeMillis())
        {
            state = SessionState.CREATED_TOKEN_LOADED;
            accessToken = cache.getString("token", null);
            expirationDate = new Date(cache.getLong("expires", 0));
            permissions = Arrays.asList(TextUtils.split(cache.getString("permissions", ""), ","));
            declinedPermissions = Arrays.asList(TextUtils.split(cache.getString("declined", ""), ","));
        }
    }

    public static Session getActiveSession()
    {
        return activeSession;
    }

    public static void setActiveSession(Session session)
    {
        activeSession = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback)
    {
        Session session = new Builder(activity).build();
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    public void addCallback(StatusCallback callback)
    {
        synchronized (callbacks)
        {
            if (callback != null && !callbacks.contains(callback))
                callbacks.add(callback);
        }
    }

    public SessionState getState()
    {
        return state;
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public Date getExpirationDate()
    {
        return expirationDate;
    }

    public List<String> getPermissions()
    {
        return permissions;
    }

    public List<String> getDeclinedPermissions()
    {
        return declinedPermissions;
    }

    public String getApplicationId()
    {
        return applicationId;
    }

    public boolean isOpened()
    {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed()
    {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public void open(AccessToken token, StatusCallback callback)
    {
        checkCanOpen();
        addCallback(callback);
        update(SessionState.OPENED, token.token, token.expires, token.permissions);
    }

    public void openForRead(OpenRequest request)
    {
        open(request);
    }

    public void openForPublish(OpenRequest request)
    {
        open(request);
    }

    private void open(OpenRequest request)
    {
        checkCanOpen();
        addCallback(request.callback);
        changeState(SessionState.OPENING, null);
        login(request.activity, request.permissions != null ? request.permissions : requestedPermissions);
    }

    private void checkCanOpen()
    {
        if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED)
            throw new UnsupportedOperationException("Session: an attempt was made to open a session that is opening, open or closed.");
    }

    public void requestNewReadPermissions(NewPermissionsRequest request)
    {
        login(request.activity, request.permissions);
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request)
    {
        login(request.activity, request.permissions);
    }

    // the SDK's login activity asks the user for the permissions
    private void login(Activity activity, List<String> asked)
    {
        pendingPermissions = asked == null ? new ArrayList<String>() : asked;
        activity.startActivityForResult(new Intent().setClassName(activity, "com.facebook.LoginActivity")
                .putStringArrayListExtra("permissions", new ArrayList<String>(pendingPermissions)), LOGIN_REQUEST_CODE);
    }

    public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data)
    {
        if (requestCode != LOGIN_REQUEST_CODE || pendingPermissions == null)
            return false;
        List<String> granted = new ArrayList<String>(pendingPermissions);
        pendingPermissions = null;
        boolean opening = state == SessionState.OPENING;
        if (resultCode != Activity.RESULT_OK)
        {
            changeState(opening ? SessionState.CLOSED_LOGIN_FAILED : state, new FacebookOperationCanceledException("User canceled log in."));
            return true;
        }
        List<String> declined = data == null ? null : data.getStringArrayListExtra("declined_permissions");
        declined = declined == null ? new ArrayList<String>() : declined;
        granted.removeAll(declined);
        String token = Graph.login(granted, declined);
        updatePermissions(opening ? SessionState.OPENED : SessionState.OPENED_TOKEN_UPDATED, token,
                new Date(System.currentTimeMillis() + 60L * 24 * 60 * 60 * 1000), Graph.permissions());
        return true;
    }

    // asks the service which permissions the user has granted or declined
    public void refreshPermissions()
    {
        Response response = Request.executeBatchAndWait(new Request(this, "me/permissions", null, HttpMethod.GET, null)).get(0);
        if (response.getError() == null)
            updatePermissions(SessionState.OPENED_TOKEN_UPDATED, accessToken, expirationDate,
                    response.getGraphObject().getInnerJSONObject().optJSONArray("data"));
    }

    public void closeAndClearTokenInformation()
    {
        cache.edit().clear().apply();
        accessToken = null;
        permissions = new ArrayList<String>();
        changeState(SessionState.CLOSED, null);
    }

    private void updatePermissions(SessionState newState, String token, Date expires, JSONArray statuses)
    {
        List<String> granted = new ArrayList<String>();
        List<String> declined = new ArrayList<String>();
        for (int i = 0; i < statuses.length(); i++)
        {
            JSONObject permission = statuses.optJSONObject(i);
            ("granted".equals(permission.optString("status")) ? granted : declined).add(permission.optString("permission"));
        }
        declinedPermissions = declined;
        update(newState, token, expires, granted);
    }

    private void update(SessionState newState, String token, Date expires, List<String> granted)
    {
        accessToken = token;
        expirationDate = expires;
        permissions = granted;
        cache.edit().putString("token", token).putLong("expires", expires.getTime()).putString("permissions", TextUtils.join(",", granted))
                .putString("declined", TextUtils.join(",", declinedPermissions)).apply();
        changeState(newState, null);
    }

    private void changeState(final SessionState newState, final Exception exception)
    {
        state = newState;
        synchronized (callbacks)
        {
            for (final StatusCallback callback : callbacks)
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        callback.call(Session.this, newState, exception);
                    }
                });
        }
    }

    public static class Builder
    {
        private final Context context;
        private List<String> permissions = null;

        public Builder(Context context)
        {
            this.context = context;
        }

        // the permissions an open asks for when its request names none
        public Builder setPermissions(List<String> permissions)
        {
            this.permissions = permissions;
            return this;
        }

        public Session build()
        {
            return new Session(context, permissions);
        }
    }

    public static class OpenRequest
    {
        final Activity activity;
        List<String> permissions = null;
        StatusCallback callback = null;

        public OpenRequest(Activity activity)
        {
            this.activity = activity;
        }

        public OpenRequest setPermissions(List<String> permissions)
        {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setCallback(StatusCallback callback)
        {
            this.callback = callback;
            return this;
        }
    }

    public static class NewPermissionsRequest
    {
        final Activity activity;
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions)
        {
            this.activity = activity;
            this.permissions = permissions;
        }
    }
}
