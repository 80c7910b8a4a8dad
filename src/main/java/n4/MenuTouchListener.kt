package n4

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

import app.viewmodel.GameViewModel
import com.prirovex.milyoncu.view.GameFragment

/**
 * Touch handling for the ladder panel ("menu") of the game screen. A horizontal swipe slides the
 * panel in (to the left) or out (to the right); a tap calls onOpenMenu, which views that open the
 * menu by a tap override.
 */
open class MenuTouchListener(
    private val fragment: GameFragment,
    private val vm: GameViewModel
) : View.OnTouchListener {

    // Shortest horizontal move, in dp, that counts as a swipe
    private val swipeDp = 48
    private var downX = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = event.rawX
            MotionEvent.ACTION_UP -> {
                val dx = event.rawX - downX
                val minSwipe = swipeDp * v.resources.displayMetrics.density
                if (dx <= -minSwipe) {
                    if (!vm.isMenuOpened) fragment.toggleMenuAnimated(true)
                } else if (dx >= minSwipe) {
                    if (vm.isMenuOpened) fragment.toggleMenuAnimated(false)
                } else {
                    onOpenMenu()
                }
            }
        }
        return true
    }

    /**
     * Called on a tap.
     */
    open fun onOpenMenu() {
    }
}
