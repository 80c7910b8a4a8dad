package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that never stays empty: setting a null image (no profile picture, or an image load
 * that is cleared) puts back the picture the layout gives in android:src.
 */
class BackfillerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatImageView(context, attrs) {

    private var defaultDrawable: Drawable? = null

    init {
        // The super constructor has applied android:src by now.
        defaultDrawable = drawable
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // Also called from the super constructor, before defaultDrawable is set; drawable is then
        // the android:src picture itself.
        super.setImageDrawable(drawable ?: defaultDrawable)
    }
}
