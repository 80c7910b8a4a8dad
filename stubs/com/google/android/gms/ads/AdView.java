// Stand-in for the Google Mobile Ads SDK's AdView (AdMob cannot be had here).
// No ad is ever loaded into it, so it stays an empty view of its ad size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public class AdView extends ViewGroup {

    @Nullable
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    /** No ad is ever requested, so the unit id is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = adSize == null ? 0 : adSize.getWidthInPixels(getContext());
        int height = adSize == null ? 0 : adSize.getHeightInPixels(getContext());
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // No ad is ever loaded, so there is no ad view to lay out.
    }
}
