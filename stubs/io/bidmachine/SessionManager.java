// Stand-in for the BidMachine SDK's internal SessionManager (BidMachine cannot be had here).
// ActivityTracker tells it when the app comes to the foreground and leaves it; with no ad server
// to report sessions to, nothing is kept.
package io.bidmachine;

final class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private SessionManager() {
    }

    static SessionManager get() {
        return instance;
    }

    void resume() {
    }

    void pause() {
    }
}
