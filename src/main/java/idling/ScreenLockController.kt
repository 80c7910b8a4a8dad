package idling

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Idling resource of one screen for UI tests: busy (not idle) while the screen prepares its content,
 * idle once it is ready. It starts idle.
 */
class ScreenLockController(private val name: String) : IdlingResource {

    private val isIdle = AtomicBoolean(true)

    @Volatile
    private var callback: IdlingResource.ResourceCallback? = null

    override fun getName(): String = name

    override fun isIdleNow(): Boolean = isIdle.get()

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        this.callback = callback
    }

    fun setIdleState(isIdleNow: Boolean) {
        isIdle.set(isIdleNow)
        if (isIdleNow) {
            callback?.onTransitionToIdle()
        }
    }
}
