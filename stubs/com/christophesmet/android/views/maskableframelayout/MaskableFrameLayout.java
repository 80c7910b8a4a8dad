// Stand-in for the android_maskable_layout library's MaskableFrameLayout (the library is not
// served here). A FrameLayout that draws its children through a mask drawable: where the mask is
// transparent the children do not show (PorterDuff DST_IN). Without a mask the children are drawn
// as they are. The mask is given through setMask.
package com.christophesmet.android.views.maskableframelayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class MaskableFrameLayout extends FrameLayout {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Nullable
    private Drawable mask;
    @Nullable
    private Bitmap maskBitmap;

    public MaskableFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(@Nullable Drawable drawable) {
        mask = drawable;
        rebuildMaskBitmap(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildMaskBitmap(w, h);
    }

    private void rebuildMaskBitmap(int width, int height) {
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (mask == null || width <= 0 || height <= 0) {
            return;
        }
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskBitmap == null) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
