/*
 * Runs one quiz game on screen: it shows the current question, takes an answer, reveals the result
 * after a delay, then moves to the next level or posts a won, lost, time-end or exit dialog. Game
 * state lives in the activity-scoped GameViewModel and MainViewModel, so it outlasts view
 * recreation; the fragment binds their LiveData to the views and writes changes back through them.
 * A new game builds a LevelManager off the main thread and calls loadLevel, which calls startLevel
 * to post a shuffled question and start the countdown. Help buttons spend counts and may go
 * through ads first, and the dialogs' choices come back through gameState.
 */
package com.prirovex.milyoncu.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.common.images.ImageManager
import com.google.android.gms.games.Player
import com.prirovex.milyoncu.view.customviews.BtnAnswerView
import com.prirovex.milyoncu.view.customviews.GameInfoView
import com.prirovex.milyoncu.view.customviews.HelpBtnView

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

import h4.LocaleContextHelper
import util.ViewUtils
import app.helpers.AdFailure
import app.helpers.AdManager
import app.helpers.AdResult
import app.helpers.GameConfig
import app.helpers.LevelManager
import app.helpers.SnackbarHelper
import kotlinx.coroutines.Dispatchers
import app.binding.GameScreenBinding
import app.binding.HelpButtonRowBinding
import tools.ImageLoader
import kotlinx.coroutines.launch
import model.Question
import n4.BaseFragment
import common.DialogType
import n4.MenuTouchListener
import ui.AnswerState
import p4.ProgressListener
import app.viewmodel.GameViewModel
import app.viewmodel.MainViewModel

import java.util.ArrayList
import java.util.Calendar
import java.util.Random

import jp.wasabeef.blurry.Blurry

/**
 * Holds only view-bound state (binding, the menu animation flag, the answer handler); every value
 * that must survive a recreated view is kept in the two shared view models.
 */
class GameFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding() throws outside that window,
     * so view work must not run after the view is gone.
     */
    private var binding: GameScreenBinding? = null

    /**
     * Maps each help type to its button; filled in onViewCreated after the help panel exists.
     */
    private var helpButtonsByKey: HashMap<GameConfig.HelpTooltipType, HelpBtnView>? = null
    /**
     * True from the start of a toggleMenuAnimated run until its AnimatorSet ends, and part of the
     * guard that decides whether a new toggle may start.
     */
    private var isMenuAnimating = false
    // Runs the delayed steps of a chosen answer; emptied when the view goes.
    private val answerHandler = Handler(Looper.getMainLooper())

    /**
     * Shared with the host activity, so level, timer, help counts and pendingAnswer persist when
     * this fragment's view is recreated.
     */
    private val gameViewModel: GameViewModel by activityViewModels()

    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * One listener serves all four answer buttons; onAnswerClicked tells them apart by the index
     * set on each button in onViewCreated.
     */
    private val onAnswerClick = { v: View ->
        this.onAnswerClicked(v)
    }

    companion object {
        // The help buttons are loaded one after another, each one once the previous has finished
        private fun setupFiftyFiftyButton(buttons: HelpButtonRowBinding) {
            buttons.btnFiftyFifty.setOnLoad { setupEyeShowButton(buttons) }
        }

        private fun setupEyeShowButton(buttons: HelpButtonRowBinding) {
            buttons.btnEyeShow.setOnLoad { setupGeniusButton(buttons) }
        }

        private fun setupGeniusButton(buttons: HelpButtonRowBinding) {
            buttons.btnGenius.setOnLoad { setupTwoAttemptsButton(buttons) }
        }

        private fun setupTwoAttemptsButton(buttons: HelpButtonRowBinding) {
            // Last link of the chain started by setupHelpInfo: Refresh, then Fifty-fifty,
            // Eye-show, Genius and finally Two-attempts, after which nothing else is loaded.
            buttons.btnTwoAttempts.setOnLoad { noOp() }
        }

        private fun noOp() {
        }

        /**
         * Path relative to the app assets, used with ImageLoader; for example "q1.png" gives
         * "imgs/q1.png".
         */
        fun getImagePath(assetName: String) = "imgs/$assetName"
        fun getAssetUri(assetName: String) = "file:///android_asset/" + getImagePath(assetName)
        fun newInstance(): GameFragment {
            return GameFragment()
        }

        /**
         * Fisher-Yates shuffle done in place; the same list is returned. For each i from the last
         * index down to 1, a random index in 0..i is swapped with i, so size 3 swaps twice. Lists
         * of size 0 or 1 are returned unchanged because the loop does not run.
         */
        fun shuffle(ar: ArrayList<Int>): ArrayList<Int> {
            val rnd = Random()
            for (i in ar.size - 1 downTo 1) {
                val index = rnd.nextInt(i + 1)
                // Simple swap
                val a = ar[index]
                ar[index] = ar[i]
                ar[i] = a
            }
            return ar
        }
    }

    override fun onAttach(context: Context) {
        // Hands the wrapped context to super instead of the one the system passed in.
        super.onAttach(LocaleContextHelper.wrap(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(GameConfig.gameLogTag, "Game frag created")

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = GameScreenBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        // Drops the pending reveal and next-question callbacks before the binding is cleared, so
        // they never touch a null binding; pendingAnswer stays set and the next onViewCreated
        // replays the answer.
        answerHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        // Cleared after super so that view teardown in super can still reach the views.
        binding = null // Prevent memory leaks
    }

    private fun setupHelpInfo() {
        val buttons = getBinding().vHelpBtnsPanel
        buttons.btnRefresh.setOnLoad { setupFiftyFiftyButton(buttons) }
    }

    override fun onDestroy() {
        // A signed-out player gets a sign-in snackbar on every second destroy. The stored count
        // defaults to 2, so the first time it is shown and 1 is written; next time 1 becomes 2
        // without a snackbar; the time after that shows it again and writes 1.
        val activity = requireActivity() as MainActivity
        fun signInButtonClicked() {
            openSignIn(activity)
        }
        if (mainViewModel.isSignedIn.not()) {
            val numOfShown =
                mainViewModel.prefs.getInt(GameConfig.signInMsgCountKey, 2)
            var sumToWrite: Int
            // Counts of 2 or more reset to 1 after showing, so the stored value stays within 1 and
            // 2.
            if (numOfShown >= 2) {
                sumToWrite = 1
                val msg =
                    getString(R.string.txt_greeting_quest)
                SnackbarHelper.showSnackBarWithAction(
                    activity, msg,
                    GameConfig.snackbarDuration,
                    getString(R.string.txt_sign_in)
                ) { signInButtonClicked() }
            } else {
                sumToWrite = numOfShown + 1
            }
            mainViewModel.prefs.edit().putInt(GameConfig.signInMsgCountKey, sumToWrite)
                .apply()
        }
        super.onDestroy()
    }

    private fun openSignIn(activity: MainActivity) {
        activity.startSignInIntent()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * Order matters: answer button indexes are set before pendingAnswer is replayed, because
     * onAnswerClicked reads btn.index, and the new-game check runs after the observers and
     * listeners are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).gameIdlingResource?.setIdleState(false)

        // Uses the fragment's lifecycle, not the view's, and repeatOnLifecycle cancels the
        // collector when below STARTED and restarts it on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectState()
            }
        }

        gameViewModel.isDialogShowing.observe(viewLifecycleOwner) { isShowing: Boolean ->
            isDialogShowing(
                isShowing
            )
        }
        mainViewModel.playerData.observe(viewLifecycleOwner) { player: Player? ->
            onPlayerLoaded(player)
        }
        // Signed out (test mode too) no player is ever loaded, so the box is set up here as well.
        showPlayerInfoIfNeeded()
        gameViewModel.points.observe(viewLifecycleOwner) { points: String -> bindPoints(points) }
        gameViewModel.title.observe(viewLifecycleOwner) { title: String -> bindTitle(title) }
        gameViewModel.levels.observe(viewLifecycleOwner) { levels: Int ->
            bindLevelPanel(
                levels
            )
        }
        gameViewModel.progress.observe(viewLifecycleOwner) { progress: Int ->
            bindProgress(
                progress
            )
        }
        gameViewModel.question.observe(viewLifecycleOwner) { question: Question? ->
            bindQuestion(
                question
            )
        }
        gameViewModel.isTwoAttemptsSelected.observe(viewLifecycleOwner) { isSelected: Boolean? ->
            bindHelpSelected(
                isSelected
            )
        }
        gameViewModel.isControlsEnabled.observe(viewLifecycleOwner) { isControlsEnabled: Boolean? ->
            bindControlsEnabled(
                isControlsEnabled
            )
        }

        // answerStateMap must hold keys 0 to 3; a missing key throws here.
        gameViewModel.answerStateMap[0]!!
            .observe(viewLifecycleOwner) { answerState: AnswerState? -> bindAnswerAState(answerState) }
        gameViewModel.answerStateMap[1]!!
            .observe(viewLifecycleOwner) { answerState: AnswerState? -> bindAnswerBState(answerState) }
        gameViewModel.answerStateMap[2]!!
            .observe(viewLifecycleOwner) { answerState: AnswerState? -> bindAnswerCState(answerState) }
        gameViewModel.answerStateMap[3]!!
            .observe(viewLifecycleOwner) { answerState: AnswerState? -> bindAnswerDState(answerState) }

        val buttons = getBinding().vHelpBtnsPanel
        // helpCountsByKey must hold all five help types, or the matching `!!` below throws.
        val helpsMap = gameViewModel.helpCountsByKey

        helpsMap[GameConfig.HelpTooltipType.REFRESH]!!.observe(
            viewLifecycleOwner
        ) { count: Int? ->
            bindRefreshHelpCount(
                buttons,
                count
            )
        }
        helpsMap[GameConfig.HelpTooltipType.FIFTY_FIFTY]!!.observe(
            viewLifecycleOwner
        ) { count: Int? ->
            bindFiftyFiftyHelpCount(
                buttons,
                count
            )
        }
        helpsMap[GameConfig.HelpTooltipType.EYE_SHOW]!!.observe(
            viewLifecycleOwner
        ) { count: Int? ->
            bindEyeShowHelpCount(
                buttons,
                count
            )
        }
        helpsMap[GameConfig.HelpTooltipType.GENIUS]!!.observe(
            viewLifecycleOwner
        ) { count: Int? ->
            bindGeniusHelpCount(
                buttons,
                count
            )
        }
        helpsMap[GameConfig.HelpTooltipType.TWO_ATTEMPTS]!!.observe(
            viewLifecycleOwner
        ) { count: Int? ->
            bindTwoAttemptsHelpCount(
                buttons,
                count
            )
        }

        val activity = requireActivity() as MainActivity
        AdManager.showInterstitialIfNeeded(activity, mainViewModel)
        AdManager.showRewardIfNeeded(mainViewModel)

        // The level panel is set up with the available levels while the container is hidden.
        ViewUtils.hideViewGroup(getBinding().vLevelPanelContainer.root, false)
        getBinding().vLevelPanelContainer.cvLevelPanel.bindLevelItems(gameViewModel.availableLevels)
        getBinding().btnAnswerA.index = 0
        getBinding().btnAnswerB.index = 1
        getBinding().btnAnswerC.index = 2
        getBinding().btnAnswerD.index = 3
        // If the previous view was destroyed between an answer and its result, the same answer is
        // chosen again here and both delays start from zero.
        gameViewModel.pendingAnswer?.let { onAnswerClicked(getAnswerButton(it)!!) }
        setHasOptionsMenu(true)
        // Restores the panel position without animation from the stored isMenuOpened flag.
        toggleMenu(gameViewModel.isMenuOpened)
        // Hidden until bindQuestion finds an image on the question.
        ViewUtils.hide(getBinding().questionImg.root)
        getBinding().questionImg.root.setOnClickListener { v: View -> onQuestionImageClicked(v) }

        getBinding().vGameNavigationPanel.progressBarCountdownBar.setMainViewModel(mainViewModel)

        val helpButtons = getBinding().vHelpBtnsPanel
        helpButtonsByKey = hashMapOf(
            GameConfig.HelpTooltipType.REFRESH to helpButtons.btnRefresh,
            GameConfig.HelpTooltipType.FIFTY_FIFTY to helpButtons.btnFiftyFifty,
            GameConfig.HelpTooltipType.EYE_SHOW to helpButtons.btnEyeShow,
            GameConfig.HelpTooltipType.GENIUS to helpButtons.btnGenius,
            GameConfig.HelpTooltipType.TWO_ATTEMPTS to helpButtons.btnTwoAttempts
        )

        helpButtons.btnRefresh.setOnClickListener { v: View -> onRefreshClicked(v) }
        helpButtons.btnFiftyFifty.setOnClickListener { v: View -> onFiftyFiftyClicked(v) }
        helpButtons.btnEyeShow.setOnClickListener { v: View -> onEyeShowClicked(v) }
        helpButtons.btnGenius.setOnClickListener { v: View -> onGeniusClicked(v) }
        helpButtons.btnTwoAttempts.setOnClickListener { v: View -> onTwoAttemptsClicked(v) }
        setupHelpInfo()

        getBinding().btnHelpInfo.setOnClickListener { v: View -> onHelpInfoClicked(v) }
        getBinding().vGameNavigationPanel.ivBackArrow.setOnClickListener { v: View -> onBackArrowClicked(v) }
        getBinding().vGameNavigationPanel.ivSound.setOnClickListener { v: View -> onSoundClicked(v) }
        getBinding().btnAnswerA.setOnClickListener(onAnswerClick)
        getBinding().btnAnswerB.setOnClickListener(onAnswerClick)
        getBinding().btnAnswerC.setOnClickListener(onAnswerClick)
        getBinding().btnAnswerD.setOnClickListener(onAnswerClick)

        // A request made before this view existed starts the game here; resetHelpsAndStart clears
        // the flag, so collectState will not start it a second time.
        if (gameViewModel.isNewGameRequested()) {
            resetHelpsAndStart()
        }

        // Only the player info box, the dark overlay and the level panel use this listener, whose
        // onOpenMenu also toggles the panel; the root view and the question text get the plain
        // MenuTouchListener.
        val onTouchListener = object : MenuTouchListener(this, gameViewModel) {
            override fun onOpenMenu() {
                super.onOpenMenu()
                Log.i(GameConfig.gameLogTag, "Menu open  onclick")
                onMenuOpenerClicked()
            }
        }
        view.setOnTouchListener(object : MenuTouchListener(this, gameViewModel) {})
        getBinding().tvQuestion.setOnTouchListener(object : MenuTouchListener(this, gameViewModel) {})
        getBinding().vGameNavigationPanel.gameInfo.setOnTouchListener(onTouchListener)
        getBinding().lytBlack.setOnTouchListener(onTouchListener)
        getBinding().vLevelPanelContainer.root.setOnTouchListener(onTouchListener)

        // The help info is not offered in test mode.
        if (mainViewModel.isTestMode.not()) {
            val mainActivity: MainActivity? = getActivity() as? MainActivity
            mainActivity?.showHelpInfoIfNeeded()
        }
    }

    /**
     * Runs what the result dialog asked through GameViewModel.gameState. compareAndSet hands each
     * request to one collector only, and sets the state back to PLAYING.
     */
    private suspend fun collectState() {
        gameViewModel.gameState.collect { state ->
            if (state != GameViewModel.GameState.PLAYING &&
                gameViewModel.gameState.compareAndSet(state, GameViewModel.GameState.PLAYING)
            ) {
                when (state) {
                    // "New game": helps reset and level 0, on this screen
                    GameViewModel.GameState.NEW_GAME -> {
                        // The flag is cleared by resetHelpsAndStart, so if onViewCreated already
                        // started the game for this request, nothing happens here.
                        if (gameViewModel.isNewGameRequested()) {
                            resetHelpsAndStart()
                        }
                    }
                    // "Continue": the running question and its timer go on
                    GameViewModel.GameState.CONTINUE -> resumeGame()
                    // Second chance: a fresh question at the same level, with full time
                    GameViewModel.GameState.SECOND_CHANCE -> {
                        showAttemptsSelectedMessage(false)
                        loadCurrentQuestion()
                    }
                    GameViewModel.GameState.PLAYING -> {}
                }
            }
        }
    }

    /**
     * The argument is not used; showPlayerInfoIfNeeded reads the player from mainViewModel
     * instead.
     */
    private fun onPlayerLoaded(player: Player?) {
        showPlayerInfoIfNeeded()
    }

    private fun bindAnswerAState(answerState: AnswerState?) {
        Log.i(GameConfig.gameLogTag, "Set_ answer btn state (BtnA) = $answerState")
        // A null state throws here.
        getBinding().btnAnswerA.state = answerState!!
    }

    private fun bindAnswerBState(answerState: AnswerState?) {
        Log.i(GameConfig.gameLogTag, "Set_ answer btn state (BtnB) = $answerState")
        getBinding().btnAnswerB.state = answerState!!
    }

    private fun bindAnswerCState(answerState: AnswerState?) {
        Log.i(GameConfig.gameLogTag, "Set_ answer btn state (BtnC) = $answerState")
        getBinding().btnAnswerC.state = answerState!!
    }

    private fun bindAnswerDState(answerState: AnswerState?) {
        Log.i(GameConfig.gameLogTag, "Set_ answer btn state (BtnD) = $answerState")
        getBinding().btnAnswerD.state = answerState!!
    }

    private fun bindRefreshHelpCount(buttons: HelpButtonRowBinding, count: Int?) {
        // A null count throws; the same holds for the four help bindings below.
        buttons.btnRefresh.setHelpCount(count!!)
    }

    private fun bindFiftyFiftyHelpCount(buttons: HelpButtonRowBinding, count: Int?) {
        buttons.btnFiftyFifty.setHelpCount(count!!)
    }

    private fun bindEyeShowHelpCount(buttons: HelpButtonRowBinding, count: Int?) {
        buttons.btnEyeShow.setHelpCount(count!!)
    }

    private fun bindGeniusHelpCount(buttons: HelpButtonRowBinding, count: Int?) {
        buttons.btnGenius.setHelpCount(count!!)
    }

    private fun bindTwoAttemptsHelpCount(buttons: HelpButtonRowBinding, count: Int?) {
        buttons.btnTwoAttempts.setHelpCount(count!!)
    }

    fun getBackArrowView(): ImageView {
        return getBinding().vGameNavigationPanel.ivBackArrow
    }

    /**
     * Resumes the countdown for the current level with its remaining time instead of restarting
     * it.
     */
    private fun resumeProgressBar() {
        val currentLevelIndex = gameViewModel.currentLevel
        runProgressBar(false, currentLevelIndex)
    }

    /**
     * Needs a current question with an image; bindQuestion only shows this view when the question
     * has one, and the view is disabled along with the other controls.
     */
    private fun onQuestionImageClicked(v: View) {
        val activity = activity as? MainActivity
        if (activity != null) {
            val dlgFragmentImage = ImageDialogFragment.newInstance(getAssetUri(gameViewModel.question.value!!.image()!!))
            activity.showDialogFragment(dlgFragmentImage, "FRAG_DLG_IMAGE_VIEW")
        }
    }

    private fun onHelpInfoClicked(v: View) {
        val activity = activity as? MainActivity
        activity?.showHelpInfoDialog()
    }

    private fun onBackArrowClicked(v: View) {
        onBackPressed()
    }

    private fun onSoundClicked(v: View) {
        val activity = activity as? MainActivity
        activity?.showDialogFragment(SoundSettingsSheet.newInstance(), "FRAG_DLG_SOUND")
    }

    /**
     * Maps 0 to 3 onto buttons A to D and any other index to null; callers use `!!`, so they must
     * pass a valid index.
     */
    private fun getAnswerButton(index: Int): BtnAnswerView? {
        return when (index) {
            0 -> getBinding().btnAnswerA
            1 -> getBinding().btnAnswerB
            2 -> getBinding().btnAnswerC
            3 -> getBinding().btnAnswerD
            else -> null
        }
    }

    /**
     * Selecting an answer disables controls at once so no second answer or help can be chosen
     * during the wait. With sounds on, the result shows at 2500 ms and the next step runs at 4200
     * ms; with sounds off, at 1000 ms and 2500 ms. Both callbacks keep the clicked view; when the
     * view goes first they are dropped, and the recreated view chooses the same answer again.
     */
    private fun onAnswerClicked(v: View) {
        val btn: BtnAnswerView = v as BtnAnswerView
        // Stored first, so a view destroyed during the wait can replay the answer;
        // onNextQuestionDelayed clears it.
        gameViewModel.pendingAnswer = btn.index
        gameViewModel.setAnswerState(btn.index, AnswerState.SELECTED)
        mainViewModel.playSound(GameConfig.SoundEffectType.ANSWER_SELECT)

        // postValue applies on the main loop, and the observer then disables every help and answer
        // button through setControlsEnabled.
        gameViewModel.isControlsEnabled.postValue(false)
        gameViewModel.pauseProgressBarDelayed()
        // Not running any more: a pause and resume during the reveal leaves it stopped.
        gameViewModel.setProgressRunning(false)


        val soundsEnabled = mainViewModel.isSoundEnabled
        // The gap between reveal and next step is 1700 ms with sound and 1500 ms without.
        val delayForRightAnswerStart = if (soundsEnabled) 2500 else 1000
        val delayForNextQuestionStart = if (soundsEnabled) 4200 else 2500
        Log.i(GameConfig.gameLogTag, "delayForRightAnswerStart = $delayForRightAnswerStart delayForNewQ = $delayForNextQuestionStart")
        answerHandler.postDelayed({ onRightAnswerDelayed(v) },
            delayForRightAnswerStart.toLong())
        answerHandler.postDelayed({ onNextQuestionDelayed(v) },
            delayForNextQuestionStart.toLong())
    }

    /**
     * Clears the new-game flag, refills every help count, blanks the question so bindQuestion
     * hides it and makes all answers INVISIBLE, then loads level 0 on the IO dispatcher.
     */
    private fun resetHelpsAndStart() {

        gameViewModel.setNewGameRequested(false)
        val help = gameViewModel.helpCountsByKey

        help[GameConfig.HelpTooltipType.REFRESH]!!.postValue(GameConfig.defaultHelpCount)
        help[GameConfig.HelpTooltipType.FIFTY_FIFTY]!!.postValue(GameConfig.defaultHelpCount)
        help[GameConfig.HelpTooltipType.EYE_SHOW]!!.postValue(GameConfig.defaultHelpCount)
        help[GameConfig.HelpTooltipType.GENIUS]!!.postValue(GameConfig.defaultHelpCount)
        help[GameConfig.HelpTooltipType.TWO_ATTEMPTS]!!.postValue(GameConfig.defaultHelpCount)
        gameViewModel.question.value = null
        gameViewModel.setGameStarted(true)

        this.lifecycleScope.launch(Dispatchers.IO) {
            Log.i(GameConfig.timeLogTag, "Time startGame = ${Calendar.getInstance().time.time}")
            // Built on the IO thread; loadLevel also runs there, which is why its LiveData writes
            // go through postValue and startLevel posts the countdown start to the main looper.
            gameViewModel.levelManager = LevelManager(mainViewModel, gameViewModel.questionSource)

            Log.i(GameConfig.timeLogTag, "Time startGame = ${Calendar.getInstance().time.time}")
            loadLevel(levelToStart = 0, toNextLevel = true)
        }
    }

    /**
     * Loads level levelToStart. toNextLevel true picks and posts a new question; false keeps the
     * current one and only resumes. isResume decides whether the countdown runs. An index above
     * size - 2 does nothing, because the next level's score is also read.
     */
    fun loadLevel(levelToStart: Int, toNextLevel: Boolean, isResume: Boolean = true) {
        // With N levels only indexes 0 to N-2 can be played; reaching index N-1 is handled as a
        // win in onNextQuestionDelayed.
        if (levelToStart <= gameViewModel.availableLevels.size - 2) {
            val level = gameViewModel.availableLevels[levelToStart]
            val nextLevel = gameViewModel.availableLevels[levelToStart + 1]
            if (toNextLevel) {
                // A new level clears any two-attempts selection left from the previous question.
                showAttemptsSelectedMessage(false)

                if (level.mustWriteAchievement) {
                    mainViewModel.playSound(GameConfig.SoundEffectType.WIN_UNLOST_FANFARE)
                }
                // Achievements are unlocked only when one of these even level indexes is started,
                // on the main dispatcher.
                if (arrayOf(0, 2, 4, 6, 8, 10, 12, 14).contains(levelToStart)) {
                    this.lifecycleScope.launch(Dispatchers.Main) {
                        mainViewModel.unlockLevelAchievement(level)
                    }
                }

            }

            // startLevel uses the argument, so currentLevel can be written after it.
            startLevel(levelToStart, toNextLevel, isResume)
            gameViewModel.currentLevel = levelToStart
            // The points box shows the current level's score, and the question header shows the
            // next level's score.
            gameViewModel.points.postValue(level.score)
            gameViewModel.title.postValue(nextLevel.score)
            gameViewModel.levels.postValue(levelToStart)

            // In test mode, the level just posted is overwritten in the view with
            // the level from highestScoreLevel and the one after it. That index plus one must
            // exist in availableLevels.
            if (mainViewModel.isTestMode) {
                // GameConfig.highestScoreLevel must be at most size - 2, or these reads throw.
                val testLevel = gameViewModel.availableLevels[GameConfig.highestScoreLevel]
                val testNextLevel = gameViewModel.availableLevels[GameConfig.highestScoreLevel + 1]
                gameViewModel.points.postValue(testLevel.score)
                gameViewModel.title.postValue(testNextLevel.score)
                gameViewModel.levels.postValue(GameConfig.highestScoreLevel)
            }

            val activity = activity as? MainActivity
            // Tells the test idling resource that the level is on screen.
            activity?.gameIdlingResource?.setIdleState(true)
        }
    }

    /**
     * Picks the question for the level. On a new question the choices are shuffled, the first
     * choice with isRight sets rightAnswerIndex, and the countdown time is set up; if no choice is
     * right, rightAnswerIndex keeps its previous value.
     */
    private fun startLevel(levelToStart: Int, toNextLevel: Boolean, isResume: Boolean) {
        gameViewModel.levelManager!!.selectLevel(levelToStart)
        val q = gameViewModel.levelManager!!.getQuestion(levelToStart)
        if (toNextLevel) {
            q!!.shuffleChoices(mainViewModel.isTestMode)
            for (i in 0 until q.choices().size) {
                if (q.choices()[i].isRight) {
                    gameViewModel.rightAnswerIndex = i
                    break
                }
            }

            gameViewModel.question.postValue(q)
            gameViewModel.countdownTimer.setupTime(gameViewModel.getTimeLimitBySelectedLevel(levelToStart))
        }
        if (isResume) {
            // Posted to the main looper so the countdown starts on the main thread after the
            // current message, even when called from the IO coroutine.
            Handler(Looper.getMainLooper()).post { startProgressDelayed(toNextLevel, levelToStart) }
        }
    }

    private fun startProgressDelayed(toNextLevel: Boolean, levelToStart: Int) {
        runProgressBar(toNextLevel, levelToStart)
    }

    /**
     * Answer and help buttons are enabled again only from this listener's onProgressStarted, and
     * the countdown running out calls onTimeEnded.
     */
    private fun runProgressBar(toNextLevel: Boolean, levelToStart: Int) {
        val pl: ProgressListener = object : ProgressListener {
            override fun onProgressStarted() {
                gameViewModel.isControlsEnabled.postValue(true)
            }

            override fun finish() {
                Log.i(GameConfig.gameLogTag, "Time endProgressBar")
                onTimeEnded()
            }
        }
        val seconds = gameViewModel.getTimeLimitBySelectedLevel(levelToStart)

        // A new question starts with the level's full time limit; a resume keeps the time that was
        // left.
        if (toNextLevel) {
            gameViewModel.countdownTimer.start(seconds, pl)
        } else {
            Log.i(GameConfig.gameLogTag, "Game fragment before resumeGame")
            gameViewModel.countdownTimer.resume(pl)
        }
    }

    private fun onRightAnswerDelayed(v: View) {
        val btn: BtnAnswerView = v as BtnAnswerView
        // Compares by the button's resource id, not its index; see isCorrectAnswer.
        if (isCorrectAnswer(btn.id)) {
            mainViewModel.playSound(GameConfig.SoundEffectType.ANSWER_CORRECT)
            gameViewModel.setAnswerCorrect(btn.index)
        } else {
            mainViewModel.playSound(GameConfig.SoundEffectType.ANSWER_WRONG)
            gameViewModel.setAnswerState(btn.index, AnswerState.WRONG)
            // A null value throws here.
            val isTwoAttemptsOn = gameViewModel.isTwoAttemptsSelected.value!!
            // With two attempts the right answer is kept hidden for the second try
            if (!isTwoAttemptsOn) {
                gameViewModel.setAnswerCorrect(gameViewModel.rightAnswerIndex)
            }
        }
    }

    /**
     * Maps each answer button's resource id to its position and checks it against
     * rightAnswerIndex. For example btnAnswerC is correct only when rightAnswerIndex is 2; any
     * other id returns false.
     */
    private fun isCorrectAnswer(btnResId: Int): Boolean {
        if (btnResId == R.id.btnAnswerA) {
            if (gameViewModel.rightAnswerIndex == 0) {
                return true
            }
        }
        if (btnResId == R.id.btnAnswerB) {
            if (gameViewModel.rightAnswerIndex == 1) {
                return true
            }
        }
        if (btnResId == R.id.btnAnswerC) {
            if (gameViewModel.rightAnswerIndex == 2) {
                return true
            }
        }
        if (btnResId == R.id.btnAnswerD) {
            if (gameViewModel.rightAnswerIndex == 3) {
                return true
            }
        }
        return false
    }

    private fun onNextQuestionDelayed(v: View) {
        // Cleared first so a view recreated from now on does not replay this answer.
        gameViewModel.pendingAnswer = null
        val isTrue = isCorrectAnswer(v.id)
        Log.i(GameConfig.gameLogTag, " isTrue = $isTrue")
        if (isTrue) {
            gameViewModel.setTotalScore()
            // With N levels, a right answer at currentLevel N-2 reaches the last entry, so the
            // game is won. For example with 16 levels, level 14 gives 15 == 15.
            if (gameViewModel.currentLevel + 1 == gameViewModel.availableLevels.size - 1) {
                dismissDialogs()
                mainViewModel.postGameDialog(GameDialogFragment.DialogType.TYPE_WON, gameViewModel.currentLevel + 1)
                AdManager.showInterstitialAd(requireActivity(), mainViewModel)
                mainViewModel.playSound(GameConfig.SoundEffectType.WIN_FINAL_FANFARE)
            } else {
                Log.i(GameConfig.gameLogTag, "Current level interstitial" + gameViewModel.currentLevel)
                // From level 2 on, the level only advances when the interstitial reports back to
                // onInterstitialClosed; below 2 it advances at once and the skipped interstitial
                // is counted.
                if (gameViewModel.currentLevel >= 2) {
                    AdManager.showInterstitialAd(requireActivity(), mainViewModel) { result ->
                        onInterstitialClosed(result)
                    }
                } else {
                    mainViewModel.interstitialCount += 1
                    gameViewModel.currentLevel += 1
                    loadLevel(gameViewModel.currentLevel, true)
                }
            }
        } else {
            // isTwoAttemptsSelected = true: the player has chosen two attempts
            val isTwoAttemptsSelected = gameViewModel.isTwoAttemptsSelected.value!!
            if (isTwoAttemptsSelected) {
                // Clears the flag so the second try is the last one; the answer marked WRONG stays
                // disabled because setControlsEnabled enables only SIMPLE buttons.
                showAttemptsSelectedMessage(false)
                // The same question goes on with the time that was left, since resumeGame does not
                // pick a new question.
                resumeGame()
            } else {
                gameViewModel.pauseProgressBarDelayed()
                gameViewModel.setProgressRunning(false)
                // A level index past the list ends here without a lost dialog.
                if (gameViewModel.currentLevel >= gameViewModel.availableLevels.size) {
                    return
                }
                dismissDialogs()
                mainViewModel.postGameDialog(GameDialogFragment.DialogType.TYPE_LOST, gameViewModel.currentLevel)
            }
        }
    }

    private fun showAttemptsSelectedMessage(on: Boolean) {
        // Passing false only clears the flag with no message; the snackbar is shown only when
        // turning it on.
        gameViewModel.isTwoAttemptsSelected.postValue(on)
        if (on) {
            val activity = requireActivity() as MainActivity
            val msg = getString(R.string.txt_message_2_attemts_was_selected)
            SnackbarHelper.showSnackBarMessage(
                activity, msg,
                GameConfig.longestTimeForSnackBarInfoMessage
            )
        }
    }

    /**
     * Runs from the countdown listener: open dialogs and the menu are closed, the countdown is
     * paused and marked stopped, and the time-end dialog is posted for the current level.
     */
    fun onTimeEnded() {
        dismissDialogs()
        gameViewModel.pauseProgressBarDelayed()
        gameViewModel.setProgressRunning(false)
        mainViewModel.postGameDialog(GameDialogFragment.DialogType.TYPE_TIME_END, gameViewModel.currentLevel)
    }

    private fun onInterstitialClosed(result: AdResult) {
        // The result is not checked; the level advances however the ad ended.
        gameViewModel.currentLevel += 1
        loadLevel(gameViewModel.currentLevel, true)
    }

    fun requestHelp(key: GameConfig.HelpTooltipType) {
        // Passes three callbacks: one that pauses the countdown, one that gets whether the reward
        // was earned, and one for an ad that failed to open.
        AdManager.showAd(
            requireActivity() as MainActivity, mainViewModel,
            { gameViewModel.pauseProgressBarDelayed() },
            { isRewarded: Boolean -> onRewardedAdResult(key, isRewarded) },
            { error: AdFailure -> onRewardedAdNotOpened(key, error) })
    }

    private fun onRewardedAdResult(key: GameConfig.HelpTooltipType, isRewarded: Boolean) {
        Log.d(GameConfig.gameLogTag, "Ad Rewarded = $isRewarded")
        // The help is applied only for a completed rewarded ad; without the reward a message is
        // shown instead. The game resumes in both cases.
        if (isRewarded) {
            applyHelp(key)
            AdManager.grantReward(mainViewModel, 3)
        } else {
            val activity = requireActivity() as MainActivity
            val msg = getString(R.string.txt_message_ad_need_to_complete)
            SnackbarHelper.showSnackBarMessage(activity, msg, GameConfig.snackbarDuration)
        }
        resumeGame()
    }

    private fun onRewardedAdNotOpened(key: GameConfig.HelpTooltipType, error: AdFailure) {
        Log.i(GameConfig.gameLogTag, "onWasNotOppened activity from Game = " + activity + " ")
        // With a connection the help is given anyway and an interstitial is shown instead;
        // offline, only a message is shown and no help is applied.
        if (SnackbarHelper.isNetworkConnected(activity)) {
            applyHelp(key)
            AdManager.showInterstitialInstead(requireActivity(), mainViewModel) { result ->
                onFallbackAdResult(result)
            }
        } else {
            SnackbarHelper.showSnackBarMessage(
                requireActivity() as MainActivity,
                getString(R.string.txt_message_ad_need_an_internet_connection) + " " +
                        getString(R.string.txt_fail_internet_connection),
                GameConfig.errorSnackbarDuration
            )
        }
    }

    private fun onFallbackAdResult(result: AdResult) {
        // An interstitial that did not open is added to the count instead.
        if (result == AdResult.ACTION_WASNT_OPENED) {
            mainViewModel.interstitialCount += 1
        }
    }

    private fun onRefreshClicked(view: View) {
        // Test mode shows the first demo step instead of spending a help.
        if (mainViewModel.isTestMode) {
            showDemoAnswers(1)
            return
        }
        useHelp(GameConfig.HelpTooltipType.REFRESH)
    }

    private fun refreshAnswers() {
        this.lifecycleScope.launch(Dispatchers.Main) {
            loadCurrentQuestion()
        }
    }

    /**
     * Asks LevelManager to replace the current question, then restarts the level with toNextLevel
     * true, so the choices are reshuffled and the time limit is set again. With startProgress
     * false the countdown is not started. Nothing happens before a LevelManager exists or when the
     * level is out of its range.
     */
    private fun loadCurrentQuestion(startProgress: Boolean = true) {
        val currentLevel = gameViewModel.currentLevel
        if (gameViewModel.levelManager != null && currentLevel < gameViewModel.levelManager!!.levelsSize) {
            gameViewModel.levelManager!!.refreshAnswers(gameViewModel.levelManager!!
                .getQuestion(gameViewModel.currentLevel)!!
                .id(), gameViewModel.currentLevel) {
                startLevel(gameViewModel.currentLevel, true, startProgress)
            }
        }
    }

    /**
     * Fills the info box with the test profile; used only in test mode.
     */
    private fun showPlayerInfo() {
        with(getBinding().vGameNavigationPanel.gameInfo) {
            val userInfo = mainViewModel.createTestProfile()
            tvName.text = userInfo.name
            ivImage.setImageDrawable(userInfo.image)
            setMode(GameInfoView.MODE_PLAYER)
        }
    }

    private fun onDialogsDismissed() {
    }

    /**
     * Shows the letter of the button at rightAnswerIndex; the button and its letter must exist or
     * `!!` throws.
     */
    private fun openGeniusDialog() {
        val activity = activity as? MainActivity
        activity?.let {
            val btn = getAnswerButton(gameViewModel.rightAnswerIndex)
            val dlgGenius =
                CorrectAnswerDialogFragment.create(btn!!.answerLetter!!)
            it.showDialogFragment(dlgGenius, "FRAG_DLG_GENIUS")
        }
    }

    private fun onGeniusClicked(view: View) {
        useHelp(GameConfig.HelpTooltipType.GENIUS)
    }

    /**
     * Step 1 marks the demo right answer CORRECT. Step 2 also marks one wrong answer: with 3 or 4
     * existing answers index 2, otherwise index 1. For example, a question with 2 choices has
     * index 1 marked WRONG.
     */
    private fun showDemoAnswers(step: Int) {
        gameViewModel.setAnswerState(GameConfig.demoRightAnswerIndex, AnswerState.CORRECT)
        if (step == 2) {
            val existingAnswers = gameViewModel.answerStateMap.filter { it.value.value != AnswerState.GONE_ISNOT_EXIST }
            val size = existingAnswers.keys.size
            val wrongIndex = if (size != 3 && size != 4) 1 else 2
            gameViewModel.setAnswerState(wrongIndex, AnswerState.WRONG)
        }
    }

    private fun setControlsEnabled(areControlsEnabled: Boolean) {
        val buttons = getBinding().vHelpBtnsPanel
        buttons.btnRefresh.isEnabled = areControlsEnabled
        buttons.btnFiftyFifty.isEnabled = areControlsEnabled
        buttons.btnEyeShow.isEnabled = areControlsEnabled
        buttons.btnGenius.isEnabled = areControlsEnabled
        // While two attempts are selected the button keeps its current enabled state, so it cannot
        // be chosen again during that question.
        if (!gameViewModel.isTwoAttemptsSelected.value!!) {
            buttons.btnTwoAttempts.isEnabled = areControlsEnabled
        }
        getBinding().questionImg.root.isEnabled = areControlsEnabled
        getBinding().questionImg.btnZoomQuestionImage.isEnabled = areControlsEnabled

        // Off disables all four answers. On enables only SIMPLE ones, so WRONG, DISABLED,
        // GONE_ISNOT_EXIST and INVISIBLE answers stay unclickable.
        for (btnIndex in 0..3) {
            val btnAnswer = getAnswerButton(btnIndex)!!
            if (!areControlsEnabled) {
                btnAnswer.isEnabled = false
                continue
            }
            btnAnswer.isEnabled = btnAnswer.state == AnswerState.SIMPLE
        }
    }

    private fun onFiftyFiftyClicked(v: View?) {
        // Test mode shows the second demo step instead of spending a help.
        if (mainViewModel.isTestMode) {
            showDemoAnswers(2)
            return
        }

        useHelp(GameConfig.HelpTooltipType.FIFTY_FIFTY)
    }

    private fun onEyeShowClicked(view: View) {
        useHelp(GameConfig.HelpTooltipType.EYE_SHOW)
    }

    private fun onTwoAttemptsClicked(view: View) {
        useHelp(GameConfig.HelpTooltipType.TWO_ATTEMPTS)
    }

    private fun bindTitle(title: String) {
        getBinding().tvQuestionPoints.text = title
    }

    private fun bindPoints(points: String) {
        with(getBinding().vGameNavigationPanel.gameInfo) {
            setPoints(points)
        }
    }

    /**
     * MODE_PLAYER is used when a picture is set, MODE_POINTS when there is none or the player is
     * signed out.
     */
    private fun showPlayerInfoIfNeeded() {
        if (mainViewModel.isTestMode) {
            showPlayerInfo()
            return
        }
        if (mainViewModel.isSignedIn) {
            val player = mainViewModel.player
            // Without a display name the box falls back to points mode.
            if (player?.displayName == null) {
                with(getBinding().vGameNavigationPanel.gameInfo) { setMode(GameInfoView.MODE_POINTS) }
                return
            }
            with(getBinding().vGameNavigationPanel.gameInfo) { setName(player.displayName) }

            Log.i(
                GameConfig.logTag, " Has Icon : " + player.hasIconImage() + " , Icon = " + player.iconImageUri
                        + "  , HiRes = " + player.hiResImageUri
            )
            if (player.hasIconImage()) {
                getBinding().vGameNavigationPanel.gameInfo.setMode(GameInfoView.MODE_PLAYER)
                val uri = player.iconImageUri
                if (uri != null) {
                    // Play Games ImageManager loads the icon URI into the box's image view.
                    val mngr = ImageManager.create(requireContext())
                    mngr.loadImage(getBinding().vGameNavigationPanel.gameInfo.ivImage, uri)
                }
                Log.i(
                    GameConfig.logTag, " ImageManager isRequestedDrawabl out - Menu"
                )
            } else {
                getBinding().vGameNavigationPanel.gameInfo.setMode(GameInfoView.MODE_POINTS)
            }
        } else {
            getBinding().vGameNavigationPanel.gameInfo.setMode(GameInfoView.MODE_POINTS)
        }
    }

    private fun isDialogShowing(isShowing: Boolean) {
        // The banner placeholder is hidden while a dialog is on screen and shown again when it
        // closes.
        if (isShowing) {
            ViewUtils.hide(getBinding().vBannerPlaceHolder)
        } else {
            ViewUtils.show(getBinding().vBannerPlaceHolder)
        }
    }

    /**
     * Slides the level panel and fades the dark overlay together over 300 ms. The toggle runs when
     * the target differs from the stored state or no animation is running; opening also needs
     * enabled controls, while closing is always allowed.
     */
    fun toggleMenuAnimated(willOpen: Boolean) {
        val binding = getBinding()
        Log.d(GameConfig.gameLogTag, "On openCloseMenu_AnimatelyAtRuntime 1")
        if (gameViewModel.isMenuOpened != willOpen || !isMenuAnimating) {
            if (gameViewModel.isControlsEnabled.value!! || !willOpen) {

                isMenuAnimating = true
                val interpolator = DecelerateInterpolator()
                // Stored before the animation starts, so onBackPressed and dismissDialogs see the
                // new state at once.
                gameViewModel.isMenuOpened = willOpen

                val guidelineParams = binding.guidelineLevelPanel.layoutParams as ConstraintLayout.LayoutParams
                val guideEnd = guidelineParams.guideEnd
                val screenWidth = binding.gameRootLayout.width
                val newCord: Int
                val newAlpha: Float
                val startAlpha: Float

                if (willOpen) {
                    startAlpha = 0f
                    newAlpha = 1f
                    binding.lytBlack.alpha = startAlpha
                    ViewUtils.show(binding.lytBlack)
                    // Open puts the panel's right edge at the screen edge: width 1080 and panel
                    // 600 give x = 480. Closed leaves guideEnd pixels showing: guideEnd 100 gives
                    // x = 980.
                    newCord = screenWidth - binding.vLevelPanelContainer.root.getLayoutParams().width
                } else {
                    startAlpha = 1f
                    newAlpha = 0f
                    binding.lytBlack.alpha = startAlpha
                    // The overlay is shown while closing too, so its fade-out is visible;
                    // onAnimationEnd hides it.
                    ViewUtils.show(binding.lytBlack)
                    newCord = screenWidth - guideEnd

                }
                Log.d(
                    GameConfig.gameLogTag,
                    "levelPanel - guidelineLevelPanel x = $guideEnd, vLevelPanelContainer.width = ${binding.vLevelPanelContainer.root.getLayoutParams().width}"
                )
                Log.d(
                    GameConfig.gameLogTag,
                    "levelPanel -  newCord = $newCord, screenWidth = $screenWidth"
                )
                val animX: ObjectAnimator = ObjectAnimator.ofFloat(
                    binding.vLevelPanelContainer.root, "x", binding.vLevelPanelContainer.root.x, newCord.toFloat()
                )

                val animAlpha: ObjectAnimator = ObjectAnimator.ofFloat(binding.lytBlack, "alpha", newAlpha)

                val animatorSet = AnimatorSet()
                animatorSet.playTogether(animX, animAlpha)


                animatorSet.setDuration(300L)
                animatorSet.setInterpolator(interpolator)

                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        val activity = getActivity() as? MainActivity
                        if(activity!=null){
                            // Counted as busy for UI tests until onAnimationEnd decrements it.
                            activity.generalIdlingResource?.increment()
                        }
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        val activity = getActivity() as? MainActivity
                        if(activity!=null){
                            activity.generalIdlingResource?.decrement()
                        }
                        if (!willOpen) {
                            ViewUtils.hide(binding.lytBlack)
                        }
                        isMenuAnimating = false
                        Log.d(GameConfig.gameLogTag, "Level Panel Animate eded")
                    }
                })
                animatorSet.start()
            }
        }
    }

    /**
     * Toggles to the opposite of the stored menu state.
     */
    fun onMenuOpenerClicked() {
        toggleMenuAnimated(!gameViewModel.isMenuOpened)
        Log.d(GameConfig.gameLogTag, "openCloseMenu_AnimatelyAtRuntime - Menu Opener Clicked")
    }

    private fun setupProgressBar(levelIndex: Int) {
        with(getBinding().vGameNavigationPanel) {
            // The bar's maximum is the level's time limit in the same unit the countdown reports,
            // and the current progress is copied from the running timer.
            progressBarCountdownBar.setMax(gameViewModel.getTimeLimitBySelectedLevel(levelIndex))
            progressBarCountdownBar.setProgress(gameViewModel.countdownTimer.currentProgress)
        }
    }

    /**
     * Runs when the level changes: the panel highlights the level and the countdown bar gets that
     * level's limit.
     */
    private fun bindLevelPanel(levels: Int) {
        val panel = getBinding().vLevelPanelContainer.cvLevelPanel
        val list = gameViewModel.availableLevels
        panel.updateLevelBackgrounds(list, levels)
        setupProgressBar(levels)
    }

    private fun bindProgress(progress: Int) {
        with(getBinding().vGameNavigationPanel.progressBarCountdownBar) { setProgress(progress) }
    }

    private fun bindQuestion(question: Question?) {
        // A null question hides the question area and makes all four answers INVISIBLE;
        // resetHelpsAndStart posts null before a new game loads.
        if (question == null) {
            ViewUtils.hide(getBinding().spaceForPortraitM)
            ViewUtils.hide(getBinding().tvQuestion)
            ViewUtils.hide(getBinding().questionImg.root)
            for (i in 0..3) {
                gameViewModel.setAnswerState(i, AnswerState.INVISIBLE)
            }
        } else {
            // Slots past the choice count become GONE_ISNOT_EXIST: with 2 choices, 0 and 1 are
            // SIMPLE and 2 and 3 are gone. A question may have at most 4 choices, or
            // getAnswerButton returns null below and `!!` throws.
            for (i in 0..3) {
                if (i < question.choices().size) {
                    gameViewModel.setAnswerState(i, AnswerState.SIMPLE)
                } else {
                    gameViewModel.setAnswerState(i, AnswerState.GONE_ISNOT_EXIST)
                }
            }
            // The question text shown is taken from hint(); with none, the text view is hidden.
            val hint: String? = question.hint()

            hint?.let {
                getBinding().tvQuestion.text = it
                ViewUtils.show(getBinding().tvQuestion)
            } ?: run { ViewUtils.hide(getBinding().tvQuestion) }
            val image: String? = question.image()
            image?.let {
                // A blurred copy fills the background view, and Glide loads the sharp image
                // without disk or memory caching.
                Blurry.with(getContext())
                    .from(ImageLoader.load(requireContext(), getImagePath(it)))
                    .into(getBinding().questionImg.ivQuestionForBlur)
                Glide.with(requireContext())
                    .load(Uri.parse(getAssetUri(it)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(getBinding().questionImg.ivQuestion)

                ViewUtils.show(getBinding().questionImg.root)
            } ?: run { ViewUtils.hide(getBinding().questionImg.root) }


            val space = getBinding().spaceForPortraitM
            // The portrait spacer is shown only for questions with 2 or fewer choices.
            if (question.choices().size > 2) {
                ViewUtils.hide(space)
            } else {
                ViewUtils.show(space)
            }

            for ((index, c) in question.choices().withIndex()) {
                val btn = getAnswerButton(index)!!
                // Concatenating with "" turns the parsed HTML into plain text, so entities are
                // decoded and styling is dropped.
                btn.answerText = "" + HtmlCompat.fromHtml(c.text!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    /**
     * Eye-show help: every answer that exists, whatever its state, becomes DISABLED except
     * rightAnswerIndex, so only the right one stays selectable.
     */
    private fun disableOtherAnswers() {
        val simpleAnswers: MutableMap<Int, AnswerState?> = mutableMapOf()
        for ((key, value) in  gameViewModel.answerStateMap) {
            if (value.value != AnswerState.GONE_ISNOT_EXIST) {
                simpleAnswers[key] = value.value
            }
        }
        for (btnIndex in simpleAnswers.keys) {
            if (btnIndex != gameViewModel.rightAnswerIndex) {
                gameViewModel.setAnswerState(btnIndex, AnswerState.DISABLED)
            }
        }
    }

    /**
     * Fifty-fifty help: among SIMPLE answers in random order, disables up to 2 wrong ones, or 1
     * when fewer than 4 are SIMPLE. Four SIMPLE answers leave 2; three leave 2; two leave only the
     * right one when it is among them.
     */
    private fun disableTwoWrongAnswers() {
        val simpleAnswers: MutableMap<Int, AnswerState> = mutableMapOf()
        for ((key, value) in gameViewModel.answerStateMap) {
            if (value.value == AnswerState.SIMPLE) {
                simpleAnswers[key] = value.value as AnswerState
            }
        }
        Log.i(GameConfig.gameLogTag, "Simple Answers = ${simpleAnswers.size}")
        val newIndexes = shuffle(ArrayList(simpleAnswers.keys))
        var loopCount = if (simpleAnswers.size < 4) 1 else 2
        for (ix in newIndexes) {
            if (gameViewModel.rightAnswerIndex != ix && loopCount > 0) {
                Log.d(GameConfig.gameLogTag, "getAnswerBtnIndex  i = $ix")

                gameViewModel.setAnswerState(ix, AnswerState.DISABLED)
                loopCount--
            }
        }
    }

    private fun bindControlsEnabled(areControlsEnabled: Boolean?) {
        setControlsEnabled(areControlsEnabled!!)
    }

    private fun bindHelpSelected(isSelected: Boolean?) {
        getBinding().vHelpBtnsPanel.btnTwoAttempts.setHelpSelected(isSelected!!)
    }

    fun onExitRequested() {
        // No exit dialog once the level index is past the list.
        if (gameViewModel.currentLevel >= gameViewModel.availableLevels.size) {
            return
        }
        mainViewModel.postGameDialog(GameDialogFragment.DialogType.TYPE_EXIT, gameViewModel.currentLevel)
    }

    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    private fun getBinding() = binding!!

    override fun onResume() {
        Log.i(GameConfig.gameLogTag, "Game frag resumed -------")
        // Resumes only a game that is running and still has time. isProgressRunning is false after
        // an answer is chosen, so during the reveal the level is reposted but the countdown stays
        // stopped.
        if (!gameViewModel.isNewGameRequested() && gameViewModel.countdownTimer.currTime > 0L) {
            resumeGame(gameViewModel.isProgressRunning())
        }
        super.onResume()

    }

    private fun resumeGame(isResume: Boolean = true) {
        Log.i(GameConfig.gameLogTag, "Game frag resumeGame() method")
        // toNextLevel false keeps the current question and resumes the countdown from where it
        // paused.
        loadLevel(gameViewModel.currentLevel, false, isResume)
    }

    fun onBackPressed(): Boolean {
        // While controls are disabled, for example during an answer reveal, back is swallowed and
        // does nothing. Every path returns true, so the event never goes further.
        if (gameViewModel.isControlsEnabled.value!!.not()) return true
        Log.i(GameConfig.gameLogTag, "Menu opened = ${gameViewModel.isMenuOpened}")
        //  Close the menu when it is open
        if (gameViewModel.isMenuOpened) {
            Log.i(GameConfig.gameLogTag, "onKey = return true")
            toggleMenuAnimated(false)
        } else {
            // When the menu is closed, open the exit dialog
            onExitRequested()
        }
        return true
    }

    override fun onPause() {
        Log.i(GameConfig.gameLogTag, "Game frag paused -------")
        // Pauses the countdown whenever the fragment leaves the foreground; onResume decides
        // whether it restarts.
        gameViewModel.pauseProgressBarDelayed()
        super.onPause()
    }

    /**
     * Closes every game dialog that is showing, found by tag, then closes the menu if it is open.
     * IllegalStateException is caught because parentFragmentManager throws it when this fragment
     * is not attached to a manager.
     */
    private fun dismissDialogs() {
        try {
            val fgDlgImage = parentFragmentManager
                .findFragmentByTag("FRAG_DLG_IMAGE_VIEW") as ImageDialogFragment?
            if (fgDlgImage != null && fgDlgImage.isHidden().not())
                fgDlgImage.closeDialog()
            val fgDlgRewardedAd = parentFragmentManager
                .findFragmentByTag("FRAG_DLG_REWARDED_AD_SUGGEST") as RewardedAdSuggestFragment?
            if (fgDlgRewardedAd != null && fgDlgRewardedAd.isHidden().not())
                fgDlgRewardedAd.dismissSafely()
            val fgDlgGeneral = parentFragmentManager
                .findFragmentByTag("FRAG_DLG_GENERAL") as GeneralDialogFragment?
            if (fgDlgGeneral != null && fgDlgGeneral.isHidden().not())
                fgDlgGeneral.dismissSafely()
            val fgDlgGenius = parentFragmentManager
                .findFragmentByTag("FRAG_DLG_GENIUS") as CorrectAnswerDialogFragment?
            if (fgDlgGenius != null && fgDlgGenius.isHidden().not())
                fgDlgGenius.dismiss()
            val fgDlgHelpInfo = parentFragmentManager
                .findFragmentByTag("FRAG_DLG_HELP_INFO") as InfoDialogFragment?
            if (fgDlgHelpInfo != null && fgDlgHelpInfo.isHidden().not())
                fgDlgHelpInfo.dismiss()
            val fgDlgSoundPref = parentFragmentManager
                .findFragmentByTag("FRAG_DLG_SOUND") as SoundSettingsSheet?
            if (fgDlgSoundPref != null && fgDlgSoundPref.isHidden().not())
                fgDlgSoundPref.dismiss()

            // The level panel is closed as well, so the next dialog is not shown over an open
            // menu.
            if (gameViewModel.isMenuOpened) toggleMenuAnimated(false)
            onDialogsDismissed()
        } catch (ise: IllegalStateException) {
            Log.d(GameConfig.logTag, ise.toString())
        }
    }

    /**
     * A count of 0 does nothing. With 2, the help is applied at once, then an interstitial from
     * level 2 on or a counted skip below. With 1, the rewarded-ad suggestion opens instead. Any
     * other value throws.
     */
    private fun useHelp(key: GameConfig.HelpTooltipType) {
        val count = gameViewModel.helpCountsByKey[key]!!.value
        if (count != 0) {
            val helpAnswers = gameViewModel.answerStateMap.filter { it.value.value == AnswerState.SIMPLE }
            // At least two SIMPLE answers are needed; with one or none an info dialog explains
            // that the question has only one answer.
            if (helpAnswers.size > 1) {
                mainViewModel.playSound(GameConfig.SoundEffectType.USE_HELP)
                if (count == 2) {
                    applyHelp(key)
                    if (gameViewModel.currentLevel >= 2) AdManager.showInterstitialAd(this.requireActivity(), mainViewModel)
                    else mainViewModel.interstitialCount += 1
                } else if (count == 1) {
                    RewardedAdSuggestFragment.show(mainViewModel, activity as? MainActivity,
                        resources.getString(R.string.dlg_rewarded_ad_suggest_help_txt), GameConfig.RewardedAdPrefType.HELP_BTNS, key)
                } else {
                    throw RuntimeException("Help count must not be different than 1,2. Please check this case")
                }
            } else {
                val activity = activity as? MainActivity
                activity?.showGeneralDialog(DialogType.DLG_GENERAL_DEFAULT,
                    getString(R.string.dlg_general_info),
                    getString(R.string.txt_question_has_one_answer),
                    getString(R.string.dlg_general_btn_ok),null)
            }
        }
    }

    /**
     * Places the panel and overlay without animation; used when the view is created to match
     * isMenuOpened.
     */
    private fun toggleMenu(open: Boolean) {
        val binding = getBinding()
        if (open) {
            val guidelineParams = binding.guidelineLevelPanel.layoutParams as ConstraintLayout.LayoutParams
            val guideEnd = guidelineParams.guideEnd

            binding.vLevelPanelContainer.root.setX((-(binding.vLevelPanelContainer.root.getLayoutParams().width - guideEnd)).toFloat())

            binding.lytBlack.alpha = 1f
            ViewUtils.show(binding.lytBlack)
        } else {
            binding.vLevelPanelContainer.root.setX(0f)

            binding.lytBlack.alpha = 0f
            ViewUtils.hide(binding.lytBlack)
        }
    }

    /**
     * Applies the help's effect first, then spends one use. A count of 2 becomes 1, so the next
     * tap goes through the rewarded-ad suggestion, and after that reward it becomes 0. postValue
     * is asynchronous, so a read right after still sees the old count.
     */
    private fun applyHelp(key: GameConfig.HelpTooltipType) {
        when (key) {
            GameConfig.HelpTooltipType.REFRESH -> {
                refreshAnswers()
            }
            GameConfig.HelpTooltipType.FIFTY_FIFTY -> {
                disableTwoWrongAnswers()
            }
            GameConfig.HelpTooltipType.EYE_SHOW -> {
                disableOtherAnswers()
            }
            GameConfig.HelpTooltipType.GENIUS -> {
                openGeniusDialog()
            }
            GameConfig.HelpTooltipType.TWO_ATTEMPTS -> {
                onTwoAttemptsUsed()
            }
        }
        // A null count throws here.
        val count = gameViewModel.helpCountsByKey[key]!!.value!!
        if (count == 0) {
            return
        }
        gameViewModel.helpCountsByKey[key]!!.postValue(count - 1)
    }

    private fun onTwoAttemptsUsed() {
        // The flag makes onRightAnswerDelayed keep the right answer hidden and
        // onNextQuestionDelayed resume the question after a wrong pick, and the observer marks the
        // button as selected.
        showAttemptsSelectedMessage(true)
    }

}
