// Stand-in base for the Play Games clients (Play Games cannot be had here).
// A client is bound to the account it was made for; while that account is not the signed-in one,
// its requests fail with SIGN_IN_REQUIRED and its fire-and-forget calls are dropped.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

abstract class GamesApiClient {

    private final Context context;
    final GoogleSignInAccount account;

    GamesApiClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    boolean isSignedIn() {
        return account.equals(GoogleSignIn.getLastSignedInAccount(context));
    }

    String playerId() {
        return PlayGamesStandIn.player(account).getPlayerId();
    }

    static <T> Task<T> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
