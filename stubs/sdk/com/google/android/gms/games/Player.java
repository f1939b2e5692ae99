package com.google.android.gms.games;

import android.net.Uri;

// Stand-in for Google Play services (not served): a player; b() its name, c() "has a picture", d() the picture
public class Player
{
    final String name;
    final String iconUrl;

    Player(String name, String iconUrl)
    {
        this.name = name;
        this.iconUrl = iconUrl;
    }

    public String b()
    {
        return name;
    }

    public boolean c()
    {
        return iconUrl != null;
    }

    public Uri d()
    {
        return Uri.parse(iconUrl);
    }
}
