package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Stand-in for Google Play services' games service (not served). The members the app names keep
// its obfuscated names: n, the players; i, the leaderboards. The player is the client's account;
// its scores and achievements are kept here, in memory.
public final class Games
{
    public static final Players n = new Players();
    public static final Leaderboards i = new Leaderboards();
    public static final Achievements achievements = new Achievements();

    public static String getCurrentAccountName(GoogleApiClient client)
    {
        client.check(client.games);
        return GoogleApiClient.account;
    }

    public static final class GamesOptions
    {
        public static e builder()
        {
            return new e();
        }
    }

    public static final class Players
    {
        // the current player's id
        public String a(GoogleApiClient client)
        {
            client.check(client.games);
            return GoogleApiClient.playerId();
        }

        // the current player
        public Player b(GoogleApiClient client)
        {
            client.check(client.games);
            return new Player(GoogleApiClient.playerName(), GoogleApiClient.avatar);
        }
    }

    public static final class Leaderboards
    {
        // the player's best score on each leaderboard
        public final Map<String, Long> scores = new HashMap<String, Long>();

        // the screen of one leaderboard
        public Intent a(GoogleApiClient client, String leaderboardId)
        {
            client.check(client.games);
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }

        // the screen of all leaderboards
        public Intent a(GoogleApiClient client)
        {
            client.check(client.games);
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        // submits a score at once
        public PendingResult<com.google.android.gms.games.leaderboard.e> a(GoogleApiClient client, String leaderboardId, long score)
        {
            client.check(client.games);
            scores.merge(leaderboardId, score, Math::max);
            return new PendingResult<com.google.android.gms.games.leaderboard.e>(client, com.google.android.gms.games.leaderboard.e::new);
        }
    }

    public static final class Achievements
    {
        public final Set<String> unlocked = new HashSet<String>();
        public final Map<String, Integer> steps = new HashMap<String, Integer>();

        public void unlock(GoogleApiClient client, String achievementId)
        {
            client.check(client.games);
            unlocked.add(achievementId);
        }

        public void increment(GoogleApiClient client, String achievementId, int numSteps)
        {
            client.check(client.games);
            steps.merge(achievementId, numSteps, Integer::sum);
        }

        public Intent getAchievementsIntent(GoogleApiClient client)
        {
            client.check(client.games);
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
