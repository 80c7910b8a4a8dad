/*
 * A dialog button view that inflates its own layout and maps an image, a name, an ad marker and a
 * text-colour flag onto its child views through property setters. Attributes present in XML are
 * applied once in init, and absent ones leave the field defaults and the layout unchanged. Click
 * listeners are registered on both this view and the name text view, so a tap on either reaches
 * the same listener.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.prirovex.milyoncu.R as MilyoncuR
import app.binding.GameDialogButtonBinding
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

class GameDlgBtnView @JvmOverloads constructor(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs) {

    private lateinit var binding: GameDialogButtonBinding

    var name: String? = null
        set(value) {
            field = value
            binding.tvBtnName.text = value
        }

    var image: Drawable? = null
        set(value) {
            field = value
            binding.ivBtnImage.setImageDrawable(value)
        }

    /**
     * Uses INVISIBLE rather than GONE, so the ad icon keeps its space and the layout does not
     * shift when it is toggled.
     */
    var hasAd: Boolean = false
        set(value) {
            field = value
            binding.ivBtnAd.visibility = if (value)
                VISIBLE
            else
                INVISIBLE
        }

    /**
     * Changes only the name's text colour: true gives the high-emphasis colour and false the
     * disabled one. It does not touch isEnabled or clickability.
     */
    var enabledTextColor: Boolean = true
        set(value) {
            field = value
            binding.tvBtnName.setTextColor(ContextCompat.getColor(
                    context, if (enabledTextColor) R.color.colors_on_surface_high_emphasis else R.color.colors_on_surface_disabled))
        }

    init {
        applyAttributes(attrs, 0)
    }

    private fun applyAttributes(attrs: AttributeSet, defStyle: Int) {
        // Must come before the attribute reads, because every setter writes through binding.
        binding = GameDialogButtonBinding.inflate(LayoutInflater.from(context), this)
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, MilyoncuR.styleable.GameDlgBtnView, defStyle, 0)

        if (typedArray.hasValue(MilyoncuR.styleable.GameDlgBtnView_gdbImage))
            image = typedArray.getDrawable(MilyoncuR.styleable.GameDlgBtnView_gdbImage)

        if (typedArray.hasValue(MilyoncuR.styleable.GameDlgBtnView_gdbName))
            name = typedArray.getString(MilyoncuR.styleable.GameDlgBtnView_gdbName)

        if (typedArray.hasValue(MilyoncuR.styleable.GameDlgBtnView_gdbHasAd))
            hasAd = typedArray.getBoolean(MilyoncuR.styleable.GameDlgBtnView_gdbHasAd, false)

        if (typedArray.hasValue(MilyoncuR.styleable.GameDlgBtnView_gdbEnabledTextColor))
            enabledTextColor = typedArray.getBoolean(MilyoncuR.styleable.GameDlgBtnView_gdbEnabledTextColor, true)

        typedArray.recycle()
    }

    /**
     * The text view gets the same listener, so a tap on it calls l with the text view as the
     * argument rather than this button.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        binding.tvBtnName.setOnClickListener(l)
    }
}
