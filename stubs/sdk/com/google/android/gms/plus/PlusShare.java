package com.google.android.gms.plus;

import com.google.android.gms.plus.a.b.a;

// Stand-in for Google Play services (not served): the person a post is shared with
public final class PlusShare
{
    public static a createPerson(String id, String name)
    {
        return new a(id, name, null);
    }
}
