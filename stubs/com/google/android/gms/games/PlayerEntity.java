// Stand-in for play-services-games' PlayerEntity (Play Games cannot be had here).
// The Play Games profile of a Google account, as PlayGamesStandIn keeps it.
package com.google.android.gms.games;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class PlayerEntity implements Player {

    private final String playerId;
    @Nullable
    private final String displayName;
    @Nullable
    private final Uri iconImageUri;

    PlayerEntity(String playerId, @Nullable String displayName, @Nullable Uri iconImageUri) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Nullable
    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean hasIconImage() {
        return iconImageUri != null;
    }

    @Nullable
    @Override
    public Uri getIconImageUri() {
        return iconImageUri;
    }

    /** The profile has one picture, so the high-resolution image is the same one. */
    @Nullable
    @Override
    public Uri getHiResImageUri() {
        return iconImageUri;
    }
}
