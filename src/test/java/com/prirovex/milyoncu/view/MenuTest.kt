/*
 * Checks the start screen's menu sheet and the screens it leads to: about with its mail requests,
 * the privacy policy page with its error and retry state, the Google account header, leaderboard,
 * share, sign-out confirmation and the other-apps item. Each test launches through passSplash,
 * opens the sheet with openMenu and checks the intents Robolectric records as started activities.
 * LoadingWebView replaces the WebView shadow for the whole class: a real fetch of the URL decides
 * whether the page client is told of an error. This lets the privacy test move from failure to
 * success once a local server is started.
 */
package com.prirovex.milyoncu.view

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.helpers.AppConfig
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.games.GamesClient
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.PlayGamesStandIn
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import stubserver.StubServer
import testing.AppDriver
import java.io.IOException
import java.net.URL

/**
 * Registers LoadingWebView for every WebView created during these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MenuTest.LoadingWebView::class])
class MenuTest {


    /** A WebView that really asks for the page, and tells its client what a browser engine tells it. */
    @Implements(WebView::class)
    class LoadingWebView : ShadowWebView() {
        /**
         * The WebView this shadow stands behind, passed to the client callbacks as the view that
         * loaded.
         */
        @RealObject
        private lateinit var web: WebView

        @Implementation
        override fun loadUrl(url: String, headers: MutableMap<String, String>?) {
            // The super call keeps the shadow's record of the URL, which the privacy test reads
            // through lastLoadedUrl.
            super.loadUrl(url, headers)
            // The fetch runs on the calling thread. Any IOException, such as a refused connection,
            // counts as a failed load, and so does an empty body.
            val loaded = try {
                URL(url).readBytes().isNotEmpty()
            } catch (e: IOException) {
                false
            }
            // The client is read now, so the callbacks reach the client set at the time of the
            // load.
            val client = webViewClient
            // Posting to the main looper delivers the callbacks after loadUrl returns, as an
            // engine would, so tests must idle to see them.
            Handler(Looper.getMainLooper()).post {
                client.onPageStarted(web, url, null)
                @Suppress("DEPRECATION")
                if (!loaded) client.onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", url)
                client.onPageFinished(web, url)
            }
        }
    }

    private fun openMenu(app: AppDriver): View {
        app.click(app.fragment<StartFragment>()!!.requireView().findViewById(R.id.btnMenu))
        // The !! fails the test at once if the menu button did not open the sheet.
        return app.fragment<MenuBottomSheet>()!!.requireView()
    }

    /**
     * Opens the sheet again on every call, then taps the given item.
     */
    private fun tapItem(app: AppDriver, id: Int) = app.click(openMenu(app).findViewById(id))

    private fun mailIntent(app: AppDriver): Intent {
        // nextStartedActivity removes the intent it returns, so each call consumes one started
        // activity.
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail request travels inside the chooser as its EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun aboutShowsVersionAndMailOpensTheMailChooser() {
        val app = AppDriver().passSplash()
        tapItem(app, R.id.itemInfo)
        val about = app.fragment<AboutFragment>()!!.requireView()
        assertEquals("Version: 1.0", about.findViewById<TextView>(R.id.tvVersion).text.toString())
        val mail = about.findViewById<TextView>(R.id.tvMail)
        // The shown address must also be the only recipient in the mail intent below.
        assertEquals("support@example.com", mail.text.toString())

        app.click(mail)
        val sendTo = mailIntent(app)
        assertEquals(Intent.ACTION_SENDTO, sendTo.action)
        assertArrayEquals(arrayOf("support@example.com"), sendTo.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The body must carry the info line built with the version.
        assertTrue(sendTo.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Info:#1.0#1#api"))
        // The mail icon starts the same kind of request as the address text.
        app.click(about.findViewById(R.id.ivMail))
        assertEquals(Intent.ACTION_SENDTO, mailIntent(app).action)

        app.click(about.findViewById(R.id.btnClose))
        assertNull(app.fragment<AboutFragment>())
        assertTrue(app.fragment<StartFragment>()!!.isVisible)

        // Mail from the menu sends the same request; without a mail app the snackbar says so.
        tapItem(app, R.id.itemMail)
        assertArrayEquals(arrayOf("support@example.com"), mailIntent(app).getStringArrayExtra(Intent.EXTRA_EMAIL))
        // From here Robolectric starts only intents that some installed activity can handle, so
        // with no mail app the chooser cannot start and the app falls back to its snackbar.
        shadowOf(app.activity.application).checkActivities(true)
        tapItem(app, R.id.itemMail)
        assertEquals(app.activity.getString(R.string.txt_there_is_not_any_installed_email_client), app.snackbarText())
    }

    @Test
    fun privacyPolicyShowsErrorWithRetryThenThePage() {
        val app = AppDriver().passSplash()
        // The stand-in server is not up yet: the page cannot load.
        tapItem(app, R.id.itemPrivacyPolicy)
        val screen = app.fragment<PrivacyPolicyFragment>()!!.requireView()
        val web = screen.findViewById<WebView>(R.id.webView)
        // The first load goes to the configured privacy policy URL.
        assertEquals(AppConfig.privacyPolicyUrl, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvError).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnRetry).visibility)
        // On failure the error text and retry button show while the WebView stays INVISIBLE.
        assertEquals(View.INVISIBLE, web.visibility)

        // The server starts only after the first load has failed. It is stopped in finally so a
        // failed assertion still frees it.
        val server = StubServer().apply { start() }
        try {
            app.click(screen.findViewById(R.id.btnRetry))
            // One idle second runs the posted callbacks, so the successful load has been reported
            // before the checks.
            app.idle(1000)
            assertEquals(View.VISIBLE, web.visibility)
            assertEquals(View.GONE, screen.findViewById<View>(R.id.tvError).visibility)
            assertEquals(View.GONE, screen.findViewById<View>(R.id.progressBar).visibility)
        } finally {
            server.stop()
        }
        // OK closes the policy screen and returns to the start screen.
        app.click(screen.findViewById(R.id.btnOk))
        assertNull(app.fragment<PrivacyPolicyFragment>())
        assertTrue(app.fragment<StartFragment>()!!.isVisible)
    }

    @Test
    fun signedOutHeaderConnectsAndBackRunsNothing() {
        val app = AppDriver().passSplash()
        val menu = openMenu(app)
        // Signed out, the header shows the connect button and hides the player name.
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.btnConnectGoogle).visibility)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.tvPlayerName).visibility)
        app.click(menu.findViewById(R.id.btnConnectGoogle))
        // The connect button starts the Google sign-in activity.
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, shadowOf(app.activity).nextStartedActivity.action)

        // Closed by back: nothing runs.
        openMenu(app)
        // Cancelling the dialog is what back or an outside tap does, so this closes the sheet
        // without choosing an item.
        app.fragment<MenuBottomSheet>()!!.dialog!!.cancel()
        app.idle()
        assertNull(app.fragment<MenuBottomSheet>())
        // No activity may start when the sheet closes this way.
        assertNull(shadowOf(app.activity).nextStartedActivity)
        assertTrue(app.fragment<StartFragment>()!!.isVisible)
    }

    @Test
    fun signedInHeaderAndItemsOpenTheirScreens() {
        val app = AppDriver().passSplash()
        // An android.resource URI to a test drawable serves as the player's picture.
        val picture = Uri.parse("android.resource://${app.activity.packageName}/${R.drawable.user_avatar_for_test}")
        app.signIn(PlayGamesStandIn.createPlayer("ana@example.com", "Ana", picture))
        // The player card opens the menu too.
        app.click(app.fragment<StartFragment>()!!.requireView().findViewById(R.id.perInfoView))
        val menu = app.fragment<MenuBottomSheet>()!!.requireView()
        assertEquals("Ana", menu.findViewById<TextView>(R.id.tvPlayerName).text.toString())
        // A newly signed-in player shows a total of 0.
        assertEquals("0", menu.findViewById<TextView>(R.id.tvTotal).text.toString())
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.ivPersonImage).visibility)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.btnConnectGoogle).visibility)
        app.click(menu.findViewById(R.id.btnEdit))
        // The edit button opens the Play Games settings screen.
        assertEquals(GamesClient.ACTION_SHOW_SETTINGS, shadowOf(app.activity).nextStartedActivity.action)

        tapItem(app, R.id.itemLeaderboard)
        assertEquals(LeaderboardsClient.ACTION_VIEW_LEADERBOARD, shadowOf(app.activity).nextStartedActivity.action)

        tapItem(app, R.id.itemShare)
        // The share text is wrapped in a chooser and must end with the store page address built
        // from the package name.
        val share = shadowOf(app.activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(
            "play.google.com/store/apps/details?id=" + app.activity.packageName))
    }

    @Test
    fun signOutAsksForConfirmation() {
        val app = AppDriver().passSplash()
        app.signIn(PlayGamesStandIn.createPlayer("ana@example.com", "Ana", null))
        val menu = openMenu(app)
        // The triangle swaps the item list, showing sign-out and hiding share.
        app.click(menu.findViewById(R.id.btnTriangle))
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.itemSignoutGoogle).visibility)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.itemShare).visibility)
        app.click(menu.findViewById(R.id.itemSignoutGoogle))
        var dialog = app.fragment<GeneralDialogFragment>()!!.requireView()
        assertEquals(app.activity.getString(R.string.sign_out_from_google),
            dialog.findViewById<TextView>(R.id.tvContent).text.toString())
        // btn2 dismisses the confirmation, so the account stays signed in.
        app.click(dialog.findViewById(R.id.btn2))
        assertNotNull(GoogleSignIn.getLastSignedInAccount(app.activity))

        val again = openMenu(app)
        app.click(again.findViewById(R.id.btnTriangle))
        app.click(again.findViewById(R.id.itemSignoutGoogle))
        dialog = app.fragment<GeneralDialogFragment>()!!.requireView()
        // btn1 confirms: the account is cleared and the start screen shows its join button again.
        app.click(dialog.findViewById(R.id.btn1))
        assertNull(GoogleSignIn.getLastSignedInAccount(app.activity))
        assertEquals(View.VISIBLE, app.fragment<StartFragment>()!!.requireView().findViewById<View>(R.id.btnJoinUs).visibility)
    }

    @Test
    fun otherAppsOnlyFromTheFifthLaunch() {
        // Each of the first four launches is closed before the next, and on each one the item
        // stays GONE.
        repeat(4) { launch ->
            val app = AppDriver().passSplash()
            assertEquals("launch ${launch + 1}", View.GONE, openMenu(app).findViewById<View>(R.id.itemOthers).visibility)
            app.close()
        }
        val app = AppDriver().passSplash()
        // On the fifth launch the item is shown, and tapping it opens a dialog that lists programs
        // in rvProgram.
        tapItem(app, R.id.itemOthers)
        val programs = ShadowDialog.getLatestDialog()
        assertTrue(programs.isShowing)
        assertNotNull(programs.findViewById<View>(R.id.rvProgram))
    }
}
