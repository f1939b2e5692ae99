/*
 * Builds an explicit intent for VKLoginActivity, checks that the package manager can resolve it,
 * and starts it for a result from the stored activity. The constructor stores the activity and
 * context in static fields, so it must run before the other methods, and every instance shares
 * whatever was stored last. tryLoginActivity chains getLoginIntent and resolveIntent, and reports
 * true only when startActivityForResult returned without an exception.
 */
package com.solsatra.GLSocialLib.VK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

public class VKLoginFunctions {
    /**
     * Static, so each new instance overwrites these for all instances; getLoginIntent and
     * resolveIntent read context, while tryLoginActivity reads activity.
     */
    public static Context context;
    public static Activity activity;

    public VKLoginFunctions(Activity mActivity, Context mContext) {
        ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: VKLoginFunctions(activity, context)");
        activity = mActivity;
        context = mContext;
    }

    public Intent getLoginIntent() {
        ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: getVKLoginIntent()");
        Intent intent = new Intent();

        // Explicit component target, so resolveActivity below finds it only when the app manifest
        // declares VKLoginActivity.
        intent.setClass(context, VKLoginActivity.class);
        return intent;
    }

    public boolean resolveIntent(Intent intent) {
        boolean resolved = false;
        ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: resolveIntent(intent)");

        // Each failure path returns false without throwing: a null context, a null package
        // manager, or no activity matching the intent.
        if (context == null)
            ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: mContext is null");
        else if (context.getPackageManager() == null)
            ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: mContext.getPackageManager() is null");
        else if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: resolveIntent(intent) returned true");
            resolved = true;
        } else {
            ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: resolveIntent(intent) returned false");
        }
        return resolved;
    }

    public boolean tryLoginActivity() {
        ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: tryLoginActivity()");
        Intent loginIntent = getLoginIntent();
        boolean started = false;

        if (!resolveIntent(loginIntent)) {
            ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: tryLoginActivity()->resolveIntent(intent) returned false");
        } else {
            try {
                ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: beforeStartActivityForResult");

                // The intent resolves through context, which can be set while activity is null, so
                // this separate check yields false before any launch is attempted.
                if (activity == null) {
                    ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: startActivityForResult: mActivity is null");
                    return started;
                }
                // Request code 600 comes back to this activity's onActivityResult with the result
                // and VKLogin extra that the login screen sets before finishing.
                activity.startActivityForResult(loginIntent, 600);
                ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: afterStartActivityForResult");
            } catch (Exception e) {
                // Any exception from starting the activity, such as ActivityNotFoundException or
                // SecurityException, becomes a false return instead of propagating.
                ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: startActivityForResult exception: " + e.toString());
                return started;
            }
            ConsoleAndroidGLSocialLib.Log_Debug("VKLoginFunctions: startActivityForResult Succes!");
            started = true;
        }
        return started;
    }
}
