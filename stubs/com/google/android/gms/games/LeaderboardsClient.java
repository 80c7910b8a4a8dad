// Stand-in for play-services-games' LeaderboardsClient (Play Games cannot be had here).
// Scores go to PlayGamesStandIn's memory; the leaderboard screen is a plain Intent.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreEntity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class LeaderboardsClient extends GamesApiClient {

    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    LeaderboardsClient(Context context, GoogleSignInAccount account) {
        super(context, account);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (!isSignedIn()) {
            return signInRequired();
        }
        return Tasks.forResult(new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    /**
     * The stand-in keeps only each player's best score, so every time span and collection
     * answers with it; no score yet gives data holding null.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        if (!isSignedIn()) {
            return signInRequired();
        }
        Long score = PlayGamesStandIn.score(playerId(), leaderboardId);
        LeaderboardScore data = score == null ? null : new LeaderboardScoreEntity(score);
        return Tasks.forResult(new AnnotatedData<>(data));
    }

    public void submitScore(String leaderboardId, long score) {
        if (isSignedIn()) {
            PlayGamesStandIn.submitScore(playerId(), leaderboardId, score);
        }
    }
}
