package testing

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.GameViewModel
import com.appodeal.ads.Appodeal
import com.google.android.gms.auth.api.signin.SignInStandIn
import com.google.android.gms.games.PlayGamesStandIn
import com.prirovex.milyoncu.view.GameFragment
import com.prirovex.milyoncu.view.MainActivity
import com.prirovex.milyoncu.view.StartFragment
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts MainActivity as the launcher does and drives it with Robolectric's main-looper clock. */
class AppDriver(extras: Intent.() -> Unit = {}) {

    init {
        forgetViewModelApplication()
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

    /** Taps Play on the start screen; the help-info dialog a first game opens is closed with its OK. */
    fun tapPlay(closeHelpInfo: Boolean = true): GameFragment {
        click(fragment<StartFragment>()!!.requireView().findViewById(R.id.btnPlay))
        idle(500)
        val helpInfo = activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_HELP_INFO") as DialogFragment?
        if (closeHelpInfo && helpInfo != null) click(helpInfo.requireView().findViewById(R.id.btnOk))
        return fragment<GameFragment>()!!
    }

    val game: GameViewModel get() = ViewModelProvider(activity).get(GameViewModel::class.java)

    /** Idles the main looper until cond holds, giving background work (question loading) real time. */
    fun waitFor(what: String, cond: () -> Boolean) {
        repeat(1000) {
            if (cond()) return
            Thread.sleep(10)
            idle(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Taps Play on the start screen and waits for the first question and its countdown. */
    fun startGame(): AppDriver = apply {
        click(fragment<StartFragment>()!!.requireView().findViewById(R.id.btnPlay))
        waitFor("the first question") { game.question.value != null && game.isControlsEnabled.value == true }
    }

    /** Taps the right or a wrong answer and waits until the game has gone on (4.2 s with sound). */
    fun answer(right: Boolean) {
        val ids = listOf(R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD)
        val index = if (right) game.rightAnswerIndex else (game.rightAnswerIndex + 1) % game.question.value!!.choices().size
        click(activity.findViewById(ids[index]))
        idle(4300)
    }

    companion object {
        /**
         * lifecycle's AndroidViewModelFactory keeps the first Application it is given in a static, so a later
         * test's view models would get the first test's Application (and its preferences). Call before building.
         */
        fun forgetViewModelApplication() {
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
                .apply { isAccessible = true }.set(null, null)
        }
    }
}
