/*
 * Runs the app launched with the isTestMode extra. Idling resources follow the splash and the
 * game; a fixed test profile is shown instead of a signed-in player; and the game opens at the top
 * level with demo lifelines. Frames are paused and advanced by the clock, so each advance call
 * steps animations by a known time. The second test holds every IO thread to catch the game while
 * it is still busy, then plays rounds until a two-choice question comes.
 */
package com.prirovex.milyoncu.view

import android.view.View
import android.widget.TextView
import app.helpers.GameConfig
import com.prirovex.milyoncu.view.customviews.BtnAnswerView
import com.prirovex.milyoncu.view.customviews.GameDlgBtnView
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import testing.AppDriver
import ui.AnswerState
import java.time.Duration
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class TestModeTest {

    /**
     * Set anew before each test by startInTestMode.
     */
    private lateinit var app: AppDriver

    /** Frames paced by the clock (see GameTest), started with the extra. */
    @Before
    fun startInTestMode() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The extra goes into the intent that launches the activity.
        app = AppDriver { putExtra("isTestMode", true) }
    }

    private fun str(id: Int) = app.activity.getString(id)
    /**
     * Looked up again on every use, because the game fragment's view changes between rounds.
     */
    private val game: View get() = app.fragment<GameFragment>()!!.requireView()
    private fun text(id: Int) = game.findViewById<TextView>(id).text.toString()
    private fun answers() =
        listOf(R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD).map { game.findViewById<BtnAnswerView>(it) }
    /**
     * The answer buttons' states in A to D order.
     */
    private fun states() = answers().map { it.state }

    @Test
    fun idlingResourcesFollowTheSplashAndTheStartScreenShowsTheTestProfile() {
        val activity = app.activity
        // Before the splash passes, only the splash resource is busy.
        assertFalse(activity.splashIdlingResource!!.isIdleNow)
        assertTrue(activity.generalIdlingResource!!.isIdleNow)
        assertTrue(activity.gameIdlingResource!!.isIdleNow)
        app.passSplash()
        assertTrue(activity.splashIdlingResource!!.isIdleNow)

        val start = app.fragment<StartFragment>()!!.requireView()
        val card = start.findViewById<View>(R.id.perInfoView)
        assertEquals(View.VISIBLE, card.visibility)
        // The test profile comes from string resources, and Join us is hidden as if signed in.
        assertEquals(str(R.string.test_user_name), card.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(str(R.string.test_user_points), card.findViewById<TextView>(R.id.tvPoints).text.toString())
        assertEquals(View.GONE, start.findViewById<View>(R.id.btnJoinUs).visibility)

        app.click(start.findViewById(R.id.btnMenu))
        // Gives the menu sheet time to show.
        app.advance(500)
        val menu = app.fragment<MenuBottomSheet>()!!.requireView()
        assertEquals(str(R.string.test_user_name), menu.findViewById<TextView>(R.id.tvPlayerName).text.toString())
        assertEquals(str(R.string.test_user_points), menu.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btnConnectGoogle).visibility)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun gameScreenShowsTheTopLevelAndDemoHelpsAndTheWonDialog() {
        app.passSplash()
        // The first question is read on the IO dispatcher: all its threads are held to see the game busy.
        val threads = maxOf(64, Runtime.getRuntime().availableProcessors())
        val gate = CountDownLatch(1)
        val held = CountDownLatch(threads)
        // Each coroutine counts down and then blocks on the gate; held.await returns only once
        // every IO thread is taken.
        repeat(threads) { GlobalScope.launch(Dispatchers.IO) { held.countDown(); gate.await() } }
        held.await()
        try {
            app.click(app.fragment<StartFragment>()!!.requireView().findViewById(R.id.btnPlay))
            app.advance(16)
            // With the question's read blocked, the game view has no animation yet and its idling
            // resource reports busy.
            assertNull(game.animation)
            assertFalse(app.activity.gameIdlingResource!!.isIdleNow)
        } finally {
            // Released even if an assert fails, so the IO threads are not left blocked.
            gate.countDown()
        }
        app.waitFor("the question") { app.activity.gameIdlingResource!!.isIdleNow && game.findViewById<View>(R.id.btnRefresh).isEnabled }
        // No help info dialog shows in test mode.
        assertNull(app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_HELP_INFO"))
        // Test mode starts at the top level: 1 000 000 for the question.
        assertEquals("750 000", text(R.id.tvPointsCase2))
        assertEquals("1 000 000", text(R.id.tvQuestionPoints))

        // The question bank is read straight from the app's assets, to check what the screen shows
        // against it.
        val bank = JSONArray(app.activity.assets.open("questions.json").reader().readText())
        val demo = GameConfig.demoRightAnswerIndex
        // The result dialog shows the won layout; new games until the level 0 question with two
        // choices comes, where the demo 50:50 must still leave the right answer marked.
        repeat(40) { round ->
            val question = (0 until bank.length()).map { bank.getJSONObject(it) }.single { it.getString("text") == text(R.id.tvQuestion) }
            val choices = question.getJSONArray("choices")
            // The bank's right choice always sits on the demo index.
            assertEquals(choices.getString(question.getInt("right")), answers()[demo].answerText)
            // Round 0 is skipped even when it has two choices, so a new game must bring one.
            if (choices.length() == 2 && round > 0) {
                app.click(game.findViewById(R.id.btnRefresh))
                assertEquals(question.getString("text"), text(R.id.tvQuestion))
                assertEquals(AnswerState.CORRECT, states()[demo])
                // With two choices, 1 - demo is the other button: for demo 0 that is 1.
                assertEquals(AnswerState.SIMPLE, states()[1 - demo])
                app.click(game.findViewById(R.id.btnFiftyFifty))
                assertEquals(AnswerState.CORRECT, states()[demo])
                assertEquals(AnswerState.WRONG, states()[1 - demo])
                for (id in listOf(R.id.btnRefresh, R.id.btnFiftyFifty)) {
                    // Both lifelines still show 2, so in test mode their use does not spend them.
                    assertEquals("2", game.findViewById<View>(id).findViewById<TextView>(R.id.tvHelpCount).text.toString())
                }
                // Returning ends the test as passed.
                return
            }
            // Answering on the other index still brings the won dialog, with the max score, after
            // 4.3 s.
            app.click(answers()[1 - demo])
            app.advance(4300)
            val dialog = app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")!!.requireView()
            assertEquals(str(R.string.txt_winner), dialog.findViewById<TextView>(R.id.titleText).text.toString())
            assertEquals(GameConfig.maxscoreText, dialog.findViewById<TextView>(R.id.tvEarned).text.toString())
            // Starts a new game from the dialog.
            app.click(dialog.findViewById<GameDlgBtnView>(R.id.btnGD2))
            app.waitFor("the question") { game.findViewById<View>(R.id.btnRefresh).isEnabled }
        }
        // Reached only when 40 rounds bring no later two-choice question.
        fail("no question with two choices came")
    }
}
