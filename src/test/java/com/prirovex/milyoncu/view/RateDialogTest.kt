/*
 * Checks when the start screen asks for a rating, and what the rate dialog does with low and high
 * star counts. relaunchAsks closes the current driver and starts a new one, so repeated calls in
 * one test act as repeated launches and report whether the dialog appeared. acted reads the
 * rateDlgActedKey flag from the package's shared preferences; the tests tie it to the end of
 * further asks. Low stars show a message field and send feedback by a mail path that fails here,
 * logging an analytics event and a crash report. High stars open the store page.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.helpers.GameConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppDriver

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {


    /**
     * Null until the first relaunch, which is why close is skipped on the first call.
     */
    private var app: AppDriver? = null

    /** The player leaves the app (when it runs) and starts it again: did the start screen ask for a rating? */
    private fun relaunchAsks(): Boolean {
        app?.close()
        app = AppDriver().passSplash()
        return app!!.fragment<RateDialogFragment>() != null
    }

    /** Asked by the start screen or opened from the sheet, it is as wide as the other small dialogs. */
    private fun rateDialog(app: AppDriver): View = app.fragment<RateDialogFragment>()!!.requireView()
        .also { assertTrue(it.width >= 0.9 * it.resources.displayMetrics.widthPixels) }

    private fun openFromSocialSheet(app: AppDriver): View {
        // Like opens the social sheet, and its store item opens the rate dialog directly, without
        // the launch-count rule.
        app.click(app.fragment<StartFragment>()!!.requireView().findViewById(R.id.btnLike))
        app.click(app.fragment<SocialBottomSheetFragment>()!!.requireView().findViewById(R.id.itemPlayStore))
        return rateDialog(app)
    }

    private fun acted(app: AppDriver) = app.activity.getSharedPreferences(app.activity.packageName, Context.MODE_PRIVATE)
        .getBoolean(GameConfig.rateDlgActedKey, false)

    @Test
    fun asksOnTheFourthStartWithNetworkThenEveryEleventh() {
        // Launches one to three never ask.
        assertEquals(emptyList<Int>(), (1..3).filter { relaunchAsks() })
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // The fourth launch is made offline, and the saved network is put back right after it.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertFalse(relaunchAsks())
        shadowOf(connectivity).setActiveNetworkInfo(network)
        // The next launch, online again, asks at once, so the offline launch delayed the ask
        // rather than skipping it.
        assertTrue(relaunchAsks())
        // Later closes the dialog without setting the acted flag.
        app!!.click(rateDialog(app!!).findViewById(R.id.btnLater))
        assertNull(app!!.fragment<RateDialogFragment>())
        assertFalse(acted(app!!))

        // After Later, of the next twelve launches only the eleventh asks.
        assertEquals(listOf(11), (1..12).filter { relaunchAsks() })
    }

    @Test
    fun neverAsksAgainOnceThePlayerActed() {
        assertEquals(listOf(4), (1..4).filter { relaunchAsks() })
        val dialog = rateDialog(app!!)
        // Choosing four stars and submitting sets the acted flag.
        app!!.click(dialog.findViewById(R.id.btnStar4))
        app!!.click(dialog.findViewById(R.id.btnSubmit))
        assertTrue(acted(app!!))

        // Once acted is set, none of the next twelve launches ask.
        assertEquals(emptyList<Int>(), (1..12).filter { relaunchAsks() })
    }

    @Test
    fun badRatingSendsTheMessageAndThanks() {
        val app = AppDriver().passSplash()
        val dialog = openFromSocialSheet(app)
        // Before a star is chosen the smile group is hidden and submit is disabled.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.groupSmile).visibility)
        assertFalse(dialog.findViewById<View>(R.id.btnSubmit).isEnabled)

        // Two stars show the bad smile text, the message field and the send label, and hide the
        // store note.
        app.click(dialog.findViewById(R.id.btnStar2))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.groupSmile).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.groupEtYourMessage).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvMessageForPlayStore).visibility)
        assertEquals(app.activity.getString(R.string.dlg_rate_smile_txt_bad), dialog.findViewById<TextView>(R.id.tvSmile).text.toString())
        assertEquals(app.activity.getString(R.string.dlg_rate_btn_send), dialog.findViewById<TextView>(R.id.btnSubmit).text.toString())

        // The choice survives the activity's recreation.
        app.controller.recreate()
        app.idle()
        val restored = rateDialog(app)
        assertEquals(View.VISIBLE, restored.findViewById<View>(R.id.groupEtYourMessage).visibility)
        assertEquals(app.activity.getString(R.string.dlg_rate_smile_txt_bad), restored.findViewById<TextView>(R.id.tvSmile).text.toString())

        restored.findViewById<EditText>(R.id.etYourMessage).setText("Trop de questions faciles")
        // Baseline of unsent crash reports, so the failed mail can be seen as exactly one more.
        val reports = FirebaseCrashlytics.getInstance().unsentReports().size
        // Submitting shows the thanks snackbar, closes the dialog and sets the acted flag before
        // the mail finishes.
        app.click(restored.findViewById(R.id.btnSubmit))
        assertEquals(app.activity.getString(R.string.dlg_rate_after_send), app.snackbarText())
        assertNull(app.fragment<RateDialogFragment>())
        assertTrue(acted(app))

        // The mail cannot be sent here (no account): it takes its logged failure path.
        app.awaitBackgroundWork()
        val failure = FirebaseAnalytics.getInstance(app.activity).loggedEvents().last { it.name == "email_failure" }
        val text = failure.params.getString("mail_text")!!
        // The failure event carries the mail text, which starts with the star count and then the
        // typed message.
        assertTrue(text, text.startsWith("star = \"2\",\nmessage_body = \"Trop de questions faciles\""))
        assertEquals(reports + 1, FirebaseCrashlytics.getInstance().unsentReports().size)
    }

    @Test
    fun goodRatingOpensTheStorePage() {
        val app = AppDriver().passSplash()
        val dialog = openFromSocialSheet(app)
        // Five stars show the store note and the excellent smile text, and hide the message field.
        app.click(dialog.findViewById(R.id.btnStar5))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvMessageForPlayStore).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.groupEtYourMessage).visibility)
        assertEquals(app.activity.getString(R.string.dlg_rate_smile_txt_excellent), dialog.findViewById<TextView>(R.id.tvSmile).text.toString())

        app.click(dialog.findViewById(R.id.btnSubmit))
        val store = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Submit starts a VIEW intent for the store details URI of this app's package and sets the
        // acted flag.
        assertEquals("market://details?id=" + app.activity.packageName, store.dataString)
        assertNull(app.fragment<RateDialogFragment>())
        assertTrue(acted(app))
    }
}
