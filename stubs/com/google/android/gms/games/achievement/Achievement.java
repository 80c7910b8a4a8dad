// Stand-in for play-services-games' Achievement (Play Games cannot be had here).
package com.google.android.gms.games.achievement;

public interface Achievement {

    int STATE_UNLOCKED = 0;
    int STATE_REVEALED = 1;

    String getAchievementId();

    int getState();

    int getCurrentSteps();
}
