// Stand-in for firebase-analytics' FirebaseAnalytics (Google Analytics for Firebase cannot be had
// here). Events are kept in memory instead of being uploaded; loggedEvents() is the test-only view
// of them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";

    private static FirebaseAnalytics instance;

    private final List<LoggedEvent> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, @Nullable Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (events) {
            events.add(new LoggedEvent(name, copy));
        }
        Log.v(TAG, "Logging event: " + name + ", " + copy);
    }

    /** Test-only: the events logged so far, oldest first. */
    public List<LoggedEvent> loggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
