package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.Status;

// Stand-in for Google Play services (not served): this app's obfuscated name for the result of a
// submitted score; a() its status
public class e
{
    final Status status;

    public e(Status status)
    {
        this.status = status;
    }

    public Status a()
    {
        return status;
    }
}
