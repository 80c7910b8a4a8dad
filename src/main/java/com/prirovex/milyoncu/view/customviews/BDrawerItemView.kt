package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.prirovex.milyoncu.R as MilyoncuR
import app.binding.BDrawerItemBinding
import util.ViewUtils

/**
 * One row of the bottom-sheet menus: icon, text and an optional switch. No code sets them, so all
 * three come from the XML attributes bdiIcon, bdiText and bdiShowSwitch (default false).
 */
class BDrawerItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * Public so that screens can reach the switch (the sound sheet reads and sets it).
     */
    val binding: BDrawerItemBinding = BDrawerItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, MilyoncuR.styleable.BDrawerItemView, 0, 0)

        binding.ivItemIcon.setImageDrawable(typedArray.getDrawable(MilyoncuR.styleable.BDrawerItemView_bdiIcon))
        binding.tvItemText.text = typedArray.getText(MilyoncuR.styleable.BDrawerItemView_bdiText)

        if (typedArray.getBoolean(MilyoncuR.styleable.BDrawerItemView_bdiShowSwitch, false))
            ViewUtils.show(binding.switchComponent)
        else
            ViewUtils.hide(binding.switchComponent)

        typedArray.recycle()
    }
}
