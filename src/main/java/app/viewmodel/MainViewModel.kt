/*
 * Holds the app-wide state behind the main screen: persisted settings and counters, sound effects
 * and background music, remote config, ad setup, Play Games sign-in and achievements, and feedback
 * email. Each player's accomplishments live in an AccomplishmentsOutbox exposed through
 * outboxData. Sign-in loads the outbox from prefs and merges the server's leaderboard score and
 * achievements into it. addPoints or unlockLevelAchievement then change it, and
 * syncAccomplishments pushes pending items and saves it back. Background music is created on a
 * worker thread, and a request counter guarded by the view model's monitor decides whether a new
 * player is kept.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.AsyncTask
import android.os.Build
import android.util.Log

import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.games.AchievementsClient
import com.google.android.gms.games.AnnotatedData
import com.google.android.gms.games.Games
import com.google.android.gms.games.LeaderboardsClient
import com.google.android.gms.games.Player
import com.google.android.gms.games.achievement.Achievement
import com.google.android.gms.games.achievement.AchievementBuffer
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.prirovex.milyoncu.model.AccomplishmentsOutbox
import com.prirovex.milyoncu.view.GameDialogFragment

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

import app.helpers.AdHelper
import app.helpers.AdManager
import app.helpers.AdManager2
import app.helpers.Analytics
import app.helpers.GameConfig
import app.helpers.MenuItem
import app.helpers.PurchaseManager
import app.helpers.QuizUtils
import app.helpers.ReadOnlyConfigMap
import app.helpers.SecretKeys
import app.helpers.SessionManager
import app.helpers.SnackbarHelper

import util.ViewUtils

import app.model.AppVersionInfo
import app.model.GameInfo
import app.model.Level

import app.events.EmailRequest
import app.events.Event
import app.events.GameDialogRequest

import app.security.Decoder

import java.util.HashMap
import java.util.Properties

import javax.mail.Message
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

/**
 * Every construction counts as one app launch, loads all sound effects, starts a remote config
 * fetch and an interstitial load, and tries to restore the remembered player. onCleared releases
 * the session manager, the sound pool and the music player.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Invokes the block as given; withSignedInAccount wraps its deferred work in it and passes it
     * as the callback that runs once player data has loaded.
     */
    private fun runAction(action: () -> Unit) { action() }

    val appodealManager = AdManager2(getApplication<Application>().applicationContext)

    val adHelper = AdHelper()
    val purchaseManager = PurchaseManager.getInstance(application)
    /**
     * Used only through decodeSecret, which sendFeedbackEmail calls on each SecretKeys field
     * before sending.
     */
    private val decoder = Decoder.newInstance("YOUR_DECODER_KEY")
    /**
     * A preferences file named after the package. It holds the launch count, the sound and music
     * flags, the interstitial count, the last signed user id and each player's saved outbox.
     */
    val prefs: SharedPreferences = application.getSharedPreferences(
        application.packageName, Context.MODE_PRIVATE
    )
    /**
     * Receives this view model during construction, before later fields such as menuItems and
     * signInClient are assigned; it is released in onCleared.
     */
    val sessionManager = SessionManager(application, this)
    /**
     * Filled once in init with every sound effect; playSound plays from it and onCleared releases
     * it.
     */
    private val soundPool: SoundPool = SnackbarHelper.createSoundPool(10)
    /**
     * Assigned only by playBackgroundMusic on a worker thread, and only while holding the view
     * model lock.
     */
    private var musicPlayer: MediaPlayer? = null
    // Counts the music starts and stops, guarded by this view model; a player created for an older
    // one is released unstarted.
    private var musicRequest = 0
    /**
     * The test-mode flag, set by MainActivity from the "isTestMode" extra: no animations, the test
     * profile, demo answers and no achievements.
     */
    var isTestMode = false
    var isInterstitialShowing = false
    var interstitialAd: InterstitialAd? = null
    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    /**
     * Read from prefs once at construction. Every assignment writes the new value back with apply,
     * so the count survives restarts.
     */
    var interstitialCount = prefs.getInt("interstitial_count", 0)
        set(value) {
            field = value
            prefs.edit().putInt("interstitial_count", value).apply()
        }

    val appContext = getApplication<Application>()
    /**
     * Starts false and init sets it to false again; nothing in this class sets it to true.
     */
    val loading = MutableLiveData(false)
    val appPackage = appContext.packageName
    /**
     * launchCount grows by one with each view model construction. Counts 1 to 4 give false, and
     * the fifth construction (count 5) is the first to give true.
     */
    val isRegularPlayer: Boolean get() = launchCount > 4

    /**
     * Rebuilt from the package manager on every read, so the four reads in sendFeedbackEmail query
     * it four times. A missing versionName becomes an empty string, and deviceInfo joins
     * manufacturer, model and release with '#'.
     */
    val appVersionInfo: AppVersionInfo
        get() {
            val pm = appContext.packageManager
            val packageInfo = pm.getPackageInfo(appPackage, 0)

            return AppVersionInfo(
                appPackage,
                packageInfo.versionName ?: "",
                PackageInfoCompat.getLongVersionCode(packageInfo),
                Build.VERSION.SDK_INT,
                "${Build.MANUFACTURER}#${Build.MODEL}#${Build.VERSION.RELEASE}"
            )
        }
    /**
     * Read once from prefs with a default of true. playSound checks it before every effect, and
     * each assignment persists the new value.
     */
    var isSoundEnabled = prefs.getBoolean(GameConfig.soundKey, true)
        set(value) {
            field = value
            prefs.edit().putBoolean(GameConfig.soundKey, value).apply()
        }

    var isMusicEnabled = prefs.getBoolean(GameConfig.musicKey, true)
        set(value) {
            field = value
            prefs.edit().putBoolean(GameConfig.musicKey, value).apply()
            // The field is written before this call so that playMusic, which checks
            // isMusicEnabled, sees true and starts. Setting false stops the player and bumps the
            // request counter, so any pending start is dropped.
            if (value) playMusic() else stopBackgroundMusic()
        }
    /**
     * Read from prefs on each access. apply updates the in-memory value immediately, so the log
     * right after saveLaunchCount already shows the new count.
     */
    private val launchCount: Int
        get() = prefs.getInt(GameConfig.appLaunchTimeKey, 0)
    // achievement values
    val outboxData = MutableLiveData<AccomplishmentsOutbox?>()
    /**
     * Backed by playerData: reading returns its current value, and writing notifies observers
     * through setValue, which must run on the main thread.
     */
    var player: Player?
        get() = playerData.value
        set(value) {
            playerData.value = value
        }
    /**
     * Null until a player's outbox is loaded, and null again after sign-out. The achievement
     * helpers below dereference it with !!, so they may only run once it is set.
     */
    val outbox: AccomplishmentsOutbox?
        get() = outboxData.value

    val playerData = MutableLiveData<Player?>()

    /**
     * Queries GoogleSignIn for the last signed-in account on every read instead of caching the
     * result.
     */
    val isSignedIn: Boolean get() = GoogleSignIn.getLastSignedInAccount(getApplication()) != null

    val remoteConfig = Firebase.remoteConfig
    /**
     * Maps each effect type to the id returned by SoundPool.load. init fills it for every entry,
     * and the !! in playSound relies on that.
     */
    private val soundIds = HashMap<GameConfig.SoundEffectType, Int>()

    val menuItems: MutableList<MenuItem>

    val signInClient: GoogleSignInClient

    init {
        Log.d(GameConfig.logTag, "Main, ViewModel: init MainViewModel")

        // Runs before anything else reads launchCount, so the first construction on a fresh
        // install stores 1.
        saveLaunchCount(launchCount + 1)
        Log.d(GameConfig.logTag, "App LaunchCount $launchCount")
        // load sound file resIds into SoundPool
        for (type in GameConfig.SoundEffectType.entries) {
            // SoundPool loads in the background, so an effect played before its load finishes may
            // stay silent; the id is stored in either case.
            soundIds[type] =
                soundPool.load(application.applicationContext /* Context */, type.resId, 1 /* priority */)
        }

        // Settings and defaults are set before fetchAndActivate. The fetch then uses the one-hour
        // interval, and reads fall back to the ReadOnlyConfigMap values until activation.
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            configureFetch(this)
        })

        remoteConfig.setDefaultsAsync(ReadOnlyConfigMap(application))
        // Completion only logs. Values are read later through remoteConfig, for example by
        // QuizUtils.interstitialFreeSteps.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            onConfigFetched(this, task)
        }

        // ---- Ad Helper ----
        adHelper.initialize(application, this)

        // Load first interstitial early
        if (interstitialAd == null) {
            // Requested only when no interstitial is held after adHelper.initialize has run.
            AdManager.loadInterstitial(appContext.applicationContext, this)
        }
        // Three entries, each built with this view model.
        menuItems = mutableListOf(MenuItem(this), MenuItem(this), MenuItem(this))
        loading.value = false
        // Initialize login
        val signInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            .build()

        signInClient = GoogleSignIn.getClient(application, signInOptions)

        // check player logged in
        loadCurrentPlayer()
    }

    // --- sign-in ---

    fun loadCurrentPlayer() {
        // Does nothing when no account is remembered. Unlike loadPlayerData, it loads only the
        // player and the saved outbox, not the server's leaderboard score or achievements, and it
        // has no failure listener.
        if (isSignedIn) {
            val application: Application = getApplication()
            // The !! holds because isSignedIn has just checked this same call for null.
            val acct = GoogleSignIn.getLastSignedInAccount(application)!!

            Games.getPlayersClient(application, acct)
                .currentPlayer
                .addOnSuccessListener { p ->
                    player = p
                    val playerId = p.playerId
                    // Get outbox
                    outboxData.value = AccomplishmentsOutbox.load(prefs, application.getString(R.string.app_id), playerId)
                    // The outbox !! holds because outboxData was set on the line above. The outbox
                    // is keyed by the app_id string and the player id.
                    Log.i(GameConfig.gameLogTag, "Outbox = ${outbox!!}" + "Player index = $playerId")
                }
        }
    }
    /**
     * Called on sign-in, on sign-out and from refreshOutbox; setting the same object again still
     * notifies observers.
     */
    fun setOutboxData(outbox: AccomplishmentsOutbox?) {
        outboxData.value = outbox
    }

    /**
     * The account must be non-null, or the !! below throws. An empty action is passed because
     * nothing waits on this load.
     */
    fun onConnected(googleSignInAccount: GoogleSignInAccount?) {
        Log.d(GameConfig.gameLogTag, "onConnected(): connected to Google APIs")

        loadPlayerData(googleSignInAccount!!) {  }
    }

    /**
     * Falls back to the last remembered account, which does nothing when there is none.
     */
    fun onNotConnected() {
        Log.d(GameConfig.gameLogTag, "onDidnotConnected()")
        loadCurrentPlayer()
    }

    /**
     * Clears the player and the outbox, so later achievement calls find no outbox; the result
     * argument is unused.
     */
    private fun onSignOutSuccess(vm: MainViewModel, result: Void?) {
        Log.d(GameConfig.gameLogTag, "signOut successfully")

        vm.setOutboxData(null)
        vm.player = null
    }

    /**
     * Sign-out failures are dropped, so the player and the outbox keep their values.
     */
    private fun ignoreError(error: Exception?) {
    }

    /**
     * All three clients share one account. If loading the player fails, only logError runs:
     * onLoadedAction is never called, so work deferred by withSignedInAccount is dropped.
     */
    private fun loadPlayerData(account: GoogleSignInAccount, onLoadedAction: () -> Unit) {
        val application: Application = getApplication()

        // Get game clients
        val achievementsClient = Games.getAchievementsClient(application, account)
        val leaderboardsClient = Games.getLeaderboardsClient(application, account)
        val playersClient = Games.getPlayersClient(application, account)

        // Load player data
        playersClient.currentPlayer
            .addOnSuccessListener { player ->
                onPlayerLoaded(
                    this, application, leaderboardsClient, achievementsClient, onLoadedAction, player
                )
            }
            .addOnFailureListener { ex ->
                onConnectError(this, ex)
            }
    }

    /**
     * The player and the outbox are set before the leaderboard and achievement requests, because
     * both callbacks dereference vm.outbox. onLoadedAction runs once the leaderboard request ends,
     * whether it succeeded or failed, without waiting for achievements, so it may see an outbox
     * not yet merged with server achievements.
     */
    private fun onPlayerLoaded(
        vm: MainViewModel,
        application: Application,
        leaderboardsClient: LeaderboardsClient,
        achievementsClient: AchievementsClient,
        onLoadedAction: () -> Unit,
        player: Player
    ) {
        vm.player = player
        val playerId = player.playerId

        // Save last signed user
        vm.prefs.edit()
            .putString(GameConfig.lastSignedUserIdKey, playerId)
            .apply()

        // Initialize outbox
        vm.setOutboxData(
            AccomplishmentsOutbox.load(
                vm.prefs,
                application.getString(R.string.app_id),
                playerId
            )
        )
        Log.i(GameConfig.gameLogTag, "Outbox = ${vm.outbox!!}" + "Player index = $playerId")

        // Load leaderboard score
        leaderboardsClient.loadCurrentPlayerLeaderboardScore(
            application.getString(R.string.leaderboard_leaderboard),
            LeaderboardVariant.TIME_SPAN_ALL_TIME,
            LeaderboardVariant.COLLECTION_PUBLIC
        )
            .addOnSuccessListener { scoreData ->
                onLeaderboardLoaded(this, onLoadedAction, scoreData)
            }
            .addOnFailureListener { ex ->
                onLeaderboardError(this, ex)
                // The action still runs, on the score kept in prefs.
                onLoadedAction()
            }

        // Load achievements
        achievementsClient.load(true)
            .addOnSuccessListener { achievementsData ->
                onAchievementsLoaded(application, this, achievementsData)
            }

        Log.i(GameConfig.logTag, "Frag Start onCreate onConnect service")
    }

    /**
     * A null score, as for a player with no entry, counts as 0. The value is set with false as the
     * second argument, while updateAccomplishments passes true. refreshOutbox then notifies
     * observers before the pending action runs.
     */
    private fun onLeaderboardLoaded(
        vm: MainViewModel,
        onLoadedAction: () -> Unit,
        scoreData: AnnotatedData<LeaderboardScore>) {
        val score = scoreData.get()
        val rawScore = score?.rawScore ?: 0L
        vm.outbox!!.leaderboardScore().setScore(rawScore, false)
        vm.refreshOutbox()
        Log.d(GameConfig.gameLogTag, "LeaderBoard: $rawScore")
        onLoadedAction()
    }

    private fun onLeaderboardError(
        vm: MainViewModel,
        ex: Exception) {
        vm.logError(ex, "Play Game Services: There was a problem when reading Current Leaderboard data")
    }

    /**
     * For each achievement, the when takes the first matching branch; locked achievements, and
     * hardworker_2 with zero steps, match none. Each unlocked points achievement also records its
     * amount with false; for example, an unlocked achievement_nonlosing_point_32000 records 32000.
     * A null buffer changes nothing.
     */
    private fun onAchievementsLoaded(
        application: Application,
        vm: MainViewModel,
        achievementsData: AnnotatedData<AchievementBuffer>
    ){
        // Process achievements
        val buffer = achievementsData.get()
        buffer?.forEach { achievement ->
            when {
                achievement.achievementId == application.getString(R.string.achievement_starter) &&
                        achievement.state == Achievement.STATE_UNLOCKED -> {
                    vm.outbox!!.starterAchievement().setUnlockedOnServer(true)
                }
                achievement.achievementId == application.getString(R.string.achievement_nonlosing_point_1000) &&
                        achievement.state == Achievement.STATE_UNLOCKED -> {
                    vm.outbox!!.nonLosing1000Achievement().setUnlockedOnServer(true)
                    vm.outbox!!.nonLosingPoints().record(1000, false)
                }
                achievement.achievementId == application.getString(R.string.achievement_nonlosing_point_32000) &&
                        achievement.state == Achievement.STATE_UNLOCKED -> {
                    vm.outbox!!.nonLosing32000Achievement().setUnlockedOnServer(true)
                    vm.outbox!!.nonLosingPoints().record(32000, false)
                }
                achievement.achievementId == application.getString(R.string.achievement_nonlosing_point_1000000) &&
                        achievement.state == Achievement.STATE_UNLOCKED -> {
                    vm.outbox!!.nonLosing1000000Achievement().setUnlockedOnServer(true)
                    vm.outbox!!.nonLosingPoints().record(1000000, false)
                }
                // Only hardworker_2 is read here. Its server steps can raise the local count but
                // never lower it: server 5 with local 3 gives 5, while server 2 with local 3 keeps
                // 3.
                achievement.achievementId == application.getString(R.string.achievement_hardworker_2) &&
                        achievement.currentSteps > 0 -> {
                    Log.i(GameConfig.logTag,"Result from acheivemnts 2 ${achievement.currentSteps}")
                    if (achievement.currentSteps > vm.outbox!!.hardworkerAchievement().steps()) {
                        vm.outbox!!.hardworkerAchievement().setSteps(achievement.currentSteps)
                    }
                }
            }
        }
    }

    private fun onConnectError(vm: MainViewModel, ex: Exception) {
        vm.logError(ex, "Play Game Services: There was a problem when connecting game services")
    }

    /**
     * Returns with a warning when no account is remembered; on success, onSignOutSuccess clears
     * the player and the outbox.
     */
    fun signOut() {
        Log.d(GameConfig.gameLogTag, "signOut() called")
        if (!isSignedIn) {
            Log.w(GameConfig.gameLogTag, "signOut() called, but was not signed in!")
            return
        }
        signInClient.signOut().addOnSuccessListener { result ->
            onSignOutSuccess(this, result)

        }.addOnFailureListener { error -> ignoreError(error) }
    }

    // LivaData objects
    val gameDialogEvent = MutableLiveData<Event<GameDialogRequest>>()
    /**
     * Wraps the dialog type and level index in a new Event and sets it with setValue, so it must
     * be called on the main thread.
     */
    fun postGameDialog(dlgGameType: GameDialogFragment.DialogType, levelIndex: Int){ gameDialogEvent.value = Event(GameDialogRequest(dlgGameType, levelIndex)) }

    val emailEvent = MutableLiveData<Event<EmailRequest>>()
    /**
     * Sets a new Event holding only the recipient, through setValue on the main thread.
     */
    fun postEmailRequest(to: String){ emailEvent.value = Event(EmailRequest(to)) }


    // Save launch count
    private fun saveLaunchCount(appLaunchTime: Int) {
        prefs.edit()
            .putInt(GameConfig.appLaunchTimeKey, appLaunchTime)
            .apply()
    }


    // Config methods
    private fun configureFetch(configSettings: FirebaseRemoteConfigSettings.Builder) {
        // Within 3600 seconds of the last successful fetch, fetchAndActivate serves cached values
        // instead of fetching from the server.
        configSettings.setMinimumFetchIntervalInSeconds(3600L)
    }

    /**
     * Only logs. On success, result is true when newly fetched values were activated. On failure,
     * the logged value comes from the last activated values or from the defaults.
     */
    private fun onConfigFetched(vm: MainViewModel, task: Task<Boolean>) {
        if (task.isSuccessful) {
            val updated = task.result
            Log.d(GameConfig.logTag, "Config params, Fetch and activate succeeded. interstitial_free_stepsupdated: $updated val = ${QuizUtils.interstitialFreeSteps(vm.remoteConfig)}")
        } else {
            Log.d(GameConfig.logTag, "Config params Fetch failed. interstitial_free_steps from local = ${QuizUtils.interstitialFreeSteps(vm.remoteConfig)}")
        }
    }



    /**
     * Delegates to the decoder built at construction.
     */
    fun decodeSecret(secretString: String): String {
        return decoder.decode(secretString)
    }

    // Email functionality
     fun sendFeedbackEmail(subject: String, body: String) {
        // The four fields are decoded on the calling thread; only the sending moves to a worker.
        val mailInfo = SecretKeys
        val mailFrom = decodeSecret(mailInfo.mailFrom)
        val mailPass = decodeSecret(mailInfo.mailPassword)
        val mailTo = decodeSecret(mailInfo.mailTo)
        val smtpServer = decodeSecret(mailInfo.smtpHost)

            // Example: a body of "Hi" becomes "Hi" followed by four lines such as
            // "app_version_name = ...", each starting with a newline.
            val finalMessage = buildString {
                append(body)
                append("\napp_version_name = ${appVersionInfo.versionName}")
                append("\napp_version_code = ${appVersionInfo.versionCode}")
                append("\nandroid_api_level = ${appVersionInfo.apiLevel}")
                append("\ndev_info = ${appVersionInfo.deviceInfo}")
            }

            // AsyncTask.execute queues the work on the shared serial executor, so the network call
            // leaves the calling thread. The caller gets no result, and failures show up only in
            // sendEmail's catch block.
            AsyncTask.execute {
                sendEmail(smtpServer, 587, mailFrom, mailPass, subject, finalMessage, mailTo,this)
            }

    }

    /**
     * Sends one plain-text message over SMTP on port 587, with STARTTLS required and the server
     * identity checked. Every exception, from a bad address to a failed connection, is caught,
     * recorded in Crashlytics and logged to analytics together with the message text.
     */
    private fun sendEmail(smtpServer: String, smtpPort: Int, mailFrom: String, mailPass: String, mailSubject: String, mailText: String, mailTo: String, vm: MainViewModel) {
        try {
            val props = Properties().apply {
                put("mail.smtp.host", smtpServer)
                put("mail.smtp.port", smtpPort)
                put("mail.smtp.user", mailFrom)
                put("mail.smtp.pwd", mailPass)
                put("mail.smtp.starttls.enable", true)
                put("mail.smtp.starttls.required", true)
                put("mail.smtp.ssl.checkserveridentity", true)
            }

            // Passing null gives the session no Authenticator; the credentials are passed directly
            // to connect below.
            val session = Session.getInstance(props, null)
            // debug output would print the SMTP login to the log
            session.debug = false

            val message = MimeMessage(session).apply {
                setFrom(InternetAddress(mailFrom))
                subject = mailSubject
                setText(mailText)
                setRecipient(Message.RecipientType.TO, InternetAddress(mailTo))
            }

            // close runs in finally, so the connection is closed even when connect or sendMessage
            // throws; that exception then reaches the outer catch.
            session.getTransport("smtp").apply {
                try {
                    connect(smtpServer, smtpPort, mailFrom, mailPass)
                    sendMessage(message, message.allRecipients)
                } finally {
                    close()
                }
            }
            Log.d(GameConfig.logTag, "Email Message sent successfully")
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Analytics.logEmailFailure(vm.analytics, mailText)
            Log.d(GameConfig.logTag, "Email Message didn't send successfully. Check crashlitics NonFatal errors. $e")
            e.printStackTrace()
        }
    }

    // Audio methods
    private fun playBackgroundMusic(vm: MainViewModel, request: Int) {
        // Runs on a worker thread. The player is created outside the lock; then, under the lock,
        // request is compared with musicRequest. If stopBackgroundMusic or a later playMusic has
        // changed the counter in the meantime, the new player is released instead of started.
        // Example: playMusic takes request 3, a stop raises the counter to 4 before creation ends,
        // and the player is released.
        try {
            // MediaPlayer.create returns null when no player can be built, and the ?. calls below
            // then do nothing.
            val created = MediaPlayer.create (vm.appContext, R.raw.background_7_hasan_mystical_ocean_puzzle_game)
            synchronized(vm) {
                if (request != vm.musicRequest) { created?.release(); return }
                vm.musicPlayer = created
                vm.musicPlayer?.apply {
                    isLooping = true
                    setVolume(0.5f, 0.5f)
                    start()
                }
            }
        } catch (ex: IllegalStateException) {
            // Only IllegalStateException is caught and recorded; any other exception propagates on
            // the worker thread.
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }

    /**
     * Bumping the counter first makes any creation still in progress discard its player. The stop,
     * reset and release calls run only while the player is playing.
     */
    fun stopBackgroundMusic() {
        synchronized(this) { musicRequest++ }
        try {
            if (musicPlayer?.isPlaying == true) {
                musicPlayer?.stop()
                musicPlayer?.reset()
                musicPlayer?.release()
            }
        } catch (e: IllegalStateException) {
            Log.d(GameConfig.logTag, "mpMusic Player Excpetion: ", e)
        }
    }

    /**
     * Plays the effect once at full volume on both channels, with priority 1, no loop and normal
     * rate. With sound off, it returns without playing.
     */
    fun playSound(soundKey: GameConfig.SoundEffectType) {
        if (isSoundEnabled) {
            soundPool.play(
                soundIds[soundKey]!!,
                1f, 1f,
                1, 0, 1f
            )
        }
    }

    /**
     * Does nothing when music is off. Otherwise it claims a new request number under the lock and
     * creates the player off the calling thread.
     */
    fun playMusic() {
        if (isMusicEnabled) {
            val request = synchronized(this) { ++musicRequest }
            AsyncTask.execute {playBackgroundMusic(this, request)}
        }
    }
    // Achievement methods
    fun addPoints(addedLevel: Level, multiplier: Int) {
        // Points count only for a signed-in player, and nothing is kept for later otherwise.
        if (!isSignedIn) {
            return
        } // if not signed in
        // Example: multiplier 3 with prizeAmount 100 gives 300 points.
        val newPoint = multiplier * addedLevel.prizeAmount

        Log.d(GameConfig.logTag,"Calculate and Push points valueCalculated = $newPoint")
        // If no outbox is loaded yet, the update waits until loadPlayerData has loaded it and the
        // leaderboard request has returned.
        withSignedInAccount(outboxData.value) { updateAccomplishments(this, newPoint, addedLevel) }
    }


    /**
     * Example: a stored score of 500 plus a newPoint of 300 is saved as 800, passing true.
     * pushAccomplishments runs last, so every change made here goes out, and is saved, in one
     * pass.
     */
    private fun updateAccomplishments(vm: MainViewModel, newPoint: Int, addedLevel: Level) {
                // Add new point to current score
                val value = vm.outbox!!.run { leaderboardScore().score() } + newPoint

                 vm.outbox!!.leaderboardScore().setScore(value, true)

                // record the points for the non-losing points achievements
                vm.outbox!!.nonLosingPoints().record(newPoint,true)

                unlockPrizeAchievements(vm, addedLevel)

                // hardworker increment step
                vm.outbox!!.hardworkerAchievement().incrementSteps()

                // push the accomplishments to Play Games and save them
                vm.pushAccomplishments()
    }

    /**
     * Reaching a level unlocks what its prize earns among the existing achievements (the same
     * unlocks as updateAccomplishments), then pushes them. Signed out, or in test mode, nothing happens.
     */
    fun unlockLevelAchievement(reachedLevel: Level) {
        if (!isSignedIn || isTestMode) {
            return
        }
        withSignedInAccount(outboxData.value) {
            unlockPrizeAchievements(this, reachedLevel)
            pushAccomplishments()
        }
    }

    /**
     * The starter achievement unlocks on every call; the others depend on prizeAmount, and each
     * check is inclusive. For example, 50000 meets the 7000 and 50000 thresholds but not 1000000.
     * An achievement that is already unlocked is left alone.
     */
    private fun unlockPrizeAchievements(vm: MainViewModel, addedLevel: Level) {
        // unlock the star achievements
        if (!vm.outbox!!.starterAchievement().isUnlocked()) vm.outbox!!.starterAchievement()
            .setUnlocked(true)
        if (addedLevel.prizeAmount >= 7000 && !vm.outbox!!.nonLosing1000Achievement().isUnlocked()) vm.outbox!!.nonLosing1000Achievement()
            .setUnlocked(true)

        if (addedLevel.prizeAmount >= 50000 && !vm.outbox!!.nonLosing32000Achievement().isUnlocked()) vm.outbox!!.nonLosing32000Achievement()
            .setUnlocked(true)

        if (addedLevel.prizeAmount >= 1000000 && !vm.outbox!!.nonLosing1000000Achievement().isUnlocked()) vm.outbox!!.nonLosing1000000Achievement()
            .setUnlocked(true)
    }
    /**
     * Requires a remembered account. It loads the outbox first when it is missing, then syncs.
     */
    fun pushAccomplishments()   {
        if (!isSignedIn) {
            return
        }
        Log.i(GameConfig.gameLogTag, "pushAccomplishments called")
        withSignedInAccount(outboxData.value) { syncAccomplishments(this) }
    }

    // loads the player data first when there is no outbox yet
    private fun withSignedInAccount(outbox: AccomplishmentsOutbox?, function: () -> Unit) {
        // The !! assumes a remembered account; addPoints, unlockLevelAchievement and
        // pushAccomplishments all check isSignedIn before calling this. The deferred function then
        // runs from the leaderboard callback in onPlayerLoaded.
        if (outbox == null) {
        loadPlayerData(
            GoogleSignIn.getLastSignedInAccount(getApplication())!!) { runAction(function) }
            return
        }
       function()
    }

    /**
     * Each pending item is sent and then marked pushed at once; the Play Games calls return tasks
     * that are not awaited here. The outbox is then saved under the app_id string and the player
     * id, so vm.player must be set, or the !! throws.
     */
    private fun syncAccomplishments(vm: MainViewModel) {
        val context = vm.appContext

        // Submit leaderboard score if needed
        if (!vm.outbox!!.leaderboardScore().isPushed()) {
            GoogleSignIn.getLastSignedInAccount(context)!!.let { signedInAccount ->
                Games.getLeaderboardsClient(context, signedInAccount).submitScore(
                    context.getString(R.string.leaderboard_leaderboard),
                    vm.outbox!!.leaderboardScore().score()
                )
                vm.outbox!!.leaderboardScore().markPushed()
            }
        }

        // Handle achievements - consolidate similar checks
        GoogleSignIn.getLastSignedInAccount(context)!!.let { signedInAccount ->
            val achievementsClient = Games.getAchievementsClient(context, signedInAccount)

            // Process boolean achievement flags
            val achievementChecks = listOf(
                Pair(vm.outbox!!.starterAchievement(), R.string.achievement_starter),
                Pair(vm.outbox!!.nonLosing1000Achievement(), R.string.achievement_nonlosing_point_1000),
                Pair(vm.outbox!!.nonLosing32000Achievement(), R.string.achievement_nonlosing_point_32000),
                Pair(vm.outbox!!.nonLosing1000000Achievement(), R.string.achievement_nonlosing_point_1000000)
            )

            // Destructures each pair into the outbox flag and its achievement string id; only
            // items not yet pushed are unlocked.
            achievementChecks.forEach { (checker, stringResId) ->
                if (!checker.isPushed()) {
                    achievementsClient.unlock(context.getString(stringResId))
                    checker.markPushed()
                }
            }

            // Handle hardworker special case
            if (!vm.outbox!!.hardworkerAchievement().isPushed() && vm.outbox!!.hardworkerAchievement().steps() > 0) {
                // Skipped when the step count is zero. Both hardworker achievements receive the
                // same step count.
                achievementsClient.setSteps(
                    context.getString(R.string.achievement_hardworker_1),
                    vm.outbox!!.hardworkerAchievement().steps()
                )
                achievementsClient.setSteps(
                    context.getString(R.string.achievement_hardworker_2),
                    vm.outbox!!.hardworkerAchievement().steps()
                )
                vm.outbox!!.hardworkerAchievement().markPushed()
            }
        }

        // Save all accomplishments
        vm.outbox!!.save(vm.prefs, context.getString(R.string.app_id), vm.player!!.playerId)
    }

    /**
     * Sets outboxData to the same object, so observers run again after the outbox was changed in
     * place.
     */
    fun refreshOutbox() {
        setOutboxData(outbox)
    }

    /**
     * Builds a fixed profile from string and drawable resources; nothing is loaded from Play
     * Games.
     */
    fun createTestProfile(): GameInfo {
        val res = getApplication<Application>().resources
        return GameInfo(
            res.getString(R.string.test_user_name),
            res.getString(R.string.test_user_points),
            ViewUtils.getDrawable(res, R.drawable.user_avatar_for_test, null)
        )
    }



    fun logError(e: Exception, message: String) {
        // The status stays 0 for any exception that is not an ApiException.
        var status = 0
        if (e is ApiException) {
            status = e.statusCode
        }
        // The braces are literal text around each template value; for example, message "X" with
        // status 7 logs "{X} (status {7}). {...}.".
        Log.i(GameConfig.gameLogTag,"{$message} (status {$status}). {$e}.")
    }

    /**
     * The music player is released under the same lock that playBackgroundMusic holds while
     * assigning it.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d(GameConfig.logTag, "Main, ViewModel: onCleared MainViewModel")
        sessionManager.release()
        soundPool.release()
        synchronized(this) { musicPlayer?.release() }
    }
}
