package app.viewmodel

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.helpers.GameConfig
import app.helpers.LevelManager
import app.model.Level
import kotlinx.coroutines.flow.MutableStateFlow
import model.Question
import p4.ProgressListener
import ui.AnswerState

/**
 * Activity-scoped state of the running game: the ladder, the question and its answer states, the
 * help counts, the countdown and what the result dialog asked the game screen to do next.
 */
class GameViewModel : ViewModel() {

    /**
     * What the result dialog asked for. GameFragment collects it while started, runs it and sets
     * PLAYING again.
     */
    enum class GameState {
        PLAYING,
        // start a new game on the same screen: helps reset, level 0
        NEW_GAME,
        // go on with the running question and its timer
        CONTINUE,
        // go on at the same level with a fresh question and full time
        SECOND_CHANCE
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    val gameState = MutableStateFlow(GameState.PLAYING)

    // Score of the current level, shown in the game-info area
    val points = MutableLiveData<String>()
    // Score of the next level, which the current question is worth
    val title = MutableLiveData<String>()
    val levels = MutableLiveData<Int>()
    // Seconds left on the countdown
    val progress = MutableLiveData<Int>()
    val question = MutableLiveData<Question?>()
    val isTwoAttemptsSelected = MutableLiveData(false)
    val isControlsEnabled = MutableLiveData(false)
    val isDialogShowing = MutableLiveData(false)

    val answerStateMap: Map<Int, MutableLiveData<AnswerState>> = mapOf(
        0 to MutableLiveData(AnswerState.INVISIBLE),
        1 to MutableLiveData(AnswerState.INVISIBLE),
        2 to MutableLiveData(AnswerState.INVISIBLE),
        3 to MutableLiveData(AnswerState.INVISIBLE)
    )

    val helpCountsByKey: Map<GameConfig.HelpTooltipType, MutableLiveData<Int>> =
        GameConfig.HelpTooltipType.entries.associateWith { MutableLiveData(GameConfig.defaultHelpCount) }

    /**
     * 17 entries: index 0 is "nothing won yet", 16 the top prize. Levels 5, 10 and 16 are safe.
     */
    val availableLevels: List<Level> = listOf(
        0, 100, 200, 300, 500, 1000, 2000, 4000, 8000, 16000, 32000,
        64000, 125000, 250000, 500000, 750000, 1000000
    ).mapIndexed { index, prize -> Level(index, prize, index == 5 || index == 10 || index == 16) }

    var currentLevel = 0
    var rightAnswerIndex = 0
    var isMenuOpened = false
    // The index of a chosen answer whose reveal and next step have not run yet, or null
    var pendingAnswer: Int? = null
    var levelManager: LevelManager? = null

    /**
     * The assets file LevelManager reads the questions from.
     */
    val questionSource = "questions.json"

    var totalScore = 0
        private set

    private var newGameRequested = true
    private var gameStarted = false
    private var progressRunning = false
    private var secondChanceAvailable = true
    private var isGameOver = false
    private var secondChancePending = false

    val countdownTimer = CountdownTimer()

    /**
     * The countdown of one question. It runs on the main thread against a deadline, so late ticks
     * do not stretch the time, posts the seconds left to progress about every tenth of a second,
     * and calls listener.finish() when the time is up.
     */
    inner class CountdownTimer {

        // Milliseconds left
        @Volatile
        var currTime = 0L
            private set

        private var listener: ProgressListener? = null
        private var isTicking = false
        // SystemClock.uptimeMillis() at which the time is up, while ticking
        private var endAt = 0L

        private val tick = object : Runnable {
            override fun run() {
                currTime = endAt - SystemClock.uptimeMillis()
                if (currTime <= 0L) {
                    currTime = 0L
                    isTicking = false
                    progress.value = 0
                    listener?.finish()
                } else {
                    progress.value = currentProgress
                    mainHandler.postDelayed(this, minOf(TICK_MS, currTime))
                }
            }
        }

        /**
         * Seconds left, rounded up.
         */
        val currentProgress: Int
            get() = ((currTime + 999L) / 1000L).toInt()

        /**
         * Sets a full time for a new question without starting the countdown.
         */
        fun setupTime(seconds: Int) {
            currTime = seconds * 1000L
            progress.postValue(seconds)
        }

        /**
         * A full countdown of the given seconds.
         */
        fun start(seconds: Int, listener: ProgressListener) {
            mainHandler.removeCallbacks(tick)
            currTime = seconds * 1000L
            progress.value = seconds
            run(listener)
        }

        /**
         * Goes on from the time left; nothing runs when no time is left.
         */
        fun resume(listener: ProgressListener) {
            pause()
            if (currTime <= 0L) {
                return
            }
            progress.value = currentProgress
            run(listener)
        }

        /**
         * Stops the countdown and keeps the time left.
         */
        fun pause() {
            mainHandler.removeCallbacks(tick)
            if (isTicking) {
                currTime = maxOf(0L, endAt - SystemClock.uptimeMillis())
                isTicking = false
            }
        }

        private fun run(listener: ProgressListener) {
            this.listener = listener
            progressRunning = true
            isTicking = true
            endAt = SystemClock.uptimeMillis() + currTime
            listener.onProgressStarted()
            mainHandler.postDelayed(tick, minOf(TICK_MS, currTime))
        }
    }

    /**
     * Main-thread callers set the value at once; other threads post it.
     */
    fun setAnswerState(index: Int, s: AnswerState) {
        val state = answerStateMap[index] ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            state.value = s
        } else {
            state.postValue(s)
        }
    }

    fun setAnswerCorrect(index: Int) {
        setAnswerState(index, AnswerState.CORRECT_WITH_ANIMATION)
    }

    /**
     * Pauses the countdown on the main thread, after whatever is already queued there.
     */
    fun pauseProgressBarDelayed() {
        mainHandler.post { countdownTimer.pause() }
    }

    fun setProgressRunning(running: Boolean) {
        progressRunning = running
    }

    fun isProgressRunning(): Boolean = progressRunning

    fun isNewGameRequested(): Boolean = newGameRequested

    fun setNewGameRequested(requested: Boolean) {
        newGameRequested = requested
    }

    /**
     * A started game offers its second chance again.
     */
    fun setGameStarted(started: Boolean) {
        gameStarted = started
        if (started) {
            secondChanceAvailable = true
            isGameOver = false
            secondChancePending = false
        }
    }

    /**
     * 30 s for levels 0-4, 45 s for 5-9, 60 s from 10.
     */
    fun getTimeLimitBySelectedLevel(level: Int): Int {
        return when {
            level < 5 -> 30
            level < 10 -> 45
            else -> 60
        }
    }

    /**
     * Records the prize of the level just reached by a right answer.
     */
    fun setTotalScore() {
        totalScore = availableLevels[currentLevel + 1].prizeAmount
    }

    fun getCurrentLevel(levelIndex: Int): Level = availableLevels[levelIndex]

    /**
     * The last safe level at or below levelIndex, or level 0 when there is none.
     */
    fun getSavedLevel(levelIndex: Int): Level {
        for (i in levelIndex downTo 1) {
            if (availableLevels[i].mustWriteAchievement) {
                return availableLevels[i]
            }
        }
        return availableLevels[0]
    }

    fun isSecondChanceAvailable(): Boolean = secondChanceAvailable

    fun setSecondChanceVisible(visible: Boolean) {
        secondChanceAvailable = visible
    }

    /**
     * A result dialog in full view stops the countdown; "Continue" starts it again.
     */
    fun setDialogVisible(visible: Boolean) {
        isDialogShowing.value = visible
        if (visible) {
            pauseProgressBarDelayed()
            progressRunning = false
        }
    }

    /**
     * The result dialog closes; the next game screen, or "New game", starts a new game.
     */
    fun finishDialog() {
        isDialogShowing.value = false
        newGameRequested = true
    }

    /**
     * "New game" on the result dialog: a new game on the same screen.
     */
    fun requestNewGame() {
        gameState.value = GameState.NEW_GAME
    }

    /**
     * Goes on with the game: the running question when the game is not over, otherwise a fresh
     * question at the same level.
     */
    fun continueGame() {
        isDialogShowing.value = false
        if (isGameOver) {
            isGameOver = false
            secondChancePending = false
            gameState.value = GameState.SECOND_CHANCE
        } else {
            gameState.value = GameState.CONTINUE
        }
    }

    fun setGameOver(over: Boolean) {
        isGameOver = over
    }

    /**
     * Uses up the game's second chance. With continueWithSecondChance false the game waits for
     * resumeAfterAd.
     */
    fun applySecondChance(continueWithSecondChance: Boolean) {
        secondChanceAvailable = false
        isDialogShowing.value = false
        if (continueWithSecondChance) {
            isGameOver = false
            secondChancePending = false
            gameState.value = GameState.SECOND_CHANCE
        } else {
            secondChancePending = true
        }
    }

    /**
     * Hides the question and its answers until the next question is shown.
     */
    fun clearBoard() {
        question.value = null
    }

    /**
     * Goes on with a second chance that waited for an ad.
     */
    fun resumeAfterAd() {
        if (secondChancePending) {
            isGameOver = false
            secondChancePending = false
            gameState.value = GameState.SECOND_CHANCE
        }
    }

    override fun onCleared() {
        super.onCleared()
        countdownTimer.pause()
    }

    companion object {
        private const val TICK_MS = 100L
    }
}
