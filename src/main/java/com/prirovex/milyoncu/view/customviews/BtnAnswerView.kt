/*
 * A custom answer button that inflates its own layout and exposes properties whose setters push
 * each value straight into the inflated child views. XML attributes are read once during
 * construction, and only those present are applied, so a missing attribute leaves both the field
 * default and the layout's own look in place. The state property is the main control: each
 * AnswerState sets the enabled flag, the background under the mask, the text and dash colours and
 * the view's visibility. The binding has to be inflated before any setter runs, and the init block
 * does this first.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.prirovex.milyoncu.R as MilyoncuR
import app.binding.AnswerButtonBinding
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import util.ViewUtils
import ui.AnswerState
import ui.AnswerState.*

class BtnAnswerView @JvmOverloads constructor(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs) {

    private lateinit var binding: AnswerButtonBinding

    var answerLetter: String? = null
        set(value) {
            field = value
            binding.btnAnsTvAnswerLetter.text = value
        }

    var answerText: String? = null
        set(value) {
            field = value
            binding.btnAnsTvAnswer.text = value
        }

    var strokeIsVisible: Boolean = true
        set(value) {
            field = value
            if (field)
                ViewUtils.makeVisible(binding.vStroke)
            else
                ViewUtils.makeInvisible(binding.vStroke)
        }

    // The drawable goes onto the child background view rather than onto this view, because
    // setBackground on this view is ignored.
    var backgroundUnderMask: Drawable? = null
        set(value) {
            field = value
            binding.vBtnBackground.background = field
        }

    var maskShape: Drawable? = null
        set(value) {
            field = value
            binding.vMaskContainer.setMask(field)
        }

    // Holds the state without running the setter; it starts as SIMPLE, but no visuals are applied
    // for it until state is first assigned.
    private var currentState: AnswerState = SIMPLE
    var state: AnswerState
        get() = currentState
        set(value) {
            currentState = value

            // Only SIMPLE leaves the button enabled and every other branch disables it. INVISIBLE
            // and GONE_ISNOT_EXIST change only enablement and visibility, so the background and
            // colours from the previous state remain when the button is shown again.
            when (currentState) {

                SIMPLE -> {
                    isEnabled = true
                    backgroundUnderMask = ViewUtils.getDrawableCompat(resources, R.drawable.new_btn_answer_background_with_effect, null)
                    applyActiveColors()
                    ViewUtils.makeVisible(this)
                }

                SELECTED -> {
                    isEnabled = false
                    backgroundUnderMask = ViewUtils.getDrawableCompat(resources, R.color.colors_custom_answer_backgrounds_selected, null)
                    applyActiveColors()
                    ViewUtils.makeVisible(this)
                }

                WRONG -> {
                    isEnabled = false
                    backgroundUnderMask = ViewUtils.getDrawableCompat(resources, R.color.colors_custom_answer_backgrounds_wrong, null)
                    applyActiveColors()
                    ViewUtils.makeVisible(this)
                }

                CORRECT -> {
                    isEnabled = false
                    backgroundUnderMask = ViewUtils.getDrawableCompat(resources, R.color.colors_custom_answer_backgrounds_correct, null)
                    applyActiveColors()
                    ViewUtils.makeVisible(this)
                }

                // The animation path overwrites currentState with CORRECT, so reading state
                // afterwards returns CORRECT rather than CORRECT_WITH_ANIMATION.
                CORRECT_WITH_ANIMATION -> startCorrectAnimation()

                DISABLED -> {
                    isEnabled = false
                    backgroundUnderMask = ViewUtils.getDrawableCompat(resources, R.color.colors_custom_answer_backgrounds_disabled, null)
                    applyDisabledColors()
                    ViewUtils.makeVisible(this)
                }

                AnswerState.INVISIBLE -> {
                    isEnabled = false
                    ViewUtils.makeInvisible(this)
                }

                GONE_ISNOT_EXIST -> {
                    isEnabled = false
                    ViewUtils.makeGone(this)
                }
            }
        }

    var index: Int = -1

    init {
        applyAttributes(attrs, 0)
    }

    private fun applyAttributes(attrs: AttributeSet, defStyle: Int) {
        // Inflates with this view as parent; it must come before the attribute reads below, since
        // every property setter writes through binding.
        binding = AnswerButtonBinding.inflate(LayoutInflater.from(context), this)
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, MilyoncuR.styleable.BtnAnswerView, defStyle, 0)

        // Each attribute is applied only when present, so an absent one keeps its field default
        // and its setter never runs.
        if (typedArray.hasValue(MilyoncuR.styleable.BtnAnswerView_baAnswerLetter))
            answerLetter = typedArray.getString(MilyoncuR.styleable.BtnAnswerView_baAnswerLetter)

        if (typedArray.hasValue(MilyoncuR.styleable.BtnAnswerView_baAnswerText))
            answerText = typedArray.getString(MilyoncuR.styleable.BtnAnswerView_baAnswerText)

        if (typedArray.hasValue(MilyoncuR.styleable.BtnAnswerView_baStrokeIsVisible))
            strokeIsVisible = typedArray.getBoolean(MilyoncuR.styleable.BtnAnswerView_baStrokeIsVisible, true)

        if (typedArray.hasValue(MilyoncuR.styleable.BtnAnswerView_baBackgroundUnderMask))
            backgroundUnderMask = typedArray.getDrawable(MilyoncuR.styleable.BtnAnswerView_baBackgroundUnderMask)

        if (typedArray.hasValue(MilyoncuR.styleable.BtnAnswerView_baMaskShape))
            maskShape = typedArray.getDrawable(MilyoncuR.styleable.BtnAnswerView_baMaskShape)

        // Returns the array to the framework pool, so it must not be read after this.
        typedArray.recycle()
    }

    // Shows the correct state with an animated background and disables the view, but unlike the
    // state branches it does not call makeVisible.
    private fun startCorrectAnimation() {
        isEnabled = false
        currentState = CORRECT
        applyActiveColors()
        // Sets the background directly on the child view, bypassing backgroundUnderMask, so that
        // field still holds the drawable from the previous state. The resource must inflate to an
        // Animatable drawable, or the cast below throws ClassCastException.
        binding.vBtnBackground.setBackgroundResource(R.drawable.new_btn_answer_correct_animation)
        (binding.vBtnBackground.background as Animatable).start()
    }

    // Used by every visible state except DISABLED: both texts and the dash tint take the active
    // colours.
    private fun applyActiveColors() {
        binding.btnAnsTvAnswerLetter.setTextColor(ContextCompat.getColor(context, R.color.colors_on_surface_high_emphasis))
        binding.btnAnsTvAnswer.setTextColor(ContextCompat.getColor(context, R.color.colors_on_surface_high_emphasis))
        ViewUtils.tintDrawable(binding.vDash.background, resources, R.color.colors_custom_answer_btn_strokes_active)
    }

    private fun applyDisabledColors() {
        binding.btnAnsTvAnswerLetter.setTextColor(ContextCompat.getColor(context, R.color.colors_custom_answer_btn_strokes_disabled))
        binding.btnAnsTvAnswer.setTextColor(ContextCompat.getColor(context, R.color.colors_custom_answer_btn_strokes_disabled))
        ViewUtils.tintDrawable(binding.vDash.background, resources, R.color.colors_custom_answer_btn_strokes_disabled)
    }

    // Ignored; the background is set through backgroundUnderMask
    override fun setBackground(background: Drawable?) {}
}
