// Stand-in for play-services-games' LeaderboardScoreEntity (Play Games cannot be had here).
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScoreEntity implements LeaderboardScore {

    private final long rawScore;

    public LeaderboardScoreEntity(long rawScore) {
        this.rawScore = rawScore;
    }

    @Override
    public long getRawScore() {
        return rawScore;
    }
}
