package testing

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.appodeal.ads.Appodeal
import com.google.android.gms.auth.api.signin.SignInStandIn
import com.google.android.gms.games.PlayGamesStandIn
import com.prirovex.milyoncu.view.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts MainActivity as the launcher does and drives it with Robolectric's main-looper clock. */
class AppDriver(extras: Intent.() -> Unit = {}) {

    init {
        SignInStandIn.signOut()
        PlayGamesStandIn.reset()
        Appodeal.reset()
    }

    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(
        MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).apply(extras)
    ).setup()

    val activity: MainActivity get() = controller.get()

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The splash waits 2 s before the start screen replaces it. */
    fun passSplash(): AppDriver = apply { idle(2100) }

    inline fun <reified T : Fragment> fragment(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    fun click(view: View) {
        check(view.performClick()) { "nothing handled the click on $view" }
        idle()
    }

    /**
     * Moves the clock one display frame (16 ms) at a time. For tests that let frames come with the
     * clock (ShadowChoreographer.setPaused(true), frame delay 16 ms): a frame then runs only when the
     * clock reaches it, and messages held behind a pending layout run with it, as on a device.
     */
    fun advance(millis: Long) {
        var left = millis
        while (left > 0) {
            idle(minOf(16L, left))
            left -= 16
        }
    }
}
