// Stand-in for firebase-config's FirebaseRemoteConfigSettings (Firebase Remote Config cannot be
// had here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    /** Remote Config's own default: 12 hours. */
    private static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12 * 60 * 60;

    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }

    public static class Builder {

        private long minimumFetchIntervalInSeconds = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        /**
         * A negative duration is accepted in this stub, unlike Remote Config, which throws
         * IllegalArgumentException.
         */
        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            this.minimumFetchIntervalInSeconds = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
