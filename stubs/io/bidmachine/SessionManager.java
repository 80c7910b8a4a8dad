// Stand-in for the BidMachine SDK's internal SessionManager (BidMachine cannot be had here).
// A session runs while the app is in the foreground; after a pause longer than the session
// timeout, resume starts a new session.
package io.bidmachine;

import android.os.SystemClock;

import java.util.UUID;

final class SessionManager {

    private static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;

    private static final SessionManager instance = new SessionManager();

    private String sessionId = UUID.randomUUID().toString();
    private long sessionDurationMs;
    private long resumedAtMs = -1;
    private long pausedAtMs = -1;

    private SessionManager() {
    }

    static SessionManager get() {
        return instance;
    }

    synchronized void resume() {
        long now = SystemClock.elapsedRealtime();
        if (resumedAtMs >= 0) {
            return;
        }
        if (pausedAtMs >= 0 && now - pausedAtMs > SESSION_TIMEOUT_MS) {
            sessionId = UUID.randomUUID().toString();
            sessionDurationMs = 0;
        }
        resumedAtMs = now;
        pausedAtMs = -1;
    }

    synchronized void pause() {
        if (resumedAtMs < 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        sessionDurationMs += now - resumedAtMs;
        resumedAtMs = -1;
        pausedAtMs = now;
    }
}
