// Stand-in state for Google sign-in (no such class in play-services-auth; the service cannot be
// had here). Holds the signed-in account in memory. The public static methods below are the
// test-only entry points: a test signs an account in, or builds the data intent the sign-in
// screen would return and hands it to onActivityResult. Accounts are play-services-base's
// GoogleSignInAccount (e.g. PlayGamesStandIn.createPlayer(...) or GoogleSignInAccount.fromAccount).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

public final class SignInStandIn {

    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED: the player left the sign-in screen. */
    public static final int SIGN_IN_CANCELLED = 12501;

    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    static final String EXTRA_STATUS = "googleSignInStatus";

    @Nullable
    private static volatile GoogleSignInAccount signedIn;

    private SignInStandIn() {
    }

    /** Test-only: the device now has this account signed in (silent sign-in succeeds). */
    public static void signIn(GoogleSignInAccount account) {
        signedIn = account;
    }

    /** Test-only: nobody is signed in (also what GoogleSignInClient.signOut does). */
    public static void signOut() {
        signedIn = null;
    }

    /**
     * Test-only: the data intent the sign-in screen returns. With an account it signs that account
     * in; with null it is a cancel (ApiException "12501: ").
     */
    public static Intent resultIntent(@Nullable GoogleSignInAccount account) {
        Intent intent = new Intent();
        if (account != null) {
            intent.putExtra(EXTRA_ACCOUNT, account);
        }
        return intent;
    }

    /** Test-only: the data intent of a failed sign-in with the given status code (e.g. 7, network). */
    public static Intent failedResultIntent(int statusCode) {
        return new Intent().putExtra(EXTRA_STATUS, new Status(statusCode));
    }

    @Nullable
    static GoogleSignInAccount current() {
        return signedIn;
    }
}
