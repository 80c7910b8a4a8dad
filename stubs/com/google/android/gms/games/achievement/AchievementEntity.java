// Stand-in for play-services-games' AchievementEntity (Play Games cannot be had here).
// One player's achievement as PlayGamesStandIn keeps it.
package com.google.android.gms.games.achievement;

public final class AchievementEntity implements Achievement {

    private final String achievementId;
    private final int state;
    private final int currentSteps;

    public AchievementEntity(String achievementId, int state, int currentSteps) {
        this.achievementId = achievementId;
        this.state = state;
        this.currentSteps = currentSteps;
    }

    @Override
    public String getAchievementId() {
        return achievementId;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getCurrentSteps() {
        return currentSteps;
    }
}
