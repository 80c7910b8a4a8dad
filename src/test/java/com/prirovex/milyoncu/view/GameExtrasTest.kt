/*
 * Robolectric tests of the game screen's side features: the sliding level ladder panel, back
 * handling and the exit dialog, recreation while an answer is revealed, the sign-in reminder
 * snackbar and the player box. Each test builds its own AppDriver past the splash screen. The
 * helpers send a down/up touch pair, press back, find dialog fragments by tag and leave a game
 * through the exit dialog's first button. They idle after each step so animations and posted work
 * settle before the assertions.
 */
package com.prirovex.milyoncu.view

import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.GameViewModel
import com.google.android.gms.games.PlayGamesStandIn
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppDriver
import testing.NoAnimatorDurations

/** Animator durations are 0 here, else Robolectric runs the countdown out at once. */
@RunWith(RobolectricTestRunner::class)
class GameExtrasTest {

    private lateinit var app: AppDriver
    /**
     * Activity-scoped, and looked up again on every access, so it follows a recreated activity.
     */
    private val vm get() = ViewModelProvider(app.activity)[GameViewModel::class.java]
    private val screen get() = app.fragment<GameFragment>()!!.requireView()

    @get:Rule
    val noAnimatorDurations = NoAnimatorDurations()

    @Test
    fun ladderPanelSlidesOnTouchesAndBackClosesItBeforeOfferingExit() {
        app = AppDriver().passSplash()
        app.tapPlay()
        val panel = screen.findViewById<View>(R.id.vLevelPanelContainer)
        val closedX = panel.x
        // When open, the panel's right edge is flush with the screen's right edge.
        val openX = (screen.width - panel.width).toFloat()
        val overlay = screen.findViewById<View>(R.id.lytBlack)
        assertNotEquals(closedX, openX)

        // Each pair names the view tapped and whether the panel should be open afterwards. The
        // info box opens it, the black overlay closes it, and tapping the closed panel opens it
        // again.
        for ((view, open) in listOf(R.id.gameInfo to true, R.id.lytBlack to false, R.id.vLevelPanelContainer to true)) {
            tap(screen.findViewById(view))
            assertEquals(if (open) openX else closedX, panel.x, 0f)
            assertEquals(open, overlay.visibility == View.VISIBLE)
        }
        // While the panel is open, the first back only closes it; the second back shows the exit
        // dialog.
        back()
        assertEquals(closedX, panel.x, 0f)
        assertNull(dialog("FRAG_DLG_GAME"))
        back()
        assertTrue(dialog("FRAG_DLG_GAME")!!.dialog!!.isShowing)
    }

    @Test
    fun backArrowOffersExitExceptWhileAnsweringAndSoundIconOpensTheSoundSheet() {
        app = AppDriver().passSplash()
        app.tapPlay()
        val banner = screen.findViewById<View>(R.id.vBannerPlaceHolder)
        val answers = listOf(R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD)
        // While the answer is being revealed, neither the back arrow nor a back press shows the
        // exit dialog; after 5 s the arrow works again.
        app.click(screen.findViewById(answers[vm.rightAnswerIndex]))
        app.click(screen.findViewById(R.id.ivBackArrow))
        back()
        assertNull(dialog("FRAG_DLG_GAME"))

        app.idle(5000)
        app.click(screen.findViewById(R.id.ivBackArrow))
        assertTrue(dialog("FRAG_DLG_GAME")!!.dialog!!.isShowing)
        // The exit dialog hides the banner placeholder; going on through the second button shows
        // it again.
        assertEquals(View.GONE, banner.visibility)
        app.click(dialog("FRAG_DLG_GAME")!!.requireView().findViewById(R.id.btnGD2))
        app.idle(500)
        assertEquals(View.VISIBLE, banner.visibility)

        app.click(screen.findViewById(R.id.ivSound))
        assertTrue(dialog("FRAG_DLG_SOUND")!!.dialog!!.isShowing)
    }

    @Test
    fun screenRecreatedWhileAnAnswerIsRevealedGoesOnToTheNextLevel() {
        app = AppDriver().passSplash().startGame()
        repeat(2) { app.answer(right = true) } // from level 2 the next step goes through the activity
        val answers = listOf(R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD)
        // The third right answer is being revealed when the activity is recreated. The next
        // question must still come, showing level 3's 500 points.
        app.click(screen.findViewById(answers[vm.rightAnswerIndex]))
        app.idle(1000)
        app.controller.recreate()
        app.idle(4300)
        app.waitFor("the next question") { vm.isControlsEnabled.value == true }
        assertEquals("500", screen.findViewById<TextView>(R.id.tvQuestionPoints).text.toString())
    }

    @Test
    fun signInReminderOnTheFirstAndThirdExitNotTheSecond() {
        app = AppDriver().passSplash()
        // Each of the three rounds plays and leaves; the reminder shows after the first and third
        // only.
        val shown = (1..3).map {
            app.idle(4000) // a reminder shown before has gone
            app.tapPlay()
            leaveGame()
            reminder() != null
        }
        assertEquals(listOf(true, false, true), shown)
        app.click(reminder()!!)
        // The reminder's action starts an activity for a result.
        val started = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(9001, started.requestCode)
    }

    @Test
    fun playerBoxShowsTheSignedInPlayerTheTestProfileOrOnlyThePoints() {
        app = AppDriver().passSplash()
        app.tapPlay()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.gameInfoCase1).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.gameInfoCase2).visibility)
        leaveGame()

        // An android.resource URI to a bundled placeholder image serves as the signed-in player's
        // picture.
        app.signIn(PlayGamesStandIn.createPlayer("amina@example.com", "Amina",
            Uri.parse("android.resource://${app.activity.packageName}/${R.drawable.img_place_holder_normal}")))
        app.idle(500)
        app.tapPlay()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.gameInfoCase1).visibility)
        assertEquals("Amina", screen.findViewById<TextView>(R.id.tvName).text.toString())

        // The isTestMode extra makes the player box show the test profile name without any
        // sign-in.
        app = AppDriver { putExtra("isTestMode", true) }.passSplash()
        app.tapPlay()
        assertEquals(app.activity.getString(R.string.test_user_name), screen.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.gameInfoCase1).visibility)
    }

    /** Back, then Home on the exit dialog: the start screen again. */
    private fun leaveGame() {
        back()
        app.click(dialog("FRAG_DLG_GAME")!!.requireView().findViewById(R.id.btnGD1))
        app.idle(1000)
        assertNotNull(app.fragment<StartFragment>())
    }

    /** The "Sign in" action of the reminder snackbar, when one shows. */
    private fun reminder(): View? =
        if (app.snackbarText() == app.activity.getString(R.string.txt_greeting_quest)) app.snackbarAction() else null

    private fun tap(view: View) {
        // Both events share one timestamp and hit the view's centre, so the view sees a plain tap.
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0))
        }
        app.idle(500)
    }

    private fun back() {
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle(500)
    }

    /**
     * Returns null when no fragment has this tag.
     */
    private fun dialog(tag: String) = app.activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
}
