package ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.LevelItemBinding
import util.ViewUtils

/**
 * One row of the prize ladder: the level's text, and the coins mark on the levels whose prize is
 * kept (earned) whatever happens later.
 */
class LevelItemView(context: Context) : FrameLayout(context) {

    private val binding: LevelItemBinding = LevelItemBinding.inflate(LayoutInflater.from(context), this)

    var levelText: String? = null
        set(value) {
            field = value
            binding.tvLevelTextLevelItem.text = value
        }

    var earnedLevel: Boolean = false
        set(value) {
            field = value
            if (value)
                ViewUtils.show(binding.ivCoins)
            else
                ViewUtils.makeInvisible(binding.ivCoins)
        }

    init {
        // Runs the setter, so a row starts without the mark until bindLevelItems sets it.
        earnedLevel = false
    }
}
