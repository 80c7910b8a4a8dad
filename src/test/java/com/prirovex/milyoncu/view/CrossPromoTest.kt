/*
 * Robolectric tests of the cross-promotion features, fed by a local StubServer: the list of other
 * programs, the exit dialog offered on back from the start screen, and the update check.
 * regularPlayer stores a launch count before AppDriver starts, so the app treats the player as
 * returning. openFromMore opens the programs dialog from the start screen, and isListed is the
 * condition the tests wait on. Some tests start the server late or stop it midway to exercise
 * failed loads and kept data. It is stopped after every test.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.helpers.GameConfig
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class CrossPromoTest {

    private val server = StubServer()
    /**
     * This name is used as the preferences file name, in the update-check path and in the expected
     * store URI.
     */
    private val pkg = "fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel"


    @After
    fun stopServer() = server.stop()

    @Test
    fun startUpLoadsTheProgramListAndKeepsItAcrossRecreation() {
        server.start()
        val app = regularPlayer().passSplash()
        val programs = openFromMore(app)
        app.waitFor("the programs dialog") { programs.findViewById<RecyclerView>(R.id.rvProgram).isListed() }
        app.click(programs.findViewById(R.id.btnClose))

        // The server is stopped before recreation, so the list shown afterwards must be the one
        // loaded at start-up, not a new download.
        server.stop()
        app.controller.recreate()
        app.idle(100)
        val again = openFromMore(app)
        app.waitFor("the programs dialog") { again.findViewById<RecyclerView>(R.id.rvProgram).isListed() }
        // The real sleep plus an idle gives any background reload time to end, and possibly to
        // switch the dialog to its error view, before the visibility checks.
        Thread.sleep(300)
        app.idle(100)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.rvProgram).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.lytErrorF1).visibility)
    }

    @Test
    fun backOnTheStartScreenShowsTheExitDialogToRegularPlayers() {
        server.start()
        // A newcomer has no stored launch count and gets no exit dialog: back finishes the
        // activity at once.
        val newcomer = AppDriver().passSplash()
        newcomer.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(newcomer.activity.isFinishing)

        val app = regularPlayer().passSplash()
        val loaded = openFromMore(app)
        app.waitFor("the programs dialog") { loaded.findViewById<RecyclerView>(R.id.rvProgram).isListed() }
        app.click(loaded.findViewById(R.id.btnClose))
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        assertEquals(app.activity.getString(R.string.lay_acp_exit_message), text(exit, R.id.tvMessage))
        assertEquals("Hilal : calendrier lunaire", text(exit, R.id.tvProg1NameMAHAdsExtDlg))
        assertEquals("Mots mêlés andalous", text(exit, R.id.tvProg2NameMAHAdsExtDlg))

        // The other-programs button opens the programs dialog on top; closing that dialog leaves
        // the exit dialog showing.
        app.click(exit.findViewById(R.id.lytBtnOther))
        val other = ShadowDialog.getLatestDialog()
        assertNotSame(exit, other)
        assertTrue(other.findViewById<View>(R.id.rvProgram) != null)
        app.click(other.findViewById(R.id.btnClose))
        assertTrue(exit.isShowing)

        // btnNo only dismisses the dialog; btnYes on a fresh exit dialog finishes the activity.
        app.click(exit.findViewById(R.id.btnNo))
        assertFalse(exit.isShowing)
        assertFalse(app.activity.isFinishing)

        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes))
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun programsDialogShowsTheErrorWithRefreshThenTheListWhoseTapOpensTheStorePage() {
        // With the server down the start-up load fails at once; the app must stay up.
        var crash: Throwable? = null
        // The previous handler is saved and put back after the wait. An exception uncaught on this
        // thread during the failed load lands in crash instead of ending the test.
        val previous = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val app = regularPlayer().passSplash()
        // The second program's package is marked installed, so its row shows ivPlayDownload while
        // the first, uninstalled row hides it.
        shadowOf(app.activity.packageManager).installPackage(PackageInfo().apply { packageName = "org.example.motsmeles.andalous" })
        app.click(app.fragment<StartFragment>()!!.requireView().findViewById(R.id.btnMenu))
        app.click(app.activity.supportFragmentManager.findFragmentByTag("FRAG_DLG_MENU")!!.requireView().findViewById(R.id.itemOthers))
        val programs = ShadowDialog.getLatestDialog()
        app.waitFor("the error") { programs.findViewById<View>(R.id.lytErrorF1).visibility == View.VISIBLE }
        Thread.currentThread().uncaughtExceptionHandler = previous
        assertNull(crash)
        assertEquals(View.INVISIBLE, programs.findViewById<View>(R.id.rvProgram).visibility)

        server.start()
        // performClick returns true only when a click listener is attached. The loading indicator
        // shows and the error hides at once, before the list arrives.
        assertTrue(programs.findViewById<View>(R.id.btnErrorRefreshMAHAds).performClick())
        assertEquals(View.VISIBLE, programs.findViewById<View>(R.id.ivLoading).visibility)
        assertEquals(View.GONE, programs.findViewById<View>(R.id.lytErrorF1).visibility)
        val list = programs.findViewById<RecyclerView>(R.id.rvProgram)
        app.waitFor("the programs dialog") { list.isListed() }
        assertEquals(View.GONE, programs.findViewById<View>(R.id.lytErrorF1).visibility)
        val rows = (0 until 2).map { list.getChildAt(it) }
        assertEquals(listOf("Hilal : calendrier lunaire", "Mots mêlés andalous"),
            rows.map { it.findViewById<TextView>(R.id.tvProgramName).text.toString() })
        assertTrue(rows[0].findViewById<TextView>(R.id.tvProgramDesc).text.startsWith("Suivez les mois lunaires"))
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.ivPlayDownload).visibility })

        app.click(rows[0])
        // Tapping a row starts an activity whose data is the market URI for that program's
        // package.
        assertEquals("market://details?id=org.example.hilal.calendrier", shadowOf(app.activity).nextStartedActivity.dataString)
    }

    @Test
    fun updateCheckOffersTheStorePageOnlyForANewerVersion() {
        // Serves versionCode 2 for this package's update file; the test expects it to count as a
        // newer version than the installed one.
        server.overrides["/aau/$pkg.json"] = """{"versionCode": 2}"""
        server.start()
        val app = AppDriver()
        val message = app.activity.getString(R.string.aau_update_available)
        app.waitFor("the update offer") { app.snackbarText() == message }
        app.click(app.snackbarAction()!!)
        assertEquals("market://details?id=$pkg", shadowOf(app.activity).nextStartedActivity.dataString)

        // The same version: once the list is in, the check that follows it offers nothing.
        server.overrides.clear()
        val same = regularPlayer().passSplash()
        val programs = openFromMore(same)
        same.waitFor("the programs dialog") { programs.findViewById<RecyclerView>(R.id.rvProgram).isListed() }
        // Gives the check that follows the list load time to finish before asserting that no
        // update offer is shown.
        Thread.sleep(300)
        same.idle(100)
        assertFalse(same.snackbarText() == message)
    }

    private fun regularPlayer(): AppDriver {
        // A launch count of 4 is committed synchronously before the activity starts; that is what
        // makes the player regular enough for the exit dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences(pkg, Context.MODE_PRIVATE)
            .edit().putInt(GameConfig.appLaunchTimeKey, 4).commit()
        return AppDriver()
    }

    private fun openFromMore(app: AppDriver): Dialog {
        app.click(app.fragment<StartFragment>()!!.requireView().findViewById(R.id.btnMore))
        return ShadowDialog.getLatestDialog()
    }

    /** All four programs are in the list and its first rows are laid out (the dialog shows about three). */
    private fun RecyclerView.isListed() = visibility == View.VISIBLE && adapter?.itemCount == 4 && childCount >= 2

    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()
}
