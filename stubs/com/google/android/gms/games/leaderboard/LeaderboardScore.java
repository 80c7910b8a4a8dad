// Stand-in for play-services-games' LeaderboardScore (Play Games cannot be had here).
package com.google.android.gms.games.leaderboard;

public interface LeaderboardScore {

    long getRawScore();
}
