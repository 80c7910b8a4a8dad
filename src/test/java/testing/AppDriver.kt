package testing

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.GameViewModel
import com.appodeal.ads.Appodeal
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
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
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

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

    /** The start screen's sign-in button, answered by the sign-in screen with this account. */
    fun signIn(account: GoogleSignInAccount) {
        click(fragment<StartFragment>()!!.requireView().findViewById(R.id.btnJoinUs))
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, SignInStandIn.resultIntent(account))
        idle()
    }

    /** The player leaves the app: the activity goes through pause, stop and destroy. */
    fun close() {
        controller.pause().stop().destroy()
        idle()
    }

    /** Waits for the work the app queued so far on AsyncTask's serial executor (music, mail), then idles. */
    fun awaitBackgroundWork() {
        val done = CountDownLatch(1)
        AsyncTask.execute { done.countDown() }
        check(done.await(10, TimeUnit.SECONDS)) { "background work did not end" }
        idle()
    }

    /** The message of the newest app snackbar in root (its own layout inside Material's), or null. */
    fun snackbarText(root: View = activity.window.decorView): String? =
        (snackbarViews(R.id.txtMessage1, root).lastOrNull() as TextView?)?.text?.toString()

    /** The action button of that snackbar that is on screen (one row or two rows), or null. */
    fun snackbarAction(): View? = (snackbarViews(R.id.btnAction1) + snackbarViews(R.id.btnAction2))
        .lastOrNull { (it.parent as View).visibility == View.VISIBLE && it.visibility == View.VISIBLE }

    private fun snackbarViews(id: Int, root: View = activity.window.decorView): List<View> =
        (if (root.id == id) listOf(root) else emptyList()) +
            ((root as? ViewGroup)?.children?.flatMap { snackbarViews(id, it) }?.toList() ?: emptyList())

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

    /**
     * A newly installed app for this test: lifecycle 2.4.0 keeps its AndroidViewModelFactory (and
     * with it the first test's Application, its preferences included) in a static field across
     * the tests of one JVM; forgetting it lets MainViewModel use this test's Application.
     */
    private fun forgetViewModelApplication() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }
}
