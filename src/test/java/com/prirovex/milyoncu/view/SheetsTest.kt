/*
 * Drives the start screen's three bottom sheets and the sound settings through AppDriver, checking
 * what each item starts or stores. The options sheet gives a snackbar and a sign-in action while
 * signed out, and opens the games screens once signed in. The social sheet opens web pages and the
 * rate dialog, and is closed without crashing when no activity can take the page. The sound
 * switches are checked across recreation and a fresh launch, against the captured music players
 * and against the recorded sound-pool plays during a game.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.media.SoundPool
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import app.helpers.AppConfig
import app.helpers.GameConfig
import app.viewmodel.GameViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGamesStandIn
import com.prirovex.milyoncu.view.customviews.BDrawerItemView
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSoundPool
import testing.AppDriver
import ui.AnswerState

/**
 * Each test builds its own AppDriver, so no screen state carries over between tests. The
 * sound-pool list in AudibleSoundPool is the exception, because it lives in a companion object.
 */
@RunWith(RobolectricTestRunner::class)
class SheetsTest {


    /** Taps a start-screen button and then an item of the sheet it opened. */
    private fun tapSheetItem(app: AppDriver, button: Int, item: Int) {
        // The sheet opened by the button is taken as the last fragment added, so this only works
        // while no other fragment is added after it.
        app.click(app.fragment<StartFragment>()!!.requireView().findViewById(button))
        // Assumes the item lives in the sheet's own view, not in the start screen.
        app.click(app.activity.supportFragmentManager.fragments.last().requireView().findViewById(item))
    }

    /**
     * Robolectric removes the intent it returns, so every call consumes one started activity and
     * gives null when none is queued.
     */
    private fun started(app: AppDriver): Intent? = shadowOf(app.activity).nextStartedActivity

    /**
     * The switch sits inside the BDrawerItemView's binding, and it can only be found while
     * SoundSettingsSheet is showing.
     */
    private fun switch(app: AppDriver, item: Int): CompoundButton =
        app.fragment<SoundSettingsSheet>()!!.requireView().findViewById<BDrawerItemView>(item).binding.switchComponent

    @Test
    fun optionsSheetOffersSignInWhenSignedOutAndOpensScreensWhenSignedIn() {
        // Signed out, both options items only show a snackbar; they start nothing, as the null
        // check below shows.
        val app = AppDriver().passSplash()
        tapSheetItem(app, R.id.btnLeaderboard, R.id.itemLeaderboard)
        assertEquals(app.activity.getString(R.string.leaderboards_not_available), app.snackbarText())
        tapSheetItem(app, R.id.btnLeaderboard, R.id.itemAcievements)
        assertEquals(app.activity.getString(R.string.achievements_not_available), app.snackbarText())
        // This also proves the queue is empty before the snackbar action is tapped.
        assertNull(started(app))
        app.click(app.snackbarAction()!!)
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, started(app)!!.action)

        // Once signed in, the same two items start the leaderboard and achievements screens.
        app.signIn(PlayGamesStandIn.createPlayer("ana@example.com", "Ana", null))
        tapSheetItem(app, R.id.btnLeaderboard, R.id.itemLeaderboard)
        assertEquals(LeaderboardsClient.ACTION_VIEW_LEADERBOARD, started(app)!!.action)
        tapSheetItem(app, R.id.btnLeaderboard, R.id.itemAcievements)
        assertEquals(AchievementsClient.ACTION_VIEW_ACHIEVEMENTS, started(app)!!.action)
    }

    @Test
    fun socialSheetRatesAndOpensPagesWithVkHiddenWithoutId() {
        val app = AppDriver().passSplash()
        app.click(app.fragment<StartFragment>()!!.requireView().findViewById(R.id.btnLike))
        val sheet = app.fragment<SocialBottomSheetFragment>()!!.requireView()
        // INVISIBLE, not GONE: the item keeps its place in the sheet layout but cannot be seen.
        assertEquals(View.INVISIBLE, sheet.findViewById<View>(R.id.itemVkontakte).visibility)
        app.click(sheet.findViewById(R.id.itemTwitter))
        var page = started(app)!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The follow page address is built from AppConfig.appIdentifier, and the Facebook one from
        // AppConfig.appPackageName.
        assertEquals("https://twitter.com/intent/follow?screen_name=" + AppConfig.appIdentifier, page.dataString)
        tapSheetItem(app, R.id.btnLike, R.id.itemFacebook)
        page = started(app)!!
        assertEquals("https://www.facebook.com/" + AppConfig.appPackageName + "/", page.dataString)

        tapSheetItem(app, R.id.btnLike, R.id.itemPlayStore)
        // The store item shows RateDialogFragment instead of starting an activity; it is dismissed
        // so the next sheet can open.
        assertNotNull(app.fragment<RateDialogFragment>())
        app.fragment<RateDialogFragment>()!!.dismiss()

        // Without a browser the page cannot open: only logged, the app goes on.
        shadowOf(app.activity.application).checkActivities(true)
        // With checkActivities on, Robolectric throws when no activity resolves the intent. The
        // asserts show the sheet closed, nothing was queued, and the start screen is still
        // resumed.
        tapSheetItem(app, R.id.btnLike, R.id.itemFacebook)
        assertNull(started(app))
        assertNull(app.fragment<SocialBottomSheetFragment>())
        assertTrue(app.fragment<StartFragment>()!!.isResumed)
    }

    @Test
    fun soundSwitchesAreStoredReadBackAfterRecreationAndDriveTheMusic() {
        val players = mutableListOf<MediaPlayer>()
        // Each data source reports a 60 000 ms duration with no preparation delay, so the music
        // player can start playing during the test.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Records every MediaPlayer the app creates, across both launches in this test.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val app = AppDriver().passSplash()
        // Music starts off the main thread; single() also asserts that exactly one player was
        // made.
        app.awaitBackgroundWork()
        assertTrue(players.single().isPlaying)

        app.click(app.fragment<StartFragment>()!!.requireView().findViewById(R.id.btnSound))
        assertTrue(switch(app, R.id.itemSound).isChecked)
        assertTrue(switch(app, R.id.itemMusic).isChecked)
        // Both switches start on, so one click each turns them off, and the music player pauses.
        app.click(switch(app, R.id.itemSound))
        app.click(switch(app, R.id.itemMusic))
        assertFalse(switch(app, R.id.itemSound).isChecked)
        assertFalse(players.single().isPlaying)
        // The settings file is named by the package. Defaulting to true below means a false result
        // can only come from a stored false.
        val prefs = app.activity.getSharedPreferences(app.activity.packageName, Context.MODE_PRIVATE)
        assertFalse(prefs.getBoolean(GameConfig.soundKey, true))
        assertFalse(prefs.getBoolean(GameConfig.musicKey, true))

        // After recreation the sheet is rebuilt, and its switches still read off from storage.
        app.controller.recreate()
        app.awaitBackgroundWork()
        assertFalse(switch(app, R.id.itemSound).isChecked)
        assertFalse(switch(app, R.id.itemMusic).isChecked)

        // Started again, the app reads the stored settings: no music until it is switched on.
        app.close()
        val again = AppDriver().passSplash()
        again.awaitBackgroundWork()
        // Still one player: the second launch, with music stored off, created none.
        assertEquals(1, players.size)
        again.click(again.fragment<StartFragment>()!!.requireView().findViewById(R.id.btnSound))
        assertFalse(switch(again, R.id.itemSound).isChecked)
        assertFalse(switch(again, R.id.itemMusic).isChecked)
        // Switching music on makes and starts a new player, hence last(). The old prefs handle
        // reads the same file, and its false default proves true was written.
        again.click(switch(again, R.id.itemMusic))
        again.awaitBackgroundWork()
        assertTrue(players.last().isPlaying)
        assertTrue(prefs.getBoolean(GameConfig.musicKey, false))
    }

    /** Sound pools whose plays a test can check (Robolectric's pool keeps what was played). */
    @Implements(SoundPool::class)
    class AudibleSoundPool : ShadowSoundPool() {
        init {
            // Every shadow created is added, so the list grows with each SoundPool the app makes.
            pools += this
        }

        companion object {
            /**
             * Shared by every test in the JVM; a test using it clears it first.
             */
            val pools = mutableListOf<ShadowSoundPool>()
        }
    }

    /**
     * Replaces Robolectric's SoundPool shadow for this test only.
     */
    @Test
    @Config(shadows = [AudibleSoundPool::class])
    fun soundOffSilencesAnswerAndLifelineSounds() {
        AudibleSoundPool.pools.clear()
        val app = AppDriver().passSplash()
        app.click(app.fragment<StartFragment>()!!.requireView().findViewById(R.id.btnPlay))
        val game = app.fragment<GameFragment>()!!.requireView()
        // The last pool created is taken as the game screen's pool.
        val sounds = AudibleSoundPool.pools.last()
        app.click(game.findViewById(R.id.btnRefresh))
        // While sound is on, the refresh lifeline is heard, which shows this pool really records
        // plays.
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_use_help))

        // The game screen's sound icon opens the sound sheet.
        app.click(game.findViewById(R.id.ivSound))
        // Turns sound off; the sheet is then dismissed to return to the game.
        app.click(switch(app, R.id.itemSound))
        app.fragment<SoundSettingsSheet>()!!.dismiss()
        // Forgets the earlier plays, so only sounds from here on count.
        sounds.clearPlayed()
        app.click(game.findViewById(R.id.btnFiftyFifty))
        val state = ViewModelProvider(app.activity)[GameViewModel::class.java]
        // After 50:50, the first answer still SIMPLE is one that was not removed; the index picks
        // the matching button.
        val answer = (0..3).first { state.answerStateMap[it]!!.value == AnswerState.SIMPLE }
        app.click(game.findViewById(listOf(R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD)[answer]))
        // Gives the answer's reveal time to run.
        app.idle(1500)
        // These two checks show the lifeline and the answer both took effect, so the silence
        // checked below is not just nothing happening.
        assertEquals(1, state.helpCountsByKey[GameConfig.HelpTooltipType.FIFTY_FIFTY]!!.value)
        assertNotEquals(AnswerState.SIMPLE, state.answerStateMap[answer]!!.value)
        // Each sound effect type is checked, and its name is used as the failure message.
        for (sound in GameConfig.SoundEffectType.entries) {
            assertFalse(sound.name, sounds.wasResourcePlayed(sound.resId))
        }
    }
}
