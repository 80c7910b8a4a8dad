// Stand-in for the Appodeal SDK's BannerView (Appodeal cannot be had here).
// Empty and gone until Appodeal.show(activity, BANNER_VIEW) shows a loaded banner in it; Appodeal.hide
// and destroy make it gone again. The ad's creative cannot be had, so a shown banner is an empty
// strip of the banner's height.
package com.appodeal.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class BannerView extends FrameLayout {

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    void showBanner(int heightDp) {
        setMinimumHeight(Math.round(heightDp * getResources().getDisplayMetrics().density));
        setVisibility(View.VISIBLE);
    }

    void hideBanner() {
        setVisibility(View.GONE);
    }
}
