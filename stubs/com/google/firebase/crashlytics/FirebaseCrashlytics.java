// Stand-in for firebase-crashlytics' FirebaseCrashlytics (Firebase Crashlytics cannot be had
// here). Non-fatal reports stay in memory as unsent reports, stamped with the user id set at
// the time; unsentReports() is the test-only view of them.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    private final List<Report> reports = new ArrayList<>();
    @Nullable
    private volatile String userId;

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
            reports.add(new Report(throwable, userId));
        }
        Log.d(TAG, "Non-fatal recorded", throwable);
    }

    public void setUserId(String identifier) {
        this.userId = identifier;
    }

    /** Test-only: the non-fatal reports recorded so far, oldest first. */
    public List<Report> unsentReports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static final class Report {
        public final Throwable throwable;
        @Nullable
        public final String userId;

        Report(Throwable throwable, @Nullable String userId) {
            this.throwable = throwable;
            this.userId = userId;
        }
    }
}
