// Stand-in for play-services-games' PlayersClient (Play Games cannot be had here).
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Gives the current player from PlayGamesStandIn's memory, not from Play Games services as the
 * real client does.
 */
public final class PlayersClient extends GamesApiClient {

    PlayersClient(Context context, GoogleSignInAccount account) {
        super(context, account);
    }

    public Task<Player> getCurrentPlayer() {
        if (!isSignedIn()) {
            return signInRequired();
        }
        return Tasks.forResult(PlayGamesStandIn.player(account));
    }
}
