package com.google.android.gms.games;

// Stand-in for Google Play services (not served): this app's obfuscated name for
// GamesOptions.Builder; a(boolean) is "show the connecting pop-up", which the stand-in never shows
public class e
{
    public e a(boolean showConnectingPopup)
    {
        return this;
    }

    public Games.GamesOptions a()
    {
        return new Games.GamesOptions();
    }
}
