package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.plus.a.b.a;
import com.google.android.gms.plus.a.b.k;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for Google Plus in Google Play services (not served). The members the app names keep
// its obfuscated names: g, the people; h, the account. The people the player has in circles are
// kept here, in memory, and load by pages of 10.
public final class Plus
{
    public static final People g = new People();
    public static final Account h = new Account();

    public static final class PlusOptions
    {
    }

    public static final class People
    {
        static final int PAGE_SIZE = 10;
        public final List<a> visible = new ArrayList<a>();

        // the current player
        public a a(GoogleApiClient client)
        {
            client.check(client.plus);
            return new a(GoogleApiClient.playerId(), GoogleApiClient.playerName(), GoogleApiClient.avatar);
        }

        // a page of the people in circles; the page token is the index where the page starts
        public PendingResult<d> a(GoogleApiClient client, String pageToken)
        {
            client.check(client.plus);
            int start = pageToken == null ? 0 : Integer.parseInt(pageToken);
            int end = Math.min(start + PAGE_SIZE, visible.size());
            List<a> page = new ArrayList<a>(visible.subList(start, end));
            String next = end < visible.size() ? Integer.toString(end) : null;
            return new PendingResult<d>(client, status -> new d(status, new k(page), next));
        }

        // the people with these ids, the player included
        public PendingResult<d> a(GoogleApiClient client, String... ids)
        {
            client.check(client.plus);
            List<a> known = new ArrayList<a>(visible);
            known.add(a(client));
            List<a> found = new ArrayList<a>();
            for (a person : known)
                if (Arrays.asList(ids).contains(person.p()))
                    found.add(person);
            return new PendingResult<d>(client, status -> new d(status, new k(found), null));
        }
    }

    public static final class Account
    {
        // the account's name
        public String b(GoogleApiClient client)
        {
            client.check(client.plus);
            return GoogleApiClient.account;
        }
    }
}
