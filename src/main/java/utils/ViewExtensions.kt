package utils

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import util.ViewUtils

// Visibility: show/visible/makeVisible = VISIBLE, hide/gone/makeGone = GONE,
// invisible/makeInvisible = INVISIBLE.

fun View.show() = ViewUtils.show(this)

fun View.visible() = show()

fun View.makeVisible() = show()

fun View.hide() = ViewUtils.hide(this)

fun View.gone() = hide()

fun View.makeGone() = hide()

fun View.invisible() = ViewUtils.makeInvisible(this)

fun View.makeInvisible() = invisible()

fun getDrawable(res: Resources, id: Int, theme: Resources.Theme?): Drawable? = ViewUtils.getDrawable(res, id, theme)

fun Resources.getDrawableCompat(id: Int, theme: Resources.Theme?): Drawable? = ViewUtils.getDrawable(this, id, theme)

fun tintBackground(background: Drawable?, res: Resources, @ColorRes colorRes: Int) =
    ViewUtils.tintDrawable(background, res, colorRes)

fun setTextAppearance(textView: TextView, @StyleRes resId: Int) = TextViewCompat.setTextAppearance(textView, resId)
