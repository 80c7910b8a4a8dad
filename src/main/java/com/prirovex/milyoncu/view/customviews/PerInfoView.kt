package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.binding.PlayerInfoBinding
import util.ViewUtils

/**
 * The player card of the start screen: picture, name and points.
 */
class PerInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    private val binding: PlayerInfoBinding = PlayerInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The picture view, for loaders that fill it themselves (ImageManager).
     */
    val ivImage: ImageView
        get() = binding.ivImage

    fun setName(name: String) {
        binding.tvName.text = name
    }

    fun setPoints(points: String) {
        binding.tvPoints.text = points
    }

    /**
     * A null image shows the default picture (see BackfillerImageView).
     */
    fun setImage(image: Drawable?) {
        binding.ivImage.setImageDrawable(image)
    }

    fun showPlayerImage() {
        ViewUtils.show(binding.ivImage)
        ViewUtils.show(binding.ivImageMask)
    }

    fun showDefaultImage() {
        setImage(null)
        showPlayerImage()
    }
}
