/*
 * Hosts the screen that holds the splash, start and game fragments, and wires ads, Play Games
 * sign-in, dialogs and back navigation around them. onCreate sets things up in a fixed order: back
 * handler, Appodeal manager, optional test idling resources, LiveData observers, the splash
 * fragment on a fresh start, the update controller before the interstitial controller, both banner
 * views, AdManager and a notification channel. The view model holds the shared state: the loading
 * flag, test mode, sign-in status and the preferences behind the rate and help prompts. Sign-in is
 * tried silently on every resume, and results from interactive sign-in and game-service screens
 * come back through onActivityResult under request codes 9001 and 5001.
 */
package com.prirovex.milyoncu.view

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.test.espresso.IdlingResource
import androidx.test.espresso.idling.CountingIdlingResource
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.Games
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import aau.AauController
import ads.AdsHost
import app.programs.adapter.InterstitialAds
import app.binding.MainActivityBinding
import common.DialogType
import app.helpers.AdManager
import app.helpers.AdSizeHelper
import app.helpers.AppConfig
import app.helpers.GameConfig
import app.helpers.QuizUtils
import app.helpers.SnackbarHelper
import app.helpers.StartupInitializer
import idling.ScreenLockController
import tools.ImageLoader
import h4.LocaleContextHelper
import utils.hide
import utils.show
import app.viewmodel.MainViewModel

/**
 * Implements AdsHost.AdsListener, so ad code can call back into startAauController,
 * onBackRequested and onAdsClosed.
 */
class MainActivity : AppCompatActivity(), AdsHost.AdsListener {

    /**
     * These test accessors read fixed slots of idlingResources: 0 is the splash lock, 1 is the
     * general counter and 2 is the game lock. All three return null outside test mode, because the
     * array is only built then.
     */
    val splashIdlingResource: ScreenLockController? get() = idlingResources?.get(0) as? ScreenLockController
    val generalIdlingResource: CountingIdlingResource? get() = idlingResources?.get(1) as? CountingIdlingResource
    val gameIdlingResource: ScreenLockController? get() = idlingResources?.get(2) as? ScreenLockController

    private lateinit var binding: MainActivityBinding

    /**
     * Created and added to lytAdmobContainer in onCreate, so reading it before onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var admobBannerView: AdView
    private lateinit var bannerView: BannerView

    /**
     * Stays null unless the launching intent carries the isTestMode extra set to true, so code
     * using the accessors above must handle null.
     */
    private var idlingResources: Array<IdlingResource?>? = null

    /**
     * Assigned in onCreate and replaceable only from here. onSaveInstanceState dereferences it
     * with !!, so it relies on onCreate having run first.
     */
    var adController: InterstitialAds? = null
        private set
    /**
     * Must be initialized before adController.init, since the interstitial loader may call
     * startAauController, which calls start on this property.
     */
    lateinit var aauController: AauController

    val container: LinearLayout get() = binding.container
    val admobContainer: LinearLayout get() = binding.lytAdmobContainer
    /**
     * Chosen once, on first use, from the Appodeal-enabled flag. Later changes to that flag do not
     * switch containers. Only this container follows the loading state.
     */
    private val activeContainer: LinearLayout by lazy {
        // The first read happens when the loading observer fires after the activity starts, which
        // is after appodealManager.initialize(this) in onCreate, so isEnabled is checked on an
        // initialized manager.
        if (viewModel.appodealManager.isEnabled()) binding.lytAppodealContainer
        else binding.lytAdmobContainer
    }

    /**
     * Scoped to this activity, so the view model and its LiveData outlive configuration changes,
     * while the activity re-registers its observers in each onCreate.
     */
    private val viewModel: MainViewModel by viewModels()

    /**
     * Passed to silentSignIn in requestSilentSignIn. Success hands the account to onConnected.
     * Failure only logs and calls onNotConnected; no dialog is shown here, unlike a failed
     * interactive sign-in in onActivityResult.
     */
    private val signInCallback = { task: Task<GoogleSignInAccount> ->
        if (task.isSuccessful) {
            Log.d(GameConfig.gameLogTag, "signInSilently(): success")
            viewModel.onConnected(task.result)
        } else {
            Log.d(GameConfig.gameLogTag, "signInSilently(): failure", task.exception)
            viewModel.onNotConnected()
        }
    }

    /**
     * The success callbacks for achievements, leaderboards and settings all go to
     * launchGameServiceIntent, which uses request code 5001, so closing any of these screens
     * reaches the 5001 branch of onActivityResult.
     */
    private val achievementsCallback = { intent: Intent -> launchGameServiceIntent(intent) }
    /**
     * The failure callbacks log through the view model, then show the general error dialog with
     * the game-service text followed by the internet-connection text. Any general dialog already
     * showing is replaced.
     */
    private val achievementsErrorCallback: (Exception) -> Unit = { ex ->
        viewModel.logError(ex, "Play Game Services: There was a problem when opening achievemnts")
        showGeneralDialog(DialogType.DLG_GENERAL_DEFAULT,
            resources.getString(R.string.dlg_general_error),
            getString(R.string.game_service_exception) + getString(R.string.txt_fail_internet_connection),
            getString(R.string.dlg_general_btn_ok),
            null)
    }

    /**
     * The three sign-in request callbacks are the snackbar actions offered when a Play Games
     * screen is opened while signed out; each starts the interactive flow under request code 9001.
     */
    private val requestSignInFromAchievementsCallback = { startSignInIntent() }

    private val leaderBoardCallback = { intent: Intent -> launchGameServiceIntent(intent) }
    private val leaderBoardErrorCallback: (Exception) -> Unit = { ex ->
        viewModel.logError(ex, "Play Game Services: There was a problem when opening leaderbard")
        showGeneralDialog(DialogType.DLG_GENERAL_DEFAULT,
            resources.getString(R.string.dlg_general_error),
            getString(R.string.game_service_exception) + getString(R.string.txt_fail_internet_connection),
            getString(R.string.dlg_general_btn_ok),
            null)
    }
    private val requestSignInFromLeaderBoardCallback = { startSignInIntent() }

    private val settingsCallback = { intent: Intent -> launchGameServiceIntent(intent) }
    private val settingsErrorCallback: (Exception) -> Unit = { ex ->
        viewModel.logError(ex, "Play Game Services: There was a problem when opening leaderbard")
        showGeneralDialog(DialogType.DLG_GENERAL_DEFAULT,
            resources.getString(R.string.dlg_general_error),
            getString(R.string.game_service_exception) + getString(R.string.txt_fail_internet_connection),
            getString(R.string.dlg_general_btn_ok),
            null)
    }

    private val requestSignInFromSettingsCallback = { startSignInIntent() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before setContentView and before anything reads container,
        // admobContainer or activeContainer.
        binding = MainActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        Log.d(GameConfig.logTag, "----Main act on create called.")

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        registerBackHandler()

        initCrashlyticsUser()

        // Runs before the loading observer can first touch activeContainer, whose lazy choice
        // depends on this manager's enabled state.
        viewModel.appodealManager.initialize(this)

        // When the "isTestMode" extra is true, idling resources exist
        // and fragment transitions run without animations.
        viewModel.isTestMode = intent.getBooleanExtra("isTestMode", false)
        // The element order here must match the indices used by splashIdlingResource,
        // generalIdlingResource and gameIdlingResource.
        if (viewModel.isTestMode) {
            idlingResources = arrayOf(
                ScreenLockController("Splash Idling Resource"),
                CountingIdlingResource("General Idling Resource"),
                ScreenLockController("Game Idling Resource")
            )
        }

        // Setting the flag to false before observing means the first delivery hides the active ad
        // container.
        viewModel.loading.value = false

        // Only activeContainer follows the flag. The container of the other network keeps whatever
        // visibility it has in the layout.
        viewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading)
                activeContainer.show()
            else
                activeContainer.hide()
        })

        // Events whose content is null produce no dialog, so each delivered event opens the game
        // dialog at most once through this observer.
        viewModel.gameDialogEvent.observe(this, Observer { event ->
            event.content?.let { content ->
                showGameDialog(content.kind, content.levelIndex)
            }
        })

        // The email address comes from the event content. A null content sends nothing.
        viewModel.emailEvent.observe(this, Observer { event ->
            event.content?.let { content ->
                sendFeedbackEmail(content.address)
            }
        })

        // After recreation the fragment manager restores the existing fragments itself, so adding
        // the splash again would put a second copy in the container.
        if (savedInstanceState == null) {
            // Add the initial fragment to container
            splashIdlingResource?.setIdleState(false)

            // Added without a back-stack entry, so a back press while only the splash is visible
            // falls through to popBackStack with nothing to pop, and the activity stays open.
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SplashFragment.newInstance(), "FRAG_SPLASH")
                .commit()
        }

        // Set up before the cross-promoter: its load can end (and call startAauController) at once.
        aauController = AauController()
        // The update-service path is read from remote config through QuizUtils. The controller
        // only starts later, when startAauController is called.
        aauController.init(this, QuizUtils.appUpdaterServicePath(viewModel.remoteConfig))

        // Assigned just above, so the !! on the next call sees a non-null controller.
        adController = InterstitialAds.create()

        // savedInstanceState is passed so the controller can restore what saveState wrote into the
        // bundle in onSaveInstanceState. It is null on a fresh start.
        adController!!.init(
                this,
                savedInstanceState,
                QuizUtils.crossPromoterRootPath(viewModel.remoteConfig),
                AppConfig.versionFileName,
                AppConfig.programListFileName
        )

        // Both banner views are built and attached whichever network is enabled. Only the
        // container chosen by activeContainer is shown or hidden by the loading flag.
        admobBannerView = AdView(this).also {
            binding.lytAdmobContainer.addView(it)
            it.setAdSize(AdSizeHelper.getAdSize(this))
            it.setAdUnitId("admob_is_not_used_in_this_flavor")
        }

        bannerView = Appodeal.getBannerView(this).also {
            binding.lytAppodealContainer.addView(it)
        }

        // Runs after both banner views exist. AdManager.pause, resume and release are called with
        // the same arguments in onPause, onResume and onDestroy.
        AdManager.initialize(this, viewModel)

        ImageLoader.printSignature(this, "Just print signature", false)

        // Create the NotificationChannel
        val channelId = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notification_channel_name)
        val channelDescription = getString(R.string.default_notification_channel_description)
        // The channel is recreated on every onCreate. The platform treats creating a channel with
        // an existing id as an update of its name and description only, so the importance set here
        // applies only the first time.
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = channelDescription
        }
        // Register the channel with the system
        val notificationManager: NotificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        // Runs last, after ads, the update controller and the notification channel are set up.
        StartupInitializer.initialize(this)
    }

    /**
     * Walks the fragments in manager order and acts on the first visible Start or Game fragment
     * that claims the press. On Start, a regular player gets an interstitial and anyone else
     * leaves. On Game, the fragment handles back unless a game dialog is showing. In every other
     * case, including a visible game dialog, the last step pops the back stack.
     */
    private fun registerBackHandler() {
        // The callback is created enabled and never disabled, so the default finish-on-back never
        // runs. Every path must finish, delegate or pop explicitly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.i(GameConfig.logTag, "Main back called")
                val fragments = supportFragmentManager.fragments
                Log.i(GameConfig.logTag, "Fragment size = " + fragments.size)
                for (index in 0 until fragments.size) {
                    if (fragments[index] != null) {

                        Log.i(GameConfig.logTag, "frag $index = " + fragments[index].tag + "  isvisible = " + fragments[index].isVisible)

                        val frag = fragments[index]

                        if (frag.isVisible) {
                            if (frag is StartFragment) {
                                Log.i(GameConfig.logTag, "Current frag is Start fragment")
                                if (viewModel.isRegularPlayer) {
                                    // run returns from handleOnBackPressed right after showAd, so
                                    // the finish() below is reached only when adController is
                                    // null.
                                    adController?.run {
                                        showAd(this@MainActivity, true, false)
                                        return
                                    }
                                    finish()
                                    return
                                } else {
                                    finish()
                                    return
                                }
                            } else if (frag is GameFragment) {

                                Log.i(GameConfig.logTag, "Current frag is Game fragment")

                                val frDlgGame = supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME")

                                Log.i(GameConfig.logTag, "Current frag is Game fragment frDlgGame = $frDlgGame isHidden = ${frDlgGame?.isHidden}")

                                // A visible, unhidden dialog tagged FRAG_DLG_GAME keeps the press
                                // from the game fragment, so the loop moves on and ends in
                                // popBackStack.
                                if (frDlgGame == null || frDlgGame.isHidden) {
                                    Log.i(GameConfig.logTag, "Current frag is Game fragment 2")
                                    frag.onBackPressed()
                                    return
                                }
                            }
                        }
                    } else Log.i(GameConfig.logTag, "frag ${fragments[index]}")
                }

                // Reached when no visible Start or Game fragment took the press, for example on
                // the splash or under a visible game dialog.
                supportFragmentManager.popBackStack()
            }
        })
    }

    override fun onStop() {
        // Runs before super.onStop on every stop, not just when the activity finishes.
        viewModel.pushAccomplishments()
        super.onStop()
    }

    private fun initCrashlyticsUser() {
        FirebaseCrashlytics.getInstance().setUserId("Your User Id")
    }

    /**
     * Callers must not invoke this before onCreate has initialized aauController.
     */
    override fun startAauController() = aauController.start()

    /**
     * Any unhidden fragment already under fragTag is dismissed first, so at most one such dialog
     * shows. The cast means fragTag must only ever name DialogFragment instances, or a
     * ClassCastException follows. Nothing is done while the activity is finishing.
     */
    fun showDialogFragment(frag: Fragment, fragTag: String) {
        if (!isFinishing) {
            (supportFragmentManager.findFragmentByTag(fragTag))?.also { prevFrag ->
                if (!prevFrag.isHidden) {
                    Log.i(GameConfig.logTag, "showDlgForMilyoncu  dissmesd")
                    (prevFrag as DialogFragment).dismissAllowingStateLoss()
                }
            }

            val ft = supportFragmentManager.beginTransaction()

            // Added with no container id, so the dialog fragment shows in its own window.
            // commitAllowingStateLoss lets a call after onSaveInstanceState go through, though the
            // dialog may then not survive a restore.
            ft.add(frag, fragTag)

            if (viewModel.isTestMode)
                ft.setCustomAnimations(0, 0)

            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Follows the same replace-then-add pattern under the fixed tag FRAG_DLG_GENERAL.
     * targetFragment defaults to null and is set as the dialog's target with request code 0.
     */
    fun showGeneralDialog(dlgGeneralType: DialogType,
                          title: String, content: String,
                          btn1Txt: String, btn2Txt: String?,
                          targetFragment: Fragment? = null) {
        if (!isFinishing) {
            (supportFragmentManager.findFragmentByTag("FRAG_DLG_GENERAL"))?.also { prevFrag ->
                if (!prevFrag.isHidden) {
                    Log.i(GameConfig.logTag, "Dlg General  dissmesd")
                    (prevFrag as GeneralDialogFragment).dismissAllowingStateLoss()
                }
            }

            val ft = supportFragmentManager.beginTransaction()

            val frag = GeneralDialogFragment.GeneralDialogFactory.create(title, content, btn1Txt, btn2Txt, dlgGeneralType)
            frag.setTargetFragment(targetFragment, 0)

            ft.add(frag, "FRAG_DLG_GENERAL")

            if (viewModel.isTestMode)
                ft.setCustomAnimations(0, 0)

            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Does nothing once the acted flag is stored. Otherwise a counter in prefs decides. Calls at
     * counts 0, 1 and 2 only increment it. A call at 3, or at 14 or more, shows the dialog only if
     * showNow is true and the network is up, and then resets the count to 4. From 4, ten calls
     * bring it to 14, so the 11th call after a prompt can prompt again. If showNow is false or
     * there is no network at 3 or 14, the count stays put until a call succeeds.
     */
    fun showRateDialogIfNeeded(showNow: Boolean) {

        Log.d(GameConfig.logTag, "PREF_KEY_RATE_DLG_ACTION_ACTED = ${viewModel.prefs.getBoolean(GameConfig.rateDlgActedKey, false)}")

        if (viewModel.prefs.getBoolean(GameConfig.rateDlgActedKey, false))
            return

        var rateRequestNumber = viewModel.prefs.getInt(GameConfig.prefKeyRequestCount, 0)
        Log.d(GameConfig.logTag, "Read PREF_KEY_RATE_REQUEST_NUMBER = $rateRequestNumber")

        if (rateRequestNumber == 3 || rateRequestNumber >= 14) {
            if (showNow && SnackbarHelper.isNetworkConnected(this)) {
                viewModel.prefs.edit().putInt(GameConfig.prefKeyRequestCount, 4).apply()
                showRateDialog()
            }
        } else viewModel.prefs.edit().putInt(GameConfig.prefKeyRequestCount, ++rateRequestNumber).apply()

        Log.d(GameConfig.logTag, "After request PREF_KEY_RATE_REQUEST_NUMBER = ${viewModel.prefs.getInt(GameConfig.prefKeyRequestCount, 0)}")
    }

    /**
     * Only reads the opened flag and never writes it, so the help dialog opens on every call until
     * something stores the flag as true.
     */
    fun showHelpInfoIfNeeded() {
        val wasHelpDlgOpened = viewModel.prefs.getBoolean(GameConfig.helpDlgOpenedKey, false)

        Log.d(GameConfig.logTag, "PREF_KEY_HELP_INFO_DLG_WAS_OPENED = ${wasHelpDlgOpened}")

        if (wasHelpDlgOpened)
            return

        showHelpInfoDialog()
    }

    fun showHelpInfoDialog() = showDialogFragment(
        InfoDialogFragment.create(), "FRAG_DLG_HELP_INFO")

    fun showRateDialog() = showDialogFragment(
        RateDialogFragment.RateDialogFactory.create(), "FRAG_DLG_RATE")

    /**
     * Triggered through gameDialogEvent. Any visible dialog under FRAG_DLG_GAME is dismissed
     * first, and the new one gets levelIndex and the kind. Here the animations are set before add,
     * so test mode's zero animations do apply.
     */
    private fun showGameDialog(dlgGameType: GameDialogFragment.DialogType,
                               levelIndex: Int,
                               targetFragment: Fragment? = null) {
        if (!isFinishing) {
            (supportFragmentManager.findFragmentByTag("FRAG_DLG_GAME"))?.also { prevFrag ->
                if (!prevFrag.isHidden) {
                    Log.i(GameConfig.logTag, "Dlg Game  dissmesd")
                    (prevFrag as DialogFragment).dismissAllowingStateLoss()
                }
            }

            val frag = GameDialogFragment.newInstance(levelIndex, dlgGameType)
            frag.setTargetFragment(targetFragment, 0)

            val ft = supportFragmentManager.beginTransaction()

            if (viewModel.isTestMode)
                ft.setCustomAnimations(0, 0)

            ft.add(frag, "FRAG_DLG_GAME")

            // A plain commit is tried first. If it throws IllegalStateException, for example after
            // the state is saved, the exception goes to Crashlytics and the same fragment is added
            // in a fresh transaction with commitAllowingStateLoss. The failed transaction added
            // nothing, so the fragment is not added twice.
            try {
                ft.commit()
            } catch (exception: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                supportFragmentManager.beginTransaction().apply {
                    add(frag, "FRAG_DLG_GAME")

                    if (viewModel.isTestMode)
                        setCustomAnimations(0, 0)

                    commitAllowingStateLoss()
                }
            }
        }
    }

    private fun requestSilentSignIn() {
        Log.d(GameConfig.gameLogTag, "signInSilently()")

        // The listener is bound to this activity, so the Tasks API removes it when the activity
        // stops. A result that arrives later is dropped until the next onResume tries again.
        viewModel.signInClient.silentSignIn().addOnCompleteListener(this, signInCallback)
    }

    fun startSignInIntent() {
        val intent = with(viewModel) {
            signInClient.signInIntent
        }

        // 9001 is the code that onActivityResult matches for the interactive sign-in result.
        startActivityForResult(intent, 9001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        Log.i(GameConfig.logTag, "Request Code = $requestCode")
        Log.i(GameConfig.logTag, "Request Code Result code= $resultCode")
        super.onActivityResult(requestCode, resultCode, intent)
        // 9001: getResult throws ApiException on failure. onNotConnected is called for every
        // failure, but the error dialog is skipped when the trimmed message equals "12501:". 5001:
        // result code 10001 signs out; any other result, including a plain close, reloads the
        // current player.
        when (requestCode) {
            9001 -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
                try {
                    val account = task.getResult(ApiException::class.java)
                    viewModel.onConnected(account)
                } catch (exception: ApiException) {
                    val message = exception.message
                    viewModel.onNotConnected()
                    if (message?.trim().equals("12501:")) {
                        // 12501: sign-in was cancelled by the user
                        Log.d(GameConfig.gameLogTag, "Something went wrong when logging in. Message:$message")
                    } else {
                        val errorMessage = getString(R.string.signin_other_error)
                        showGeneralDialog(DialogType.DLG_GENERAL_DEFAULT,
                            resources.getString(R.string.dlg_general_error),
                            errorMessage,
                            getString(R.string.dlg_general_btn_ok),
                            null)
                        Log.d(GameConfig.gameLogTag, "There is problem when sign in with Google. Please try again later. /nMessage: $message")
                    }
                }
            }
            5001 -> {
                if (resultCode == 10001) {
                    Log.i(GameConfig.gameLogTag, "Inside RC_UNUSED ")
                    viewModel.signOut()
                } else {
                    viewModel.loadCurrentPlayer()
                }
            }
        }
        Log.i(GameConfig.logTag, "On Activity result called requestCode = $requestCode, resultCode = $resultCode")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.start, menu)
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Relies on adController having been set in onCreate. The bundle written here returns to
        // adController.init on recreation.
        adController!!.saveState(outState)
    }

    override fun onDestroy() {
        // Released before super.onDestroy, mirroring the initialize call in onCreate.
        AdManager.release(this, viewModel)
        super.onDestroy()
    }

    override fun onBackRequested() = finish()
    override fun onAdsClosed() {
    }

    override fun attachBaseContext(newBase: Context) {
        // The wrapped context becomes the base for every resource lookup, including the getString
        // calls in onCreate, so the wrapping has to happen here, before any of them.
        super.attachBaseContext(LocaleContextHelper.wrap(newBase))
    }

    override fun onPause() {
        // Ads are paused and music stopped before super.onPause. onResume does the reverse after
        // super.onResume and also retries silent sign-in every time.
        AdManager.pause(this, viewModel)
        viewModel.stopBackgroundMusic()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.playMusic()
        AdManager.resume(this, viewModel)
        requestSilentSignIn()
    }

    fun shareText(text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
        // The chooser is always shown, with the app name as subject and the share verb as chooser
        // title.
        startActivity(Intent.createChooser(intent, resources.getString(R.string.cmnd_verb_txt_share)))
    }

    /**
     * Replaces whatever is in the given container and records a back-stack entry with a null name,
     * so popBackStack in the back handler undoes it. Test mode zeroes all animations. A failed
     * commit is logged and retried with commitAllowingStateLoss in a new transaction that uses the
     * same fragment instance.
     */
    fun replaceFragment(conatinerId: Int,
                        fragment: Fragment,
                        fragmentTag: String,
                        enter: Int,
                        exit: Int,
                        popEnter: Int,
                        popExit: Int) {
        val ft = supportFragmentManager.beginTransaction()

        if (viewModel.isTestMode)
            ft.setCustomAnimations(0, 0)
        else ft.setCustomAnimations(enter, exit, popEnter, popExit)

        ft.replace(conatinerId, fragment, fragmentTag)
        ft.addToBackStack(null)

        try {
            ft.commit()
        } catch (exception: IllegalStateException) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            Log.d(GameConfig.logTag, "Replce Frag exception", exception)
            supportFragmentManager.beginTransaction().apply {
                if (viewModel.isTestMode)
                    setCustomAnimations(0, 0)
                else setCustomAnimations(enter, exit, popEnter, popExit)

                replace(conatinerId, fragment, fragmentTag).addToBackStack(null)

                commitAllowingStateLoss()
            }

        }
    }

    private fun launchGameServiceIntent(intent: Intent) {
        try {
            // Request code 5001 routes the result to the branch of onActivityResult that signs out
            // or reloads the player. If no activity can handle the intent, only a snackbar is
            // shown.
            startActivityForResult(intent, 5001)
        } catch (e: ActivityNotFoundException) {
            SnackbarHelper.showSnackBarMessage(this,
                "${getString(R.string.game_service_exception)} ${getString(R.string.game_service_check_if_you_have_play_store)}",
                GameConfig.milisForRepeatTillUserGetIsDelay)
        }
    }

    private fun sendFeedbackEmail(to: String) {
        val appVersion = viewModel.appVersionInfo.versionName.split(".").takeLast(3).joinToString(".")
        // Body ends with the app and device info line
        val body = """
            ${SnackbarHelper.codePointToString(9997)} 
            


            Info:#$appVersion#${viewModel.appVersionInfo.versionCode}#api${viewModel.appVersionInfo.apiLevel}#${viewModel.appVersionInfo.deviceInfo}#
            """.trimIndent()
        // The body's info line joins version, version code, API level and device info with '#'
        // separators. If no app can take the chooser intent, a snackbar says there is no email
        // client.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
        intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.txt_write_to_us))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.data = Uri.parse("mailto:")
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."))
        } catch (e: ActivityNotFoundException) {
            SnackbarHelper.showSnackBarMessage(this,
                getString(R.string.txt_there_is_not_any_installed_email_client),
                GameConfig.milisForSnackbarMessage)
        }
    }

    fun openLeaderboards() {
        // When signed in, the last signed-in account is dereferenced with !!, so isSignedIn being
        // true must imply that an account is stored. When signed out, the snackbar's sign-in
        // action starts the interactive flow.
        if (viewModel.isSignedIn) {
            with(viewModel) {
                val gamesClient = Games.getLeaderboardsClient(this@MainActivity, GoogleSignIn.getLastSignedInAccount(this@MainActivity)!!)

                gamesClient.getLeaderboardIntent(getString(R.string.leaderboard_leaderboard))
                    .addOnSuccessListener(leaderBoardCallback)
                    .addOnFailureListener(leaderBoardErrorCallback)
            }
        } else {
            SnackbarHelper.showSnackBarWithAction(this,
                getString(R.string.leaderboards_not_available),
                GameConfig.milisForStopAction,
                getString(R.string.txt_sign_in),
                requestSignInFromLeaderBoardCallback)
        }
    }

    fun openAchievements() {
        // Follows the same gate as openLeaderboards, with the same !! requirement on the stored
        // account.
        if (viewModel.isSignedIn) {
            with(viewModel) {
                val gamesClient = Games.getAchievementsClient(this@MainActivity, GoogleSignIn.getLastSignedInAccount(this@MainActivity)!!)

                gamesClient.achievementsIntent
                    .addOnSuccessListener(achievementsCallback)
                    .addOnFailureListener(achievementsErrorCallback)
            }
        } else {
            SnackbarHelper.showSnackBarWithAction(this,
                getString(R.string.achievements_not_available),
                GameConfig.milisForStopAction,
                getString(R.string.txt_sign_in),
                requestSignInFromAchievementsCallback)
        }
    }

    fun openGameSettings() {
        // Follows the same gate, but uses the general games client and its settings intent.
        if (viewModel.isSignedIn) {
            Games
                .getGamesClient(this@MainActivity, GoogleSignIn.getLastSignedInAccount(this@MainActivity)!!)
                .settingsIntent
                .addOnSuccessListener(settingsCallback)
                .addOnFailureListener(settingsErrorCallback)
        } else {
            SnackbarHelper.showSnackBarWithAction(this,
                getString(R.string.settings_not_available),
                GameConfig.milisForStopAction,
                getString(R.string.txt_sign_in),
                requestSignInFromSettingsCallback)
        }
    }

    fun openStorePage() {
        val appId = packageName
        // Opens the store listing for this package through the market scheme. If no app handles
        // it, the failure is only logged and the user sees nothing.
        val uri = Uri.parse("market://details?id=$appId")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            Log.d(GameConfig.logTag, e.message ?: "")
        }
    }
}
