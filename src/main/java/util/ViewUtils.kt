package util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

object ViewUtils {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun makeVisible(view: View) = show(view)

    fun makeGone(view: View) = hide(view)

    fun makeInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /**
     * Shows the view with a fade-in from fully transparent.
     */
    fun reveal(view: View) {
        view.alpha = 0f
        show(view)
        view.animate()
            .alpha(1f)
            .setDuration(view.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            .start()
    }

    /**
     * Hides the group with all its children (GONE) when isHidden is true, shows it otherwise.
     */
    fun hideViewGroup(viewGroup: ViewGroup, isHidden: Boolean) {
        if (isHidden) hide(viewGroup) else show(viewGroup)
    }

    /**
     * Works for drawable and color ids alike; a color id gives a ColorDrawable.
     */
    fun getDrawable(res: Resources, id: Int, theme: Resources.Theme?): Drawable? =
        ResourcesCompat.getDrawable(res, id, theme)

    fun getDrawableCompat(res: Resources, id: Int, theme: Resources.Theme?): Drawable? = getDrawable(res, id, theme)

    /**
     * Tints the drawable in place. It is mutated first, so other users of the same resource (the
     * other answer buttons, for example) keep their own tint.
     */
    fun tintDrawable(drawable: Drawable?, res: Resources, @ColorRes colorRes: Int) {
        drawable?.mutate()?.setTint(ResourcesCompat.getColor(res, colorRes, null))
    }

    /**
     * The level panel holds its rows from the highest level down, so level i is the child at
     * childCount - 1 - i (with 17 rows, level 16 is child 0 and level 0 is child 16).
     */
    fun childAt(viewGroup: ViewGroup, level: Int): View = viewGroup.getChildAt(viewGroup.childCount - 1 - level)
}
