// Stand-in for the Appodeal SDK's Appodeal entry point (Appodeal and its ad servers cannot be had
// here). No ad is ever loaded by the network: an ad is loaded only by a test's own call to
// loadAd / loadRewardedVideo (test-only entry points, with reset). Showing a loaded ad posts its
// callbacks to the main thread in order: shown, finished (rewarded video watched to the end),
// closed. show returns false when nothing is loaded or the type was not initialized; a banner
// asked for before it is loaded is shown when it arrives, as the SDK does.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.appodeal.ads.initializing.ApdInitializationCallback;

import java.lang.ref.WeakReference;

public final class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;
    public static final int REWARDED_VIDEO = 128;

    /** BANNER (4), BANNER_BOTTOM (8), BANNER_TOP (16) and BANNER_VIEW share one banner ad. */
    private static final int ANY_BANNER = 4 | 8 | 16 | BANNER_VIEW;
    private static final int BANNER_HEIGHT_DP = 50;

    private static int initializedTypes;
    private static boolean interstitialLoaded;
    private static boolean bannerLoaded;
    private static boolean bannerShowRequested;
    @Nullable
    private static LoadedRewardedVideo rewardedVideo;
    @Nullable
    private static BannerCallbacks bannerCallbacks;
    @Nullable
    private static InterstitialCallbacks interstitialCallbacks;
    @Nullable
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static WeakReference<BannerView> bannerView = new WeakReference<>(null);

    private Appodeal() {
    }

    public static synchronized void initialize(Context context, String appKey, int adTypes, @Nullable ApdInitializationCallback callback) {
        initializedTypes |= adTypes;
        if (callback != null) {
            post(() -> callback.onInitializationFinished(null));
        }
    }

    /** The stand-in plays no video, so there is nothing to mute. */
    public static void muteVideosIfCallsMuted(boolean mute) {
    }

    public static synchronized void setBannerCallbacks(@Nullable BannerCallbacks callbacks) {
        bannerCallbacks = callbacks;
    }

    public static synchronized void setInterstitialCallbacks(@Nullable InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static synchronized void setRewardedVideoCallbacks(@Nullable RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static synchronized BannerView getBannerView(Context context) {
        BannerView view = new BannerView(context, null);
        bannerView = new WeakReference<>(view);
        return view;
    }

    public static synchronized boolean isLoaded(int adTypes) {
        if (!isInitialized(adTypes)) {
            return false;
        }
        if (adTypes == INTERSTITIAL) {
            return interstitialLoaded;
        } else if (adTypes == REWARDED_VIDEO) {
            return rewardedVideo != null;
        } else if ((adTypes & ANY_BANNER) != 0) {
            return bannerLoaded;
        }
        return false;
    }

    public static synchronized boolean show(Activity activity, int adTypes) {
        if (adTypes == BANNER_VIEW && isInitialized(BANNER_VIEW)) {
            bannerShowRequested = true;
        }
        if (!isLoaded(adTypes)) {
            return false;
        }
        if (adTypes == INTERSTITIAL) {
            interstitialLoaded = false;
            InterstitialCallbacks callbacks = interstitialCallbacks;
            if (callbacks != null) {
                post(callbacks::onInterstitialShown);
                post(callbacks::onInterstitialClosed);
            }
            return true;
        }
        if (adTypes == REWARDED_VIDEO) {
            LoadedRewardedVideo video = rewardedVideo;
            rewardedVideo = null;
            RewardedVideoCallbacks callbacks = rewardedVideoCallbacks;
            if (callbacks != null) {
                post(callbacks::onRewardedVideoShown);
                if (video.watchedToEnd) {
                    post(() -> callbacks.onRewardedVideoFinished(video.amount, video.currency));
                }
                post(() -> callbacks.onRewardedVideoClosed(video.watchedToEnd));
            }
            return true;
        }
        if (adTypes == BANNER_VIEW) {
            return showBanner();
        }
        return false;
    }

    /** Hides the shown banner; it stays loaded, and a later show shows it again. */
    public static synchronized void hide(Activity activity, int adTypes) {
        if ((adTypes & ANY_BANNER) != 0) {
            bannerShowRequested = false;
            BannerView view = bannerView.get();
            if (view != null) {
                view.hideBanner();
            }
        }
    }

    /** Frees the banner ad: its view is hidden and nothing is loaded until the next banner arrives. */
    public static synchronized void destroy(int adTypes) {
        if ((adTypes & ANY_BANNER) != 0) {
            bannerLoaded = false;
            hide(null, adTypes);
        }
    }

    /** Initializing any banner type initializes them all, since they share one banner ad. */
    private static boolean isInitialized(int adType) {
        if ((adType & ANY_BANNER) != 0) {
            return (initializedTypes & ANY_BANNER) != 0;
        }
        return (initializedTypes & adType) == adType;
    }

    private static boolean showBanner() {
        BannerView view = bannerView.get();
        if (view == null) {
            return false;
        }
        BannerCallbacks callbacks = bannerCallbacks;
        post(() -> {
            view.showBanner(BANNER_HEIGHT_DP);
            if (callbacks != null) {
                callbacks.onBannerShown();
            }
        });
        return true;
    }

    /**
     * Test-only: an interstitial (INTERSTITIAL) or a banner (BANNER_VIEW) arrives and is ready to
     * show; the loaded callback set at that time is told.
     */
    public static synchronized void loadAd(int adType) {
        if (adType == INTERSTITIAL) {
            interstitialLoaded = true;
            InterstitialCallbacks callbacks = interstitialCallbacks;
            if (callbacks != null) {
                post(() -> callbacks.onInterstitialLoaded(false));
            }
        } else if (adType == BANNER_VIEW) {
            bannerLoaded = true;
            BannerCallbacks callbacks = bannerCallbacks;
            if (callbacks != null) {
                post(() -> callbacks.onBannerLoaded(BANNER_HEIGHT_DP, false));
            }
            if (bannerShowRequested) {
                showBanner();
            }
        } else {
            throw new IllegalArgumentException("loadAd takes INTERSTITIAL or BANNER_VIEW; use loadRewardedVideo");
        }
    }

    /**
     * Test-only: a rewarded video arrives that grants amount of currency. watchedToEnd false means
     * the player will close it early (closed without finished).
     */
    public static synchronized void loadRewardedVideo(double amount, String currency, boolean watchedToEnd) {
        rewardedVideo = new LoadedRewardedVideo(amount, currency, watchedToEnd);
        RewardedVideoCallbacks callbacks = rewardedVideoCallbacks;
        if (callbacks != null) {
            post(() -> callbacks.onRewardedVideoLoaded(false));
        }
    }

    /** Test-only: back to the state before initialize, with nothing loaded and no callbacks. */
    public static synchronized void reset() {
        initializedTypes = 0;
        interstitialLoaded = false;
        bannerLoaded = false;
        bannerShowRequested = false;
        rewardedVideo = null;
        bannerCallbacks = null;
        interstitialCallbacks = null;
        rewardedVideoCallbacks = null;
        bannerView = new WeakReference<>(null);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class LoadedRewardedVideo {
        final double amount;
        final String currency;
        final boolean watchedToEnd;

        LoadedRewardedVideo(double amount, String currency, boolean watchedToEnd) {
            this.amount = amount;
            this.currency = currency;
            this.watchedToEnd = watchedToEnd;
        }
    }
}
