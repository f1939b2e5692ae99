package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.a.b.k;

// Stand-in for Google Play services (not served): this app's obfuscated name for the result of
// loading people; a() its status, o_() the people, p_() the next page's token or null
public class d
{
    final Status status;
    final k people;
    final String nextPageToken;

    d(Status status, k people, String nextPageToken)
    {
        this.status = status;
        this.people = people;
        this.nextPageToken = nextPageToken;
    }

    public Status a()
    {
        return status;
    }

    public k o_()
    {
        return people;
    }

    public String p_()
    {
        return nextPageToken;
    }
}
