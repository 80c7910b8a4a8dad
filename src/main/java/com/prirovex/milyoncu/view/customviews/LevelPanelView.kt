/*
 * A vertical panel of level rows built entirely in code. Construction adds seventeen LevelItemView
 * children for levels 16 down to 0, so level 16 is child 0 at the top and level 0 is the last
 * child and hidden. Callers then fill the rows from a Level list with bindLevelItems and recolour
 * them as play advances with updateLevelBackgrounds. Both methods skip the list's index 0.
 */
package com.prirovex.milyoncu.view.customviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.prirovex.milyoncu.R as MilyoncuR
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import util.ViewUtils
import app.model.Level
import ui.LevelItemView

class LevelPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet)
    : LinearLayout(context, attrs) {


    init {
        setupLevels(attrs, 0)
    }

    private fun setupLevels(attrs: AttributeSet, defStyle: Int) {

        orientation = LinearLayout.VERTICAL
        layoutParams = LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT)

        background = ViewUtils.getDrawableCompat(resources, R.color.transparent, null)

        // Multiplying by zero makes every bottom margin 0 px whatever the screen density.
        val emptySpace = 0*resources.displayMetrics.density
        for(i in 16 downTo 0){

            // Every row gets the same weight of 1, so the panel height is shared evenly among the
            // visible rows.
            val lp = LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
                bottomMargin = emptySpace.toInt()
            }

            val levelVItem = LevelItemView(context).apply {
                layoutParams = lp
                background = getLevelBackground(i)
                // Level 0 still occupies child index 16 but is gone, so it takes no height.
                if(i==0) ViewUtils.makeGone(this)
            }
            addView(levelVItem)
        }

        // The styleable is obtained and recycled without any attribute being read.
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, MilyoncuR.styleable.LevelPanelView, defStyle, 0)
        typedArray.recycle()
    }

    /**
     * Only the two end rows get shaped backgrounds: 16 gets the top shape, 1 gets the bottom
     * shape, and every other index, including 0, gets the plain surface colour.
     */
    fun getLevelBackground(index: Int) :Drawable? = when(index){
        16 -> ViewUtils.getDrawableCompat(resources, R.drawable.new_shp_bg_level_item_simple_top, null)
        1 -> ViewUtils.getDrawableCompat(resources, R.drawable.new_shp_bg_level_item_simple_bottom, null)
        else -> ViewUtils.getDrawableCompat(resources, R.color.colors_surface_game_main, null)
    }

    /**
     * Level i is written to child 16 - i, so level 1 goes to child 15 and level 16 to child 0. The
     * list needs at least 17 entries, or the indexing throws.
     */
    fun bindLevelItems(itemsLevel: List<Level>){
        for(i in 1..16){
            val lvItem = getChildAt(16-i) as LevelItemView
        lvItem.levelText = itemsLevel[i].score
        lvItem.earnedLevel = itemsLevel[i].mustWriteAchievement
        }
    }

    /**
     * Levels 1 through currentIndex get the correct backgrounds and the rest revert to
     * getLevelBackground. With currentIndex 3, levels 1 to 3 turn correct, with level 1 using the
     * bottom shape, while 4 to 16 keep the plain look and the top shape at 16. The row is looked
     * up by passing i itself to ViewUtils.childAt.
     */
    fun updateLevelBackgrounds(itemsLevel: List<Level>, currentIndex: Int){
        for(i in 1 until itemsLevel.size){
            if(i<=currentIndex)
                ViewUtils.childAt(this, i).also { it.background = when(i){
                    16 -> ViewUtils.getDrawableCompat(resources, R.drawable.new_shp_bg_level_item_correct_top, null)
                    1 -> ViewUtils.getDrawableCompat(resources, R.drawable.new_shp_bg_level_item_correct_bottom, null)
                    else -> ViewUtils.getDrawableCompat(resources, R.color.colors_custom_answer_backgrounds_correct, null)
                } }
            else
                ViewUtils.childAt(this, i).also { it.background = getLevelBackground(i) }
        }
    }
}
