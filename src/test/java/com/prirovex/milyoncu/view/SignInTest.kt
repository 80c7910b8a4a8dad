/*
 * Tests Play Games sign-in and score keeping as the app sees them through the service's games
 * clients. seedService leaves data on the service and signs out again, so each app launch starts
 * signed out and then signs in silently on resume, through the sign-in screen, or from the game's
 * reminder. Results are posted back with Robolectric's receiveResult. The tests then read the
 * service's leaderboard and achievements, and the AccomplishmentsOutbox saved in the app's
 * preferences under a game key and the email. The last two tests cover banking a game, with its
 * multiplier, steps and adopted unlocks, and the outbox push that happens when the activity stops.
 */
package com.prirovex.milyoncu.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.appodeal.ads.Appodeal
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.SignInStandIn
import com.google.android.gms.games.Games
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGamesStandIn
import com.google.android.gms.games.achievement.Achievement
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.prirovex.milyoncu.model.AccomplishmentsOutbox
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * One email for every player in these tests, so outbox data and the service's player line up.
     */
    private val email = "amina@example.org"


    @Test
    fun silentSignInOnResumeShowsThePlayerOnTheCardAndTheMenuHeader() {
        val app = AppDriver().passSplash()
        val account = PlayGamesStandIn.createPlayer(email, "Amina", null)
        // The service now holds 700 points, but the app itself is still signed out.
        seedService(app, account, score = 700)
        assertEquals(View.VISIBLE, startView(app, R.id.btnJoinUs).visibility)

        // Signs in behind the app's back; the pause and resume let the app find the account
        // silently.
        SignInStandIn.signIn(account)
        app.controller.pause().resume()
        app.idle()

        assertEquals(View.GONE, startView(app, R.id.btnJoinUs).visibility)
        assertEquals("Amina", (startView(app, R.id.tvName) as TextView).text.toString())
        // The 700 shown comes from the service's seeded score, not from any game played here.
        assertEquals("700", (startView(app, R.id.tvPoints) as TextView).text.toString())
        app.click(startView(app, R.id.btnMenu))
        // The menu sheet is found by its tag; the connect button is hidden once signed in.
        val menu = tagged(app, "FRAG_DLG_MENU")!!.requireView()
        assertEquals("Amina", menu.findViewById<TextView>(R.id.tvPlayerName).text.toString())
        assertEquals("700", menu.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btnConnectGoogle).visibility)
    }

    @Test
    fun signInCancelIsSilentAndOtherFailuresShowTheErrorDialog() {
        val app = AppDriver().passSplash()

        // Connect in the menu starts the same sign-in screen as "Join us"; leaving it is a cancel.
        app.click(startView(app, R.id.btnMenu))
        app.click(tagged(app, "FRAG_DLG_MENU")!!.requireView().findViewById(R.id.btnConnectGoogle))
        // A result with no account counts as a cancel: no error dialog appears and Join us stays
        // visible.
        answerSignIn(app, SignInStandIn.resultIntent(null))
        assertNull(tagged(app, "FRAG_DLG_GENERAL"))
        assertEquals(View.VISIBLE, startView(app, R.id.btnJoinUs).visibility)

        app.click(startView(app, R.id.btnJoinUs))
        // Any other failure shows the general dialog with signin_other_error, and the user stays
        // signed out.
        answerSignIn(app, SignInStandIn.failedResultIntent(7))
        val error = tagged(app, "FRAG_DLG_GENERAL")!!.requireView()
        assertEquals(app.activity.getString(R.string.signin_other_error),
            error.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals(View.VISIBLE, startView(app, R.id.btnJoinUs).visibility)
    }

    @Test
    fun gamesScreenResult10001SignsOutAndAnyOtherResultReloadsThePlayer() {
        val app = AppDriver().passSplash()
        app.signIn(PlayGamesStandIn.createPlayer(email, "Amina", null))
        assertEquals("Amina", (startView(app, R.id.tvName) as TextView).text.toString())

        // The same email is given a new display name, so the reload after the screen closes can be
        // seen.
        PlayGamesStandIn.createPlayer(email, "Amina B.", null)
        openLeaderboard(app)
        val screen = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(LeaderboardsClient.ACTION_VIEW_LEADERBOARD, screen.intent.action)
        // RESULT_OK from the leaderboard screen makes the app load the player again and show the
        // new name.
        shadowOf(app.activity).receiveResult(screen.intent, Activity.RESULT_OK, null)
        app.idle()
        assertEquals("Amina B.", (startView(app, R.id.tvName) as TextView).text.toString())

        openLeaderboard(app)
        // The result code 10001 instead signs the player out, and Join us comes back.
        shadowOf(app.activity).receiveResult(shadowOf(app.activity).nextStartedActivityForResult.intent, 10001, null)
        app.idle()
        assertNull(GoogleSignIn.getLastSignedInAccount(app.activity))
        assertEquals(View.VISIBLE, startView(app, R.id.btnJoinUs).visibility)
    }

    @Test
    fun bankingAGameAddsPointsTimesTheMultiplierAndPushesScoreUnlocksAndSteps() {
        val app = AppDriver().passSplash()
        val account = PlayGamesStandIn.createPlayer(email, "Amina", null)
        // Seeds 700 points, hardworker_2 at 5 steps, and the 32 000 unlock, which only follows
        // when steps are given.
        seedService(app, account, score = 700, hardworkerSteps = 5)
        app.click(startView(app, R.id.btnJoinUs))
        answerSignIn(app, SignInStandIn.resultIntent(account))
        // Starting a game right away unlocks the starter achievement.
        app.startGame()
        assertEquals(Achievement.STATE_UNLOCKED, achievements(app, account)["achievement_starter"]?.state)
        repeat(8) { app.answer(right = true) }
        // Reaching level 8 (8 000) unlocks the 1 000 non-losing achievement at once.
        assertEquals(Achievement.STATE_UNLOCKED, achievements(app, account)["achievement_nonlosing_point_1000"]?.state)

        // Lost at level 8: the second chance (a watched video) gives a fresh question, lost again.
        app.answer(right = false)
        // Readies a rewarded video before the second chance offer is taken.
        Appodeal.loadRewardedVideo(1.0, "coins", true)
        clickInDialog(app, R.id.btnSecondChance)
        clickIn(app, "FRAG_DLG_REWARDED_AD_SUGGEST", R.id.btn2)
        // Waits until the fresh question at level 8 accepts input before it is lost again.
        app.waitFor("level 8 again") { app.game.currentLevel == 8 && app.game.isControlsEnabled.value == true }
        app.answer(right = false)
        // The bonus video doubles the points, then Home banks them.
        Appodeal.loadRewardedVideo(1.0, "coins", true)
        clickInDialog(app, R.id.btnBonus)
        clickIn(app, "FRAG_DLG_REWARDED_AD_SUGGEST", R.id.btn2)
        clickInDialog(app, R.id.btnGD1)
        app.idle(1000)

        // 700 seeded + 8 000 for level 8 × 2 from the bonus = 16 700 on the leaderboard.
        assertEquals(700L + 8000 * 2, serviceScore(app, account))
        val unlocked = achievements(app, account)
        // The seeded 5 plus this banked game gives 6. The count is set on both hardworker
        // achievements, even though hardworker_1 was never seeded.
        assertEquals(6, unlocked["achievement_hardworker_1"]?.currentSteps)
        assertEquals(6, unlocked["achievement_hardworker_2"]?.currentSteps)
        // The outbox is read back from preferences under the same game key and email the app used.
        val saved = AccomplishmentsOutbox.load(prefs(app), "questions_islamiques_quiz", email)
        assertEquals(16700L, saved.leaderboardScore().score())
        assertTrue(saved.leaderboardScore().isPushed())
        assertEquals(6, saved.hardworkerAchievement().steps())
        assertTrue(saved.hardworkerAchievement().isPushed())
        // Reached at level 8 in this game.
        assertTrue(saved.nonLosing1000Achievement().isUnlocked())
        // Adopted from the service, not earned here (16 000 points stay below its threshold).
        assertTrue(saved.nonLosing32000Achievement().isUnlocked())
        assertTrue(saved.nonLosing32000Achievement().isPushed())
        // The start card shows the new total.
        assertEquals("16700", (startView(app, R.id.tvPoints) as TextView).text.toString())
    }

    @Test
    fun signedOutGamesRecordNothingAndStoppingPushesWhatIsLeft() {
        val app = AppDriver().passSplash()
        app.startGame()
        app.answer(right = false)
        clickInDialog(app, R.id.btnGD1)
        // A signed-out game leaves no outbox keys in the preferences file.
        assertTrue(prefs(app).all.keys.none { it.startsWith("accomplishments_outbox") })

        // An unlock saved but not pushed by an earlier session goes out when the activity stops.
        val account = PlayGamesStandIn.createPlayer(email, "Amina", null)
        // Saves an unlock for this email and leaves it unpushed, as an earlier session would have.
        AccomplishmentsOutbox.load(prefs(app), "questions_islamiques_quiz", email).apply {
            nonLosing32000Achievement().setUnlocked(true)
            save(prefs(app), "questions_islamiques_quiz", email)
        }
        // The game screen's sign-in reminder (a snackbar on leaving it) starts the sign-in screen.
        app.click(app.activity.window.decorView.findViewById(R.id.btnAction1))
        answerSignIn(app, SignInStandIn.resultIntent(account))
        // Signing in alone does not push it.
        assertNull(achievements(app, account)["achievement_nonlosing_point_32000"])
        // Stopping the activity does push it; idle lets that work finish.
        app.controller.pause().stop()
        app.idle()
        assertEquals(Achievement.STATE_UNLOCKED, achievements(app, account)["achievement_nonlosing_point_32000"]?.state)
    }

    /**
     * The same preferences file the app and the outbox use.
     */
    private fun prefs(app: AppDriver) = app.activity.getSharedPreferences(app.activity.packageName, Context.MODE_PRIVATE)

    private fun startView(app: AppDriver, id: Int): View = app.fragment<StartFragment>()!!.requireView().findViewById(id)

    /**
     * Null when no fragment with that tag is added.
     */
    private fun tagged(app: AppDriver, tag: String): Fragment? = app.activity.supportFragmentManager.findFragmentByTag(tag)

    private fun clickIn(app: AppDriver, tag: String, id: Int) {
        app.click(tagged(app, tag)!!.requireView().findViewById(id))
        // Gives the dialog's click handling and any transition time to settle.
        app.idle(100)
    }

    /**
     * Buttons of the game result dialog.
     */
    private fun clickInDialog(app: AppDriver, id: Int) = clickIn(app, "FRAG_DLG_GAME", id)

    private fun answerSignIn(app: AppDriver, data: android.content.Intent) {
        // Pops the sign-in intent the app started for a result and asserts its action.
        val started = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, started.intent.action)
        // Always RESULT_OK: the data intent alone decides between success, cancel and failure.
        shadowOf(app.activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        app.idle()
    }

    private fun openLeaderboard(app: AppDriver) {
        // Taps the start-screen button, then the leaderboard item in the sheet it opens.
        app.click(startView(app, R.id.btnLeaderboard))
        clickIn(app, "FRAG_DLG_ACH_LEADER", R.id.itemLeaderboard)
    }

    /** What the service already holds for the player, as an earlier device would have left it. */
    private fun seedService(app: AppDriver, account: GoogleSignInAccount, score: Long, hardworkerSteps: Int = 0) {
        // Signs in only to write the data, and signs out at the end so the app starts signed out.
        SignInStandIn.signIn(account)
        Games.getLeaderboardsClient(app.activity, account).submitScore("leaderboard_points", score)
        // Steps and the 32 000 unlock are seeded only when steps are asked for, so the first test
        // seeds the score alone.
        if (hardworkerSteps > 0) Games.getAchievementsClient(app.activity, account).run {
            setSteps("achievement_hardworker_2", hardworkerSteps)
            unlock("achievement_nonlosing_point_32000")
        }
        SignInStandIn.signOut()
    }

    /**
     * The all-time public score as stored; null when the player has no score.
     */
    private fun serviceScore(app: AppDriver, account: GoogleSignInAccount): Long? =
        Games.getLeaderboardsClient(app.activity, account).loadCurrentPlayerLeaderboardScore(
            "leaderboard_points", LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC
        ).result.get()?.rawScore

    /**
     * Keyed by achievementId; an id that is missing means the service holds nothing for it yet.
     */
    private fun achievements(app: AppDriver, account: GoogleSignInAccount): Map<String, Achievement> =
        Games.getAchievementsClient(app.activity, account).load(false).result.get()!!.associateBy { it.achievementId }
}
