// Stand-in for play-services-games' GamesClient (Play Games cannot be had here).
// The settings screen is a plain Intent.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesClient extends GamesApiClient {

    public static final String ACTION_SHOW_SETTINGS = "com.google.android.gms.games.SHOW_SETTINGS";

    GamesClient(Context context, GoogleSignInAccount account) {
        super(context, account);
    }

    public Task<Intent> getSettingsIntent() {
        if (!isSignedIn()) {
            return signInRequired();
        }
        return Tasks.forResult(new Intent(ACTION_SHOW_SETTINGS));
    }
}
