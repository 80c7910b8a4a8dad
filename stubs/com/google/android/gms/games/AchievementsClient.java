// Stand-in for play-services-games' AchievementsClient (Play Games cannot be had here).
// Unlocks and steps go to PlayGamesStandIn's memory; load answers from it; the achievements
// screen is a plain Intent.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AchievementsClient extends GamesApiClient {

    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    AchievementsClient(Context context, GoogleSignInAccount account) {
        super(context, account);
    }

    public Task<Intent> getAchievementsIntent() {
        if (!isSignedIn()) {
            return signInRequired();
        }
        return Tasks.forResult(new Intent(ACTION_VIEW_ACHIEVEMENTS));
    }

    /** The memory is the only source, so forceReload changes nothing. */
    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload) {
        if (!isSignedIn()) {
            return signInRequired();
        }
        return Tasks.forResult(new AnnotatedData<>(new AchievementBuffer(PlayGamesStandIn.achievements(playerId()))));
    }

    public void unlock(String id) {
        if (isSignedIn()) {
            PlayGamesStandIn.unlock(playerId(), id);
        }
    }

    public void setSteps(String id, int numSteps) {
        if (isSignedIn()) {
            PlayGamesStandIn.setSteps(playerId(), id, numSteps);
        }
    }
}
