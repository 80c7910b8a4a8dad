// Stand-in for the Google Mobile Ads SDK's InterstitialAd (AdMob cannot be had here).
// No interstitial is ever loaded from AdMob, so there is never an instance to hold.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAd {
}
