package com.google.android.vending.licensing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

// Stand-in for the Play licensing library (LVL, not served) and its licensing server: the check
// is sent to the store's licensing service, and the answer is always "not licensed"
// (dontAllow(561), Policy.NOT_LICENSED), on the main thread. Nothing here lets a check pass.
public class LicenseChecker implements ServiceConnection
{
    static final int NOT_LICENSED = 561;
    final Context context;

    public LicenseChecker(Context context, APKExpansionPolicy policy, String encodedPublicKey)
    {
        this.context = context;
    }

    public void checkAccess(LicenseCheckerCallback callback)
    {
        Intent request = new Intent("com.android.vending.licensing.ILicensingService").setPackage("com.android.vending");
        boolean bound = context.bindService(request, this, Context.BIND_AUTO_CREATE);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bound)
                context.unbindService(this);
            callback.dontAllow(NOT_LICENSED);
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
    }
}
