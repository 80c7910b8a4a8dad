/*
 * Drives the game screen under Robolectric and checks the lifeline buttons: help info, refresh,
 * genius, fifty-fifty, eye and two attempts, plus the rewarded-ad offer that appears once a
 * lifeline's free use is spent. Each test starts the app with passSplash and tapPlay. It reads
 * results from the activity-scoped GameViewModel and MainViewModel, from the states of the four
 * answer buttons, and from dialogs looked up by fragment tag. The getters resolve their views and
 * view models again on every access, so they always read the screen that is current. Taps go
 * through click, which fails on a disabled view and idles briefly so dialogs and snackbars appear
 * before the next assertion.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.helpers.GameConfig
import app.viewmodel.GameViewModel
import app.viewmodel.MainViewModel
import com.appodeal.ads.Appodeal
import com.prirovex.milyoncu.view.customviews.BtnAnswerView
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppDriver
import testing.NoAnimatorDurations
import ui.AnswerState.DISABLED
import ui.AnswerState.SIMPLE
import ui.AnswerState.WRONG

/** Animator durations are 0 here, else Robolectric runs the countdown out at once. */
@RunWith(RobolectricTestRunner::class)
class LifelinesTest {

    private lateinit var app: AppDriver
    /**
     * ViewModelProvider keyed on the activity returns the same instance the game fragment uses, so
     * the test sees live game state.
     */
    private val vm get() = ViewModelProvider(app.activity)[GameViewModel::class.java]
    private val mainVm get() = ViewModelProvider(app.activity)[MainViewModel::class.java]
    /**
     * The !! makes any access fail at once when GameFragment is not on screen.
     */
    private val screen get() = app.fragment<GameFragment>()!!.requireView()
    /**
     * The order A to D matters: index i here matches the answer index used by rightAnswerIndex, as
     * the genius and eye assertions rely on.
     */
    private val answers get() = listOf(R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD)
        .map { screen.findViewById<BtnAnswerView>(it) }
    private val states get() = answers.map { it.state }

    /**
     * Applied to every test so countdowns advance only with the idle time the test asks for.
     */
    @get:Rule
    val noAnimatorDurations = NoAnimatorDurations()

    @Test
    fun helpInfoOpensByItselfOnTheFirstGameOnlyAndFromItsButton() {
        app = AppDriver().passSplash()
        // With closeHelpInfo false the help dialog opened by the first game stays up, so the test
        // can close it with its own OK button.
        app.tapPlay(closeHelpInfo = false)
        click(dialog("FRAG_DLG_HELP_INFO")!!.requireView().findViewById(R.id.btnOk))
        assertNull(dialog("FRAG_DLG_HELP_INFO"))

        // Back on the game screen opens the game dialog, and its first button leaves the game so
        // the next tapPlay starts a second game.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle(100)
        click(dialog("FRAG_DLG_GAME")!!.requireView().findViewById(R.id.btnGD1))
        app.idle(1000)
        app.tapPlay(closeHelpInfo = false)
        // The second game must not open help info by itself; only its button brings it back.
        assertNull(dialog("FRAG_DLG_HELP_INFO"))
        click(screen.findViewById(R.id.btnHelpInfo))
        assertTrue(dialog("FRAG_DLG_HELP_INFO")!!.dialog!!.isShowing)
    }

    @Test
    fun refreshGivesAnotherQuestionWithFullTimeAndGeniusTellsTheRightLetter() {
        app = AppDriver().passSplash()
        app.tapPlay()
        // Ten idle seconds make the countdown fall to 21 or below, so the later value of 30 shows
        // the refresh restored the full time.
        app.idle(10_000)
        val before = vm.question.value!!
        assertTrue(vm.progress.value!! <= 21)
        click(help(R.id.btnRefresh))
        val after = vm.question.value!!
        // A different question id, but the level must stay the same.
        assertNotEquals(before.id(), after.id())
        assertEquals(before.level, after.level)
        assertEquals(after.hint(), screen.findViewById<TextView>(R.id.tvQuestion).text.toString())
        assertEquals(30, vm.progress.value)

        click(help(R.id.btnGenius))
        val letter = dialog("FRAG_DLG_GENIUS")!!.requireView().findViewById<TextView>(R.id.tvCorrectAnswer).text
        // The genius dialog's letter must be the letter of the button that holds the right answer.
        assertEquals(answers[vm.rightAnswerIndex].answerLetter, letter.toString())
    }

    @Test
    fun fiftyFiftyAndEyeDisableWrongAnswersThenOnlyOneAnswerDialog() {
        startAtLevelOne()
        val right = vm.rightAnswerIndex
        click(help(R.id.btnFiftyFifty))
        // On a four-answer question, fifty-fifty disables two wrong answers and never the right
        // one.
        assertEquals(2, states.count { it == DISABLED })
        assertEquals(SIMPLE, states[right])

        // The eye then disables the last wrong answer, leaving only the right one both SIMPLE and
        // enabled.
        click(help(R.id.btnEyeShow))
        assertEquals((0..3).map { if (it == right) SIMPLE else DISABLED }, states)
        assertEquals((0..3).map { it == right }, answers.map { it.isEnabled })

        // With only one answer left, genius opens the general dialog that says so instead of its
        // own, and the count stays at 2, so no use is spent.
        click(help(R.id.btnGenius))
        assertNull(dialog("FRAG_DLG_GENIUS"))
        val general = dialog("FRAG_DLG_GENERAL")!!.requireView()
        assertEquals(text(R.string.txt_question_has_one_answer), general.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals("2", count(R.id.btnGenius))
    }

    @Test
    fun twoAttemptsForgivesOneWrongAnswerAndFiftyFiftyThenTakesOneOfThree() {
        startAtLevelOne()
        val right = vm.rightAnswerIndex
        val question = vm.question.value!!.id()
        // Picking two attempts shows a snackbar and keeps the button selected until the spare
        // attempt is used.
        click(help(R.id.btnTwoAttempts))
        assertEquals(text(R.string.txt_message_2_attemts_was_selected), app.snackbarText())
        assertTrue(help(R.id.btnTwoAttempts).isSelected)

        val wrong = (0..3).first { it != right }
        click(answers[wrong])
        // Five seconds is long enough for a result dialog to appear; none does, because the spare
        // attempt absorbs the wrong answer.
        app.idle(5000)
        assertNull(dialog("FRAG_DLG_GAME"))
        assertEquals(question, vm.question.value!!.id())
        // Only the chosen wrong answer turns WRONG and is disabled; the other three stay
        // selectable.
        assertEquals((0..3).map { if (it == wrong) WRONG else SIMPLE }, states)
        assertEquals((0..3).map { it != wrong }, answers.map { it.isEnabled })
        // The spare attempt is now spent, so the button is no longer selected.
        assertFalse(help(R.id.btnTwoAttempts).isSelected)

        click(help(R.id.btnFiftyFifty))
        // One wrong answer is already out, so fifty-fifty disables just one more, leaving the
        // right answer and one wrong SIMPLE answer.
        assertEquals(1, states.count { it == DISABLED })
        assertEquals(SIMPLE, states[right])
        // With no spare attempt left, picking the remaining wrong answer ends the round with the
        // game dialog.
        click(answers[(0..3).first { it != right && states[it] == SIMPLE }])
        app.idle(5000)
        assertTrue(dialog("FRAG_DLG_GAME")!!.dialog!!.isShowing)
    }

    @Test
    fun secondUseOffersTheAdAndWithoutOneGrantsTheHelpOnlineAndOnlyTellsOffline() {
        app = AppDriver().passSplash()
        app.tapPlay()
        // Baseline for the interstitial counter, since each granted help moves it.
        val steps = mainVm.interstitialCount
        click(help(R.id.btnRefresh))
        assertEquals("1", count(R.id.btnRefresh))
        // The first, free refresh adds exactly one to the interstitial counter.
        assertEquals(steps + 1, mainVm.interstitialCount)

        // The second refresh has no free use left, so the rewarded-ad offer opens instead.
        click(help(R.id.btnRefresh))
        val offer = dialog("FRAG_DLG_REWARDED_AD_SUGGEST")!!.requireView()
        offer.findViewById<View>(R.id.cbDontShow).performClick()
        // Ticking the checkbox stores true under the HELP_BTNS preference key at once, before any
        // button is pressed.
        assertTrue(mainVm.prefs.getBoolean(GameConfig.RewardedAdPrefType.HELP_BTNS.prefKey, false))
        val question = vm.question.value!!.id()
        // Online with no rewarded video loaded, watching still grants the refresh: a new question,
        // the cross on the button, and a second step on the counter.
        click(offer.findViewById(R.id.btn2))
        assertNotEquals(question, vm.question.value!!.id())
        assertEquals("0", count(R.id.btnRefresh))
        assertEquals(steps + 2, mainVm.interstitialCount)

        val connectivity = app.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the app see no connection for the rest of the test.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        click(help(R.id.btnGenius))
        // The first genius use is free; its dialog is closed with OK.
        click(dialog("FRAG_DLG_GENIUS")!!.requireView().findViewById(R.id.btnOk))
        click(help(R.id.btnGenius))
        // Offline, the second genius tap shows neither the offer nor the hint, only a snackbar
        // joining the two messages with a space, and the count stays at 1.
        assertNull(dialog("FRAG_DLG_REWARDED_AD_SUGGEST"))
        assertNull(dialog("FRAG_DLG_GENIUS"))
        assertEquals(text(R.string.txt_message_ad_need_an_internet_connection) + " " +
                text(R.string.txt_fail_internet_connection), app.snackbarText())
        assertEquals("1", count(R.id.btnGenius))
    }

    @Test
    fun aLoadedAdGrantsTheHelpOnlyWhenWatchedToTheEnd() {
        app = AppDriver().passSplash()
        app.tapPlay()
        click(help(R.id.btnGenius))
        click(dialog("FRAG_DLG_GENIUS")!!.requireView().findViewById(R.id.btnOk))
        click(help(R.id.btnGenius))
        // Declining the offer with btn1 closes it and grants nothing.
        click(dialog("FRAG_DLG_REWARDED_AD_SUGGEST")!!.requireView().findViewById(R.id.btn1))
        assertNull(dialog("FRAG_DLG_REWARDED_AD_SUGGEST"))
        assertEquals("1", count(R.id.btnGenius))

        // With the last argument false the video ends unfinished: the app asks to watch to the
        // end, shows no hint, and keeps the count.
        Appodeal.loadRewardedVideo(1.0, "coins", false)
        click(help(R.id.btnGenius))
        click(dialog("FRAG_DLG_REWARDED_AD_SUGGEST")!!.requireView().findViewById(R.id.btn2))
        assertEquals(text(R.string.txt_message_ad_need_to_complete), app.snackbarText())
        assertNull(dialog("FRAG_DLG_GENIUS"))
        assertEquals("1", count(R.id.btnGenius))

        // With the last argument true the video counts as watched: the hint opens, the cross
        // appears, and the interstitial counter drops by three.
        Appodeal.loadRewardedVideo(1.0, "coins", true)
        val steps = mainVm.interstitialCount
        click(help(R.id.btnGenius))
        click(dialog("FRAG_DLG_REWARDED_AD_SUGGEST")!!.requireView().findViewById(R.id.btn2))
        assertTrue(dialog("FRAG_DLG_GENIUS")!!.dialog!!.isShowing)
        assertEquals("0", count(R.id.btnGenius))
        assertEquals(steps - 3, mainVm.interstitialCount)
    }

    /** Level 0 may draw a two-choice question; every question of level 1 has four. */
    private fun startAtLevelOne() {
        app = AppDriver().passSplash()
        app.tapPlay()
        // One right answer moves the game from level 0 to level 1.
        app.answer(right = true)
        assertEquals(1, vm.currentLevel)
    }

    /** Taps only what a finger could: an enabled view. */
    private fun click(view: View) {
        // The message names the view, so a failure shows which button was disabled.
        assertTrue("$view is disabled", view.isEnabled)
        app.click(view)
        app.idle(100)
    }

    private fun help(id: Int): View = screen.findViewById(id)

    /** The count a lifeline shows: its number, "1" for the video badge, "0" for the cross. */
    private fun count(id: Int): String {
        val button = help(id)
        return when {
            // The cross is checked before the video badge, so a used-up lifeline reads "0" even if
            // the badge is also visible.
            button.findViewById<View>(R.id.ivHelpX).visibility == View.VISIBLE -> "0"
            button.findViewById<View>(R.id.ivHelpVideoAd).visibility == View.VISIBLE -> "1"
            else -> button.findViewById<TextView>(R.id.tvHelpCount).text.toString()
        }
    }

    /**
     * Returns null when no fragment has the tag, so tests can assert that a dialog is absent.
     */
    private fun dialog(tag: String) = app.activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun text(id: Int) = app.activity.getString(id)
}
