package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Function;

// Stand-in for Google Play services (not served): a call's result, handed to its callback
// (a(u)) on the main thread; a client that disconnected meanwhile gets status 14, "interrupted"
public class PendingResult<R>
{
    final GoogleApiClient client;
    final Function<Status, R> result;

    public PendingResult(GoogleApiClient client, Function<Status, R> result)
    {
        this.client = client;
        this.result = result;
    }

    public void a(final u<R> callback)
    {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result.apply(new Status(client.isConnected() ? 0 : 14))));
    }
}
