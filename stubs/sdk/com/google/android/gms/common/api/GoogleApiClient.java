package com.google.android.gms.common.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

// Stand-in for Google Play services (not served): the client of the games and Google+ services.
// It connects for the Google account that signed in to the game on this device (account); there
// is none until a test's own call sets one: then connecting fails with 4, "sign-in required",
// and hands the intent of the sign-in screen.
public class GoogleApiClient
{
    public interface Callbacks
    {
        void onConnected();

        void onConnectionFailed(int errorCode, Intent resolution);
    }

    public static String account = null;
    // the URL of the account's picture, or null
    public static String avatar = null;

    // a service's options, or null when the client does not use it
    public final Games.GamesOptions games;
    public final Plus.PlusOptions plus;
    boolean connected = false;

    public GoogleApiClient(Games.GamesOptions games, Plus.PlusOptions plus)
    {
        this.games = games;
        this.plus = plus;
    }

    public void connect(final Callbacks callbacks)
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = account != null;
            if (connected)
                callbacks.onConnected();
            else
                callbacks.onConnectionFailed(4, new Intent("com.google.android.gms.SIGN_IN"));
        });
    }

    public void disconnect()
    {
        connected = false;
    }

    public boolean isConnected()
    {
        return connected;
    }

    public void check(Object service)
    {
        if (!connected)
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        if (service == null)
            throw new IllegalStateException("The service is not added to the client.");
    }

    // the player's id and name, made from the account
    public static String playerId()
    {
        return Long.toString(account.hashCode() & 0xffffffffL);
    }

    public static String playerName()
    {
        return account.substring(0, account.indexOf('@'));
    }
}
