// Stand-in for firebase-crashlytics' FirebaseCrashlytics (Firebase Crashlytics cannot be had
// here). Non-fatal reports stay in memory as unsent reports; unsentReports() is the test-only view
// of them.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    private final List<Throwable> reports = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    /** A null throwable is ignored with a warning, as Crashlytics does. */
    public void recordException(@Nullable Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        synchronized (reports) {
            reports.add(throwable);
        }
        Log.d(TAG, "Non-fatal recorded", throwable);
    }

    /** No report is sent from here, so the id is not kept. */
    public void setUserId(String identifier) {
    }

    /** Test-only: the non-fatal reports recorded so far, oldest first. */
    public List<Throwable> unsentReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
