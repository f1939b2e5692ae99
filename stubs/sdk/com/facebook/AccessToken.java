package com.facebook;

import java.util.Date;
import java.util.List;

// Stand-in for the Facebook SDK 3.x AccessToken: a token with its expiry and permissions
public class AccessToken
{
    final String token;
    final Date expires;
    final List<String> permissions;

    private AccessToken(String token, Date expires, List<String> permissions)
    {
        this.token = token;
        this.expires = expires;
        this.permissions = permissions;
    }

    public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime, Date lastRefreshTime,
            AccessTokenSource accessTokenSource, List<String> permissions)
    {
        return new AccessToken(accessToken, expirationTime, permissions);
    }
}
