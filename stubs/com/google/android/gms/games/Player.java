// Stand-in for play-services-games' Player (Play Games cannot be had here).
package com.google.android.gms.games;

import android.net.Uri;

import androidx.annotation.Nullable;

public interface Player {

    String getPlayerId();

    String getDisplayName();

    boolean hasIconImage();

    @Nullable
    Uri getIconImageUri();

    @Nullable
    Uri getHiResImageUri();
}
