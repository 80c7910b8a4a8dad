// Stand-in for play-services-auth's GoogleSignIn (Google sign-in cannot be had here; the account
// and options classes are play-services-base's own). The signed-in account lives in
// SignInStandIn: nobody is signed in until a test's own call signs a player in, or a sign-in
// result intent carries the account a test put in it.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    @Nullable
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return SignInStandIn.current();
    }

    /**
     * Reads the result the sign-in screen returned: an account signs in and succeeds; a failure
     * status fails with it; anything else (no intent, no account) is a cancel (status 12501).
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(SignInStandIn.EXTRA_ACCOUNT);
        if (account != null) {
            SignInStandIn.signIn(account);
            return Tasks.forResult(account);
        }
        Status status = data == null ? null : data.getParcelableExtra(SignInStandIn.EXTRA_STATUS);
        if (status == null) {
            status = new Status(SignInStandIn.SIGN_IN_CANCELLED);
        }
        return Tasks.forException(new ApiException(status));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
