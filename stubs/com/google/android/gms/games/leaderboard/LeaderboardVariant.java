// Stand-in for play-services-games' LeaderboardVariant constants (Play Games cannot be had here).
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {

    int TIME_SPAN_ALL_TIME = 2;
    int COLLECTION_PUBLIC = 0;
}
