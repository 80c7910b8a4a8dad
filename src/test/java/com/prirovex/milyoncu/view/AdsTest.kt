/*
 * Robolectric tests that drive the whole app through AppDriver to check when the banner container
 * shows and when an interstitial is shown. Each test starts past the splash screen. The helpers
 * read a stored counter from the activity-scoped MainViewModel's preferences, and they end a game
 * through its result dialog, either playing again or going home and starting anew. Ads are loaded
 * explicitly with loadAd, so each test decides when one is available.
 */
package com.prirovex.milyoncu.view

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.MainViewModel
import com.appodeal.ads.Appodeal
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver
import testing.NoAnimatorDurations

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private lateinit var app: AppDriver

    @get:Rule
    val noAnimatorDurations = NoAnimatorDurations()

    @Before
    fun firstLaunch() {
        app = AppDriver().passSplash()
    }

    private val main get() = ViewModelProvider(app.activity).get(MainViewModel::class.java)
    /**
     * Reads the persisted counter stored as "interstitial_count"; it is 0 when nothing has been
     * stored yet.
     */
    private val storedCount get() = main.prefs.getInt("interstitial_count", 0)
    private fun view(id: Int): View = app.activity.findViewById(id)
    private fun visible(v: View) = v.visibility == View.VISIBLE

    /**
     * Answers wrong and taps the dialog's second button. It then waits for a question object other
     * than the lost one and for enabled controls, so back-to-back calls never act on the previous
     * game.
     */
    private fun lostThenNewGame() {
        app.answer(false)
        val lost = app.game.question.value
        val dialog = app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")!!
        app.click(dialog.requireView().findViewById(R.id.btnGD2))
        app.waitFor("the new game") { app.game.question.value.let { it != null && it !== lost } && app.game.isControlsEnabled.value == true }
    }

    /**
     * Takes the dialog's first button home, lets the start screen settle for a second, then starts
     * a game again.
     */
    private fun homeThenPlay() {
        app.answer(false)
        app.click(app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")!!.requireView().findViewById(R.id.btnGD1))
        app.idle(1000)
        app.startGame()
    }

    @Test
    fun bannerContainerFollowsTheLoadedBannerThroughPauseResumeAndDestroy() {
        val container = view(R.id.lytAppodealContainer)
        val banner = (container as ViewGroup).getChildAt(0)
        assertFalse(visible(container))

        Appodeal.loadAd(Appodeal.BANNER_VIEW)
        app.idle()
        assertTrue(Appodeal.isLoaded(Appodeal.BANNER_VIEW))
        assertTrue(visible(container) && visible(banner))
        // The screens give up only the banner's own height: no empty strip above or below it.
        val screens = view(R.id.container)
        assertEquals((screens.parent as View).height - banner.height, screens.height)

        app.controller.pause()
        app.idle()
        assertFalse(visible(container) || visible(banner))
        app.controller.resume()
        app.idle()
        assertTrue(visible(container) && visible(banner))

        app.controller.pause().stop().destroy()
        app.idle()
        assertFalse(visible(container) || visible(banner))
        assertFalse(Appodeal.isLoaded(Appodeal.BANNER_VIEW))
    }

    @Test
    fun interstitialComesWhenTheCountReachesTenAndTheCountRestarts() {
        app.startGame()
        // After the first start, eight lost-and-restarted games give 9, so the count grows by one
        // for each game started, the first included.
        repeat(8) { lostThenNewGame() }
        assertEquals(9, storedCount)
        lostThenNewGame()
        assertEquals("none loaded: the count goes on", 10, storedCount)

        Appodeal.loadAd(Appodeal.INTERSTITIAL)
        // With an interstitial loaded and the count at 10, the next start shows it and consumes
        // it, and the count restarts at 0.
        homeThenPlay()
        assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL))
        assertEquals(0, storedCount)
        Appodeal.loadAd(Appodeal.INTERSTITIAL)
        // Three more games give 3; below ten a loaded interstitial stays unshown.
        repeat(3) { lostThenNewGame() }
        assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL))
        assertEquals(3, storedCount)
    }
}
