/*
 * Robolectric tests of the main quiz flow: question display, the prize ladder, answering, the
 * per-level countdown, pausing, the picture zoom and the final win. Frames are paused, so the
 * clock moves only through app.advance, and tests can step the countdown and the reveal delays
 * exactly. The right answer is found by matching the shown question text against questions.json in
 * the assets, so the tests know it without reading game state.
 */
package com.prirovex.milyoncu.view

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.GameViewModel
import app.viewmodel.MainViewModel
import com.appodeal.ads.Appodeal
import com.prirovex.milyoncu.view.customviews.BtnAnswerView
import com.prirovex.milyoncu.view.customviews.GameDlgBtnView
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import testing.AppDriver
import ui.AnswerState
import ui.LevelItemView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameTest {

    private lateinit var app: AppDriver

    /**
     * By default Robolectric runs a frame as soon as one is asked for and moves the clock 15 ms for
     * it; the countdown ring animates on every tick, so one idle() would run the whole countdown.
     * Here frames come when the clock reaches them (app.advance).
     */
    @Before
    fun framesFollowTheClock() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    private val game: View get() = app.fragment<GameFragment>()!!.requireView()
    private fun <T : View> v(id: Int): T = game.findViewById(id)
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun answers() =
        listOf(R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD).map { v<BtnAnswerView>(it) }
    private fun dialog(): View? = app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")?.view
    private fun dialogText(id: Int) = dialog()!!.findViewById<TextView>(id).text.toString()
    private fun str(id: Int) = app.activity.getString(id)
    /**
     * The panel lists levels from 16 down, so level 16 is child 0 and level 0 is child 16; row(2)
     * is child 14.
     */
    private fun row(level: Int) = v<ViewGroup>(R.id.cvLevelPanel).getChildAt(16 - level)

    private fun startGame() {
        app = AppDriver().passSplash().startGame()
    }

    /** A game's question is read off the main thread; the helps are enabled once its countdown runs. */
    private fun waitForQuestion() =
        app.waitFor("a question") { app.fragment<GameFragment>()?.view?.findViewById<View>(R.id.btnRefresh)?.isEnabled == true }

    private fun shownQuestion(): JSONObject {
        val bank = JSONArray(app.activity.assets.open("questions.json").reader().readText())
        // single throws unless exactly one question in the bank has the shown text, so question
        // texts must be unique.
        return (0 until bank.length()).map { bank.getJSONObject(it) }.single { it.getString("text") == text(R.id.tvQuestion) }
    }

    private fun choices() = shownQuestion().getJSONArray("choices").let { c -> (0 until c.length()).map { c.getString(it) } }
    /**
     * Matches by answer text, so the right button is found whichever button holds that choice.
     */
    private fun rightButton() = answers().single { it.answerText == choices()[shownQuestion().getInt("right")] }
    /**
     * The first visible button other than the right one; rightButton is recomputed for the current
     * question on every check.
     */
    private fun wrongButton() = answers().first { it.visibility == View.VISIBLE && it !== rightButton() }

    /** With sounds on the answer is revealed after 2.5 s and the game goes on after 4.2 s. */
    private fun answer(button: BtnAnswerView) {
        app.click(button)
        // 4300 ms covers the 4.2 s step with 100 ms to spare.
        app.advance(4300)
    }

    private fun answerRight() {
        answer(rightButton())
        // Advancing the clock alone may not show the next question, because it is read off the
        // main thread.
        waitForQuestion()
    }

    /** Loses the running game and starts a new one from the result dialog. */
    private fun loseAndPlayAgain() {
        answer(wrongButton())
        app.click(dialog()!!.findViewById<GameDlgBtnView>(R.id.btnGD2))
        waitForQuestion()
    }

    /** The shown choices, the missing buttons gone, and the spacer shown only for two choices. */
    private fun assertChoicesShown() {
        val count = choices().size
        assertEquals(choices().sorted(), answers().take(count).mapNotNull { it.answerText }.sorted())
        assertTrue(answers().drop(count).all { it.visibility == View.GONE })
        assertEquals(if (count == 2) View.VISIBLE else View.GONE, v<View>(R.id.spaceForPortraitM).visibility)
    }

    @Test
    fun playOpensLevelZeroWithHelpsLadderChoicesAndPrizes() {
        startGame()
        for (id in listOf(R.id.btnRefresh, R.id.btnFiftyFifty, R.id.btnEyeShow, R.id.btnGenius, R.id.btnTwoAttempts)) {
            // Every help starts with 2 uses.
            assertEquals("2", v<View>(id).findViewById<TextView>(R.id.tvHelpCount).text.toString())
        }
        // Row 0 is hidden. The 16 visible rows run from 100 to 1 000 000, with a space as
        // thousands separator.
        assertEquals(View.GONE, row(0).visibility)
        assertEquals(
            listOf("100", "200", "300", "500", "1 000", "2 000", "4 000", "8 000", "16 000", "32 000", "64 000",
                "125 000", "250 000", "500 000", "750 000", "1 000 000"),
            (1..16).map { (row(it) as LevelItemView).levelText })
        assertEquals(0, shownQuestion().getInt("level"))
        assertEquals("100", text(R.id.tvQuestionPoints))
        assertEquals("0", text(R.id.tvPointsCase2))
        assertChoicesShown()

        // One of the three level 0 questions has two choices: new games until the other kind shows.
        val twoChoices = choices().size == 2
        // Restarts up to 40 times until the choice count differs from the first game's.
        repeat(40) { if ((choices().size == 2) == twoChoices) loseAndPlayAgain() }
        assertChoicesShown()
    }

    @Test
    fun rightTwiceThenWrongReachesLostAtLevelTwoWithItsPoints() {
        startGame()
        // 29 of the 30 seconds pass before the tap.
        app.advance(29_000)
        val right = rightButton()
        app.click(right)
        assertEquals(AnswerState.SELECTED, right.state)
        // Selecting disables every answer and the helps until the game moves on.
        assertTrue(answers().none { it.isEnabled })
        assertFalse(v<View>(R.id.btnRefresh).isEnabled)
        app.advance(2500)
        assertEquals(AnswerState.CORRECT, right.state)
        // The tap paused the countdown with a second left: no TIME_END, level 1 comes instead.
        app.advance(1700)
        waitForQuestion()
        assertNull(dialog())
        assertEquals("200", text(R.id.tvQuestionPoints))
        assertEquals("100", text(R.id.tvPointsCase2))
        // Before level 2 is answered its row has the surface colour; after the right answer it
        // takes the correct-answer colour.
        assertEquals(app.activity.getColor(R.color.colors_surface_game_main), (row(2).background as ColorDrawable).color)

        answerRight()
        assertEquals(app.activity.getColor(R.color.colors_custom_answer_backgrounds_correct), (row(2).background as ColorDrawable).color)
        val wrong = wrongButton()
        val right2 = rightButton()
        answer(wrong)
        assertEquals(AnswerState.WRONG, wrong.state)
        assertEquals(AnswerState.CORRECT, right2.state)
        assertEquals(str(R.string.txt_loser), dialogText(R.id.titleText))
        // Losing at level 2 keeps the 200 points of the last level answered right.
        assertEquals("200", dialogText(R.id.tvEarned))
    }

    @Test
    fun countdownRunsOutIntoTimeEndAfterThirtySeconds() {
        startGame()
        // After 29.9 s there is no dialog; 0.2 s more passes 30 s, and the time-end dialog shows
        // with 0 earned.
        app.advance(29_900)
        assertNull(dialog())
        app.advance(200)
        assertEquals(str(R.string.txt_time_end), dialogText(R.id.titleText))
        assertEquals("0", dialogText(R.id.tvEarned))
    }

    @Test
    fun pausedActivityKeepsTheTimeLeftUntilResumed() {
        startGame()
        // Left while the answer is revealed: back again, the countdown the tap stopped stays stopped.
        app.advance(29_500)
        app.click(rightButton())
        // Pausing and resuming during the reveal must neither restart the stopped countdown nor
        // enable the controls again.
        app.controller.pause()
        app.advance(100)
        app.controller.resume()
        app.advance(100)
        assertTrue(answers().none { it.isEnabled })
        assertFalse(v<View>(R.id.btnRefresh).isEnabled)
        app.advance(4100)
        waitForQuestion()
        assertNull(dialog())

        // 10 s into the level 1 question, a 60 s pause costs nothing. 19.8 s after resuming there
        // is still no dialog, and 0.4 s more passes 30 s, keeping level 0's 100 points.
        app.advance(10_000)
        app.controller.pause()
        app.advance(60_000)
        app.controller.resume()
        app.advance(19_800)
        assertNull(dialog())
        app.advance(400)
        assertEquals(str(R.string.txt_time_end), dialogText(R.id.titleText))
        assertEquals("100", dialogText(R.id.tvEarned))
    }

    /** On Robolectric's default 470 dp high screen the question text leaves the picture no room: a phone's screen. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun questionImageShowsBlurAndPictureAndTapZoomsIt() {
        startGame()
        // One of the three level 1 questions has a picture.
        answerRight()
        // On each miss the test restarts and answers level 0 again, since only level 1 questions
        // are checked for a picture.
        repeat(40) {
            if (shownQuestion().isNull("image")) {
                loseAndPlayAgain()
                answerRight()
            }
        }
        assertEquals(View.VISIBLE, v<View>(R.id.questionImg).visibility)
        assertNotNull(v<ImageView>(R.id.ivQuestionForBlur).drawable)
        // The picture arrives asynchronously. Up to 200 rounds of a 5 ms real sleep and one 16 ms
        // frame give it time to arrive.
        repeat(200) { if (v<ImageView>(R.id.ivQuestion).drawable == null) { Thread.sleep(5); app.advance(16) } }
        assertNotNull(v<ImageView>(R.id.ivQuestion).drawable)

        app.click(v(R.id.questionImg))
        app.advance(100)
        val zoom = app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_IMAGE_VIEW")!!
        repeat(200) { if (zoom.requireView().findViewById<ImageView>(R.id.ivImage).drawable == null) { Thread.sleep(5); app.advance(16) } }
        assertNotNull(zoom.requireView().findViewById<ImageView>(R.id.ivImage).drawable)
        // Tapping the zoom view dismisses it.
        app.click(zoom.requireView())
        app.advance(100)
        assertNull(app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_IMAGE_VIEW"))
    }

    @Test
    fun safeLevelFiveIsSavedWithFanfareAndFortyFiveSeconds() {
        startGame()
        // After four right answers, quitting keeps 0 points and the first button ends the game.
        repeat(4) { answerRight() }
        app.click(v(R.id.ivBackArrow))
        app.advance(100)
        assertEquals("0", dialogText(R.id.tvCurrent))
        assertEquals(str(R.string.cmnd_verb_btn_end), dialog()!!.findViewById<GameDlgBtnView>(R.id.btnGD1).name)
        app.click(dialog()!!.findViewById(R.id.btnGD2))
        app.advance(100)
        assertNull(dialog())

        // The fifth right answer makes level 5 safe: the fanfare plays, 1000 points are kept, and
        // the first button offers to take them.
        answerRight()
        // soundPool is read by reflection, so Robolectric's shadow can report which raw resources
        // were played.
        val sounds = ReflectionHelpers.getField<android.media.SoundPool>(
            ViewModelProvider(app.activity)[MainViewModel::class.java], "soundPool")
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.sound_win_unlost_fanfare))
        app.click(v(R.id.ivBackArrow))
        app.advance(100)
        assertEquals("1000", dialogText(R.id.tvCurrent))
        assertEquals(str(R.string.cmnd_verb_btn_take_points), dialog()!!.findViewById<GameDlgBtnView>(R.id.btnGD1).name)
        app.click(dialog()!!.findViewById(R.id.btnGD2))
        // From level 5 the countdown is 45 s: after 44.6 s there is no dialog; 0.6 s more brings
        // it, with the safe 1000 earned.
        app.advance(44_600)
        assertNull(dialog())
        app.advance(600)
        assertEquals(str(R.string.txt_time_end), dialogText(R.id.titleText))
        assertEquals("1000", dialogText(R.id.tvEarned))
    }

    @Test
    fun rightAnswerAtLevelFifteenWinsAfterTheInterstitial() {
        startGame()
        val countdown = ViewModelProvider(app.activity)[GameViewModel::class.java].progress
        val limits = ArrayList<Int?>()
        for (level in 0..14) {
            // An interstitial loaded at level 2 is shown and consumed somewhere on the way, and no
            // game dialog appears at any level.
            if (level == 2) Appodeal.loadAd(Appodeal.INTERSTITIAL)
            limits.add(countdown.value)
            answerRight()
            assertNull(dialog())
        }
        limits.add(countdown.value)
        // The countdown at the start of each level is 30 s for levels 0 to 4, 45 s for 5 to 9 and
        // 60 s for 10 to 15.
        assertEquals(List(5) { 30 } + List(5) { 45 } + List(6) { 60 }, limits)
        assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL))
        assertEquals("750 000", text(R.id.tvPointsCase2))
        assertEquals("1 000 000", text(R.id.tvQuestionPoints))

        answer(rightButton())
        assertEquals(str(R.string.txt_winner), dialogText(R.id.titleText))
        // The dialog shows the prize without a separator, unlike the ladder's "1 000 000".
        assertEquals("1000000", dialogText(R.id.tvEarned))
    }
}
