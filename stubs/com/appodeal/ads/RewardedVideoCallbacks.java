// Stand-in for the Appodeal SDK's RewardedVideoCallbacks (Appodeal cannot be had here).
package com.appodeal.ads;

import androidx.annotation.Nullable;

public interface RewardedVideoCallbacks {

    void onRewardedVideoLoaded(boolean isPrecache);

    void onRewardedVideoFailedToLoad();

    void onRewardedVideoShown();

    void onRewardedVideoShowFailed();

    void onRewardedVideoFinished(double amount, @Nullable String currency);

    void onRewardedVideoClosed(boolean finished);

    void onRewardedVideoExpired();

    void onRewardedVideoClicked();
}
