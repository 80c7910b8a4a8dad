/*
 * Checks the game dialog tagged FRAG_DLG_GAME for each way a round can end: a wrong answer, a
 * timeout, a win, or an exit request. It covers the title, amounts and buttons, the rewarded-ad
 * paths for a second chance and for doubled points, minimize and restore, back, and question
 * reports. The @Before step starts every test past the splash. Tests play through startGame and
 * answer, then read the dialog through small lookups that find the fragment again on every call,
 * so they fail when no dialog is shown. Countdown values come from the game's progress after set
 * idle times. Banked points are read from MainViewModel's outbox after signIn.
 */
package com.prirovex.milyoncu.view

import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.helpers.GameConfig
import app.viewmodel.MainViewModel
import com.appodeal.ads.Appodeal
import com.google.android.gms.auth.api.signin.SignInStandIn
import com.google.android.gms.games.PlayGamesStandIn
import com.prirovex.milyoncu.view.customviews.GameDlgBtnView
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import model.Question
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.AppDriver
import testing.NoAnimatorDurations

@RunWith(RobolectricTestRunner::class)
class ResultDialogTest {

    private lateinit var app: AppDriver

    /**
     * Animator durations are zero, so the countdown moves only with the idle time each test asks
     * for.
     */
    @get:Rule
    val noAnimatorDurations = NoAnimatorDurations()

    @Before
    fun firstLaunch() {
        app = AppDriver().passSplash()
    }

    private val main get() = ViewModelProvider(app.activity).get(MainViewModel::class.java)
    /**
     * Returns null when no game dialog is shown, so tests can assert that it closed.
     */
    private fun dialog() = app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME") as GameDialogFragment?
    private fun <T : View> dlg(id: Int): T = dialog()!!.requireView().findViewById(id)
    private fun name(id: Int) = dlg<GameDlgBtnView>(id).name
    private fun text(id: Int) = dlg<TextView>(id).text.toString()
    private fun shown(id: Int) = dlg<View>(id).visibility == View.VISIBLE
    private fun str(id: Int) = app.activity.getString(id)

    /**
     * The snackbar is looked up inside the dialog's window, where it is drawn over the result, and
     * matched by prefix only.
     */
    private fun snackbarShows(id: Int) = app.snackbarText(dialog()!!.dialog!!.window!!.decorView)!!.startsWith(str(id))

    private fun back() {
        // The key event goes to the dialog itself, so this exercises the dialog's own back
        // handling and not the activity's.
        dialog()!!.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        app.idle()
    }

    /** Taps the button, then "watch" on the rewarded-ad offer. */
    private fun throughAdOffer(id: Int) {
        app.click(dlg(id))
        // The !! fails the test at once if the tapped button did not open the rewarded-ad offer.
        val offer = app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_REWARDED_AD_SUGGEST")!!
        app.click(offer.requireView().findViewById(R.id.btn2))
    }

    private fun awaitFreshQuestion(old: Question?) = app.waitFor("a fresh question and its countdown") {
        // Compares by identity: passes only once a different Question object is set and controls
        // are enabled again. With old null, any question counts.
        app.game.question.value.let { it != null && it !== old } && app.game.isControlsEnabled.value == true
    }

    private fun signIn() = SignInStandIn.signIn(PlayGamesStandIn.createPlayer("p@example.com", "Player", null))
    /**
     * Null when nothing has been banked yet.
     */
    private fun banked() = main.outbox?.leaderboardScore()?.score()

    @Test
    fun newGameAfterLostStartsOverAtLevelZeroWithHelpsReset() {
        app.startGame()
        // One right answer earns 100, and fifty-fifty is spent before the loss so the reset can be
        // checked.
        app.answer(true)
        app.click(app.activity.findViewById(R.id.btnFiftyFifty))
        app.answer(false)
        assertEquals(str(R.string.txt_loser), text(R.id.titleText))
        assertEquals("100", text(R.id.tvEarned))
        assertTrue(shown(R.id.btnSecondChance))
        // A loss offers a second chance but not the bonus.
        assertFalse(shown(R.id.btnBonus))
        val lost = app.game.question.value

        // btnGD2 starts a new game at level 0 with every help count back to its default.
        app.click(dlg(R.id.btnGD2))
        awaitFreshQuestion(lost)
        assertNull(dialog())
        assertEquals(0, app.game.currentLevel)
        assertTrue(app.game.helpCountsByKey.values.all { it.value == GameConfig.defaultHelpCount })
        app.idle(2500)
        // After 2.5 idle seconds the countdown reads 28: the full 30 less the two whole seconds
        // elapsed.
        assertEquals(28, app.game.progress.value)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun exitThenContinueKeepsTheQuestionAndItsTime() {
        app.startGame()
        val question = app.game.question.value
        app.idle(5500)
        app.click(app.activity.findViewById(R.id.ivBackArrow))
        assertEquals(str(R.string.txt_do_you_want_exit), text(R.id.titleText))
        assertEquals(str(R.string.cmnd_verb_btn_end), name(R.id.btnGD1))
        assertEquals(str(R.string.cmnd_verb_btn_continue), name(R.id.btnGD2))
        // The card wraps its content: it ends below its buttons.
        assertEquals(dlg<View>(R.id.buttons).bottom + dlg<View>(R.id.content).paddingBottom, dlg<View>(R.id.content).height)
        // The countdown read 25 when the exit dialog opened and still reads 25 five seconds later,
        // so it is paused while the dialog is up.
        app.idle(5000)
        assertEquals(25, app.game.progress.value)

        app.click(dlg(R.id.btnGD2))
        app.idle(3000)
        assertNull(dialog())
        assertSame(question, app.game.question.value)
        // Continue keeps the same question object and resumes from 25, reaching 22 after three
        // seconds.
        assertEquals(22, app.game.progress.value)
    }

    @Test
    fun exitThenTakePointsBanksTheSavedLevel() {
        signIn()
        app.startGame()
        // Six right answers give a saved amount of 1000 and an earned amount of 2000.
        repeat(6) { app.answer(true) }
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertEquals(str(R.string.cmnd_verb_btn_take_points), name(R.id.btnGD1))
        assertEquals("1000", text(R.id.tvCurrent))
        assertEquals("2000", text(R.id.tvEarned))

        app.click(dlg(R.id.btnGD1))
        app.idle(1000)
        assertNull(dialog())
        assertTrue(app.fragment<StartFragment>()!!.isVisible)
        // Taking the points banks the saved amount of 1000 shown in tvCurrent, not the 2000 in
        // tvEarned.
        assertEquals(1000L, banked())
    }

    @Test
    fun secondChanceThroughALoadedAdGivesAFreshQuestionOncePerGame() {
        app.startGame()
        app.answer(false)
        val lost = app.game.question.value
        Appodeal.loadRewardedVideo(1.0, "coins", false)
        throughAdOffer(R.id.btnSecondChance)
        // An unfinished video leaves the second chance unused, and its button still shown.
        assertTrue(snackbarShows(R.string.txt_message_ad_need_to_complete))
        assertTrue(shown(R.id.btnSecondChance))

        val count = main.interstitialCount
        Appodeal.loadRewardedVideo(1.0, "coins", true)
        throughAdOffer(R.id.btnSecondChance)
        awaitFreshQuestion(lost)
        assertNull(dialog())
        assertEquals(0, app.game.currentLevel)
        // A finished video gives a fresh question at level 0 and lowers the interstitial counter
        // by two.
        assertEquals(count - 2, main.interstitialCount)
        app.idle(1500)
        // The fresh question starts with full time: 29 after one and a half seconds.
        assertEquals(29, app.game.progress.value)

        app.answer(false)
        assertEquals(str(R.string.txt_loser), text(R.id.titleText))
        // A second loss in the same game no longer offers a second chance.
        assertFalse(shown(R.id.btnSecondChance))
    }

    @Test
    fun secondChanceWithoutRewardedAdOnlyTellsOfflineAndFallsBackOnline() {
        app.startGame()
        // 31 idle seconds run out the 30-second countdown, giving the time-end title with the
        // minimize control hidden.
        app.idle(31000)
        assertEquals(str(R.string.txt_time_end), text(R.id.titleText))
        assertFalse(shown(R.id.minimizeLayout))
        val connectivity = app.activity.getSystemService(ConnectivityManager::class.java)
        val online = connectivity.activeNetworkInfo
        // Offline, the offer only shows the need-for-connection snackbar and the button stays.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        throughAdOffer(R.id.btnSecondChance)
        assertTrue(snackbarShows(R.string.txt_message_ad_need_an_internet_connection))
        assertTrue(shown(R.id.btnSecondChance))

        shadowOf(connectivity).setActiveNetworkInfo(online)
        // Online with an interstitial loaded but no rewarded video, the second chance is still
        // granted and the interstitial is used up.
        Appodeal.loadAd(Appodeal.INTERSTITIAL)
        val timedOut = app.game.question.value
        throughAdOffer(R.id.btnSecondChance)
        awaitFreshQuestion(timedOut)
        assertNull(dialog())
        assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL))
        app.idle(1500)
        assertEquals(29, app.game.progress.value)

        app.answer(false)
        assertFalse(shown(R.id.btnSecondChance))
        app.click(dlg(R.id.btnGD2))
        // A new game started with btnGD2 makes the second chance available again, as the next loss
        // shows.
        awaitFreshQuestion(null)
        app.answer(false)
        val lost = app.game.question.value
        throughAdOffer(R.id.btnSecondChance)
        awaitFreshQuestion(lost)
        assertNull(dialog())
    }

    @Test
    fun wonShowsTheTopPrizeAndHomeBanksTheDoubledPoints() {
        signIn()
        app.startGame()
        repeat(16) { app.answer(true) }
        assertEquals(str(R.string.txt_winner), text(R.id.titleText))
        assertEquals("1000000", text(R.id.tvEarned))
        assertTrue(shown(R.id.btnBonus))

        Appodeal.loadRewardedVideo(1.0, "coins", true)
        throughAdOffer(R.id.btnBonus)
        assertEquals("2000000", text(R.id.tvEarned))
        assertFalse(dlg<View>(R.id.btnBonus).isEnabled)
        assertTrue(snackbarShows(R.string.dlg_game_points_were_doubled))

        app.click(dlg(R.id.btnGD1))
        app.idle(1000)
        assertTrue(app.fragment<StartFragment>()!!.isVisible)
        assertEquals(2000000L, banked())
    }

    @Test
    fun minimizeRestoreAndBackKeepAResultOpenAndBackClosesExit() {
        app.startGame()
        app.answer(false)
        // A result dialog does not close on a tap outside it.
        assertFalse(shadowOf(dialog()!!.dialog!!).isCancelableOnTouchOutside)
        app.click(dlg(R.id.minimizeLayout))
        // Minimizing hides the content card and shows the feedback bar; restore brings the card
        // back.
        assertTrue(shown(R.id.feedback))
        assertFalse(shown(R.id.content))
        app.click(dlg(R.id.restoreButton))
        assertTrue(shown(R.id.content))
        app.click(dlg(R.id.minimizeLayout))
        // While minimized, the first back restores the content, and a second back leaves the loss
        // dialog open.
        back()
        assertTrue(shown(R.id.content))
        back()
        assertEquals(str(R.string.txt_loser), text(R.id.titleText))

        app.click(dlg(R.id.btnGD2))
        awaitFreshQuestion(null)
        app.click(app.activity.findViewById(R.id.ivBackArrow))
        assertEquals(str(R.string.txt_do_you_want_exit), text(R.id.titleText))
        // The exit dialog, unlike a result, closes on back and enables the game controls again.
        back()
        assertNull(dialog())
        assertEquals(true, app.game.isControlsEnabled.value)
    }

    @Test
    fun reportAsksForAChoiceThenSendsOnce() {
        app.startGame()
        app.answer(false)
        app.click(dlg(R.id.minimizeLayout))
        app.click(dlg(R.id.reportButton))
        val report = app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_QUESTION_FEEDBACK")!!
        val spinner = report.requireView().findViewById<Spinner>(R.id.spinnerAnswers)
        val wrong = app.game.question.value!!.choices().filter { !it.isRight }
        // The spinner lists a select prompt, a correct-other entry, then each wrong choice. The
        // numbering prefix before ". " is stripped for the comparison.
        assertEquals(listOf(str(R.string.dlg_question_feedback_select), str(R.string.dlg_question_feedback_correct_other)) +
                wrong.map { it.text }, (0 until spinner.adapter.count).map { (spinner.adapter.getItem(it) as String).substringAfter(". ") })

        app.click(report.requireView().findViewById(R.id.btnSubmit))
        // Submitting with no choice shows the selection notice and keeps the report open.
        assertEquals(View.VISIBLE, report.requireView().findViewById<View>(R.id.tvSelectNotif).visibility)
        assertTrue(report.isAdded)

        // Index 2 is the first wrong choice, after the two fixed entries.
        spinner.setSelection(2)
        app.click(report.requireView().findViewById(R.id.btnSubmit))
        app.idle(500)
        assertFalse(report.isAdded)
        assertTrue(snackbarShows(R.string.dlg_game_question_was_sent))

        app.click(dlg(R.id.reportButton))
        // A question can be reported once: the second tap opens no report dialog and only says so
        // in a snackbar.
        assertNull(app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_QUESTION_FEEDBACK"))
        assertTrue(snackbarShows(R.string.dlg_game_question_has_already_been_complained))
    }
}
