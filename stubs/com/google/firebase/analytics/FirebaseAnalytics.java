// Stand-in for firebase-analytics' FirebaseAnalytics (Google Analytics for Firebase cannot be had
// here). Events are checked as Analytics checks them and kept in memory instead of being uploaded;
// loggedEvents() is the test-only view of them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static final int MAX_EVENT_NAME_LENGTH = 40;
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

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

    /** An invalid event name drops the event with an error in the log, as Analytics does. */
    public void logEvent(String name, @Nullable Bundle params) {
        if (!isValidName(name)) {
            Log.e(TAG, "Invalid event name, event dropped: " + name);
            return;
        }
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

    private static boolean isValidName(@Nullable String name) {
        if (name == null || name.isEmpty() || name.length() > MAX_EVENT_NAME_LENGTH
                || !Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_')) {
                return false;
            }
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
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
