package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

// Stand-in for Google Play services (not served): OAuth tokens of the account signed in on this
// device (GoogleApiClient.account), made here and kept until cleared
public final class GoogleAuthUtil
{
    public static final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

    public static String getToken(Context context, String accountName, String scope) throws IOException, d, a
    {
        if (accountName == null || !accountName.equals(GoogleApiClient.account))
            throw new a("BadUsername");
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    public static void clearToken(Context context, String token) throws c, a, IOException
    {
        tokens.remove(token);
    }
}
