package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.binding.GameInfoCasesBinding
import util.ViewUtils

/**
 * The player box of the game screen. Mode 1 shows the player (picture, name and points), mode 2
 * only the points, for a player without picture or signed out.
 */
class GameInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    companion object {
        const val MODE_PLAYER = 1
        const val MODE_POINTS = 2
    }

    private val binding: GameInfoCasesBinding = GameInfoCasesBinding.inflate(LayoutInflater.from(context), this, true)

    val ivImage: ImageView
        get() = binding.gameInfoCase1.ivImage

    val tvName: TextView
        get() = binding.gameInfoCase1.tvName

    init {
        // Nothing is known about the player until the game screen asks for a mode.
        setMode(MODE_POINTS)
    }

    fun setMode(mode: Int) {
        if (mode == MODE_PLAYER) {
            ViewUtils.show(binding.gameInfoCase1.root)
            ViewUtils.hide(binding.gameInfoCase2.root)
        } else {
            ViewUtils.hide(binding.gameInfoCase1.root)
            ViewUtils.show(binding.gameInfoCase2.root)
        }
    }

    fun setName(name: String) {
        binding.gameInfoCase1.tvName.text = name
    }

    /**
     * Both modes show the points, so both are kept up to date.
     */
    fun setPoints(points: String) {
        binding.gameInfoCase1.tvPoints.text = points
        binding.gameInfoCase2.tvPointsCase2.text = points
    }
}
