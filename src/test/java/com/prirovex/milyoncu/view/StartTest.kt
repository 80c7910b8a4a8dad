/*
 * Checks the splash timing and back handling: the start screen replaces the splash after about two
 * seconds, and back pressed on the splash finishes the activity.
 */
package com.prirovex.milyoncu.view

import android.view.KeyEvent
import android.view.View
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashGivesWayToStartScreenAfterTwoSeconds() {
        val app = AppDriver()
        // At 1.5 s the splash is still up; by 2.1 s the start screen shows.
        app.idle(1500)
        assertNotNull(app.fragment<SplashFragment>())
        assertNull(app.fragment<StartFragment>())

        app.idle(600)
        val view = app.fragment<StartFragment>()!!.requireView()
        for (id in listOf(R.id.btnPlay, R.id.btnLike, R.id.btnSound, R.id.btnMenu, R.id.btnLeaderboard, R.id.btnJoinUs)) {
            // The resource entry name is the failure message, to show which button is not visible.
            assertEquals(view.resources.getResourceEntryName(id), View.VISIBLE, view.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun backOnSplashClosesTheApp() {
        val app = AppDriver()
        val root = app.fragment<SplashFragment>()!!.requireView()
        // Back pressed on the splash finishes the activity. Waiting 3 s, past the splash time,
        // proves the start screen never follows.
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        app.idle(3000)
        assertTrue(app.activity.isFinishing)
        assertNull(app.fragment<StartFragment>())
    }
}
