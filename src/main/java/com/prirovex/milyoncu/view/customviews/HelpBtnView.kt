package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.prirovex.milyoncu.R as MilyoncuR
import app.binding.HelpButtonsBinding
import util.ViewUtils

/**
 * A lifeline button: its icon (XML attribute hbIcon, no code sets it), the count left, a video
 * badge when the next use needs a rewarded ad, and a cross once it is used up.
 */
class HelpBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private val loadAnimationMs = 150L

    private val binding: HelpButtonsBinding = HelpButtonsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, MilyoncuR.styleable.HelpBtnView, 0, 0)
        binding.ivHelpImage.setImageDrawable(typedArray.getDrawable(MilyoncuR.styleable.HelpBtnView_hbIcon))
        typedArray.recycle()

        setHelpSelected(false)
    }

    /**
     * Lets the icon grow in, then runs onLoaded. The game screen chains the buttons this way, so
     * they appear one after another.
     */
    fun setOnLoad(onLoaded: () -> Unit) {
        binding.ivHelpImage.scaleX = 0f
        binding.ivHelpImage.scaleY = 0f
        binding.ivHelpImage.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(loadAnimationMs)
            .withEndAction { onLoaded() }
            .start()
    }

    /**
     * 0: used up (cross). 1: one more use, through a rewarded ad (video badge). 2 or more: free
     * uses, the count is shown.
     */
    fun setHelpCount(count: Int) {
        binding.tvHelpCount.text = count.toString()
        when (count) {
            0 -> {
                ViewUtils.makeInvisible(binding.tvHelpCount)
                ViewUtils.makeInvisible(binding.ivHelpVideoAd)
                ViewUtils.show(binding.ivHelpX)
            }
            1 -> {
                ViewUtils.makeInvisible(binding.tvHelpCount)
                ViewUtils.show(binding.ivHelpVideoAd)
                ViewUtils.makeInvisible(binding.ivHelpX)
            }
            else -> {
                ViewUtils.show(binding.tvHelpCount)
                ViewUtils.makeInvisible(binding.ivHelpVideoAd)
                ViewUtils.makeInvisible(binding.ivHelpX)
            }
        }
    }

    /**
     * Marks the button as the help in use (two attempts), with the ring around it.
     */
    fun setHelpSelected(selected: Boolean) {
        isSelected = selected
        if (selected)
            ViewUtils.show(binding.ivRipple)
        else
            ViewUtils.makeInvisible(binding.ivRipple)
    }

    /**
     * A disabled button is drawn faded.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.root.alpha = if (enabled) 1f else 0.5f
    }
}
