/*
 * Shows the end-of-round dialog of a quiz game for four cases: won, lost, time up and exit. The
 * case and the level index come in through newInstance. onViewCreated reads these arguments, wires
 * the buttons, then calls setDialogState. That call either rebuilds the full content with
 * updateDialogContent or switches to a minimized feedback panel. Per-dialog state lives in a
 * fragment-scoped DialogStateViewModel: view mode, points multiplier, bonus flag, report flag and
 * score-saved flag. Effects on the game and the player go through the activity-scoped
 * GameViewModel and MainViewModel. Rewarded ads for doubling points or a second chance report back
 * through callbacks, and when a network is present a failed ad falls back to an interstitial.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.GameDialogBinding
import app.helpers.AdFailure
import app.helpers.AdManager
import app.helpers.AdResult
import app.helpers.GameConfig
import app.helpers.SnackbarHelper
import h4.LocaleContextHelper
import utils.getDrawable
import utils.hide
import utils.show
import utils.tintBackground
import app.viewmodel.DialogStateViewModel
import app.viewmodel.GameViewModel
import app.viewmodel.MainViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GameDialogFragment : DialogFragment() {


    /**
     * FIRST is the full result content, and SECOND is the minimized panel with the restore and
     * report controls; setDialogState switches between them.
     */
    enum class DialogState {
        FIRST, SECOND
    }


    /**
     * Picks the title, tint, button labels and visible sections in updateDialogContent, and the
     * action of each button. Any other value, including null, makes updateDialogContent throw.
     */
    enum class DialogType {
        TYPE_WON,
        TYPE_LOST,
        TYPE_EXIT,
        TYPE_TIME_END
    }


    companion object GameDialogFactory {
        /**
         * Stores both values in the arguments bundle, which outlives recreation. The keys
         * "levelIndex" and "dlgType" must match the ones read back in onViewCreated.
         */
        fun newInstance(levelIndex: Int, dlgType: DialogType): GameDialogFragment {
            val fragment = GameDialogFragment()
            val args = Bundle()
            args.putInt("levelIndex", levelIndex)
            args.putSerializable("dlgType", dlgType)
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * Activity-scoped, so game changes made here, such as continueGame or applySecondChance, reach
     * the screen hosting the dialog.
     */
    private val gameViewModel: GameViewModel by activityViewModels()
    private val playerViewModel: MainViewModel by activityViewModels()
    /**
     * Fragment-scoped, so mode, multiplier, bonus, report and score-saved flags survive view
     * recreation and are restored through setDialogState at the end of onViewCreated.
     */
    private val dialogStateViewModel: DialogStateViewModel by viewModels()
    /**
     * Stays null until onViewCreated reads the arguments, so nothing that switches on it should
     * run before then.
     */
    private var dlgType: DialogType? = null
    private var levelIndex: Int = 0
    /**
     * Set only between onCreateView and onDestroyView; getBinding fails with a
     * NullPointerException outside that window.
     */
    private var binding: GameDialogBinding? = null

    private fun updateBonusButton(
        isEnabled: Boolean,
        secondChanceIsAvailable: Boolean,
        inWonMode: Boolean = false
    ) {
        val buttonsLayout = getBinding().content.buttons

        // The bonus is hidden below level index 4, and also while a second chance is offered,
        // except in the won dialog. For example, a lost dialog at index 6 with a second chance
        // available hides it, while a won dialog at index 6 shows it.
        if ((secondChanceIsAvailable && !inWonMode) || levelIndex < 4) {
            buttonsLayout.btnBonus.hide()
            return
        }

        buttonsLayout.btnBonus.show()
        Log.i(GameConfig.logTag, "bonusIsEnabled = " + isEnabled)
        // Written only when the button is shown; the early return above leaves the stored flag
        // unchanged.
        dialogStateViewModel.setBonusEnabled(isEnabled)

        if (isEnabled) {
            buttonsLayout.btnBonus.isEnabled = true
            buttonsLayout.btnBonus.image = getDrawable(
                resources,
                R.drawable.icons_game_dlg_btn_coins_bag,
                context?.theme
            )
            buttonsLayout.btnBonus.enabledTextColor = true
        } else {
            buttonsLayout.btnBonus.isEnabled = false
            buttonsLayout.btnBonus.image = getDrawable(
                resources,
                R.drawable.icons_game_dlg_btn_coins_bag_disabled,
                context?.theme
            )
            buttonsLayout.btnBonus.enabledTextColor = false
        }


    }

    private fun setSecondChanceVisible(visible: Boolean) {
        val buttonsLayout = getBinding().content.buttons
        gameViewModel.setSecondChanceVisible(visible)
        if (visible)
            buttonsLayout.btnSecondChance.show()
        else
            buttonsLayout.btnSecondChance.hide()

    }

    // Shows the won layout with the maximum score
    private fun setupWonLayout() {
        // Unlike the TYPE_WON branch of updateDialogContent, this shows the bonus as enabled
        // without touching the stored bonus flag, and hides the minimize control.
        val dialogView = getBinding().content

        dialogView.root.show()
        getBinding().feedback.root.hide()
        tintBackground(
            dialogView.root.background,
            resources,
            R.color.colors_custom_gamedlg_background_shadow
        )

        dialogView.titleText.text = resources.getString(R.string.txt_winner)
        tintBackground(
            dialogView.messageBackground.background,
            resources,
            R.color.colors_custom_correct_message_background
        )

        dialogView.buttons.btnGD1.name = resources.getString(R.string.btn_home)
        dialogView.buttons.btnGD2.name = resources.getString(R.string.btn_new_game)

        dialogView.currentLevelLayout.root.show()
        dialogView.currentLevelLayout.tvEarned.text = GameConfig.maxscoreText
        dialogView.savedLevelLayout.root.hide()
        dialogView.buttons.btnSecondChance.hide()
        dialogView.minimizeLayout.root.hide()
        dialogView.buttons.btnBonus.show()
        dialogView.buttons.btnBonus.image = getDrawable(
            resources,
            R.drawable.icons_game_dlg_btn_coins_bag,
            context?.theme
        )
        dialogView.buttons.btnBonus.enabledTextColor = true
    }

    /**
     * Rebuilds the full view from the dialog type, the level index and the stored multiplier. It
     * is called again after doubling, so every shown amount passes through formatPoints and picks
     * up the new multiplier.
     */
    private fun updateDialogContent() {

        val dialogView = getBinding().content
        // Both levels come from gameViewModel for the same levelIndex; only the exit branch shows
        // the saved level.
        val currentLevel = gameViewModel.getCurrentLevel(levelIndex)
        val lastSavedLevel = gameViewModel.getSavedLevel(levelIndex)

        when (dlgType) {
            DialogType.TYPE_WON -> {

                dialogView.titleText.text = resources.getString(R.string.txt_winner)
                tintBackground(
                    dialogView.messageBackground.background,
                    resources,
                    R.color.colors_custom_correct_message_background
                )

                dialogView.buttons.btnGD1.name = resources.getString(R.string.btn_home)
                dialogView.buttons.btnGD2.name =
                    resources.getString(R.string.btn_new_game)


                dialogView.currentLevelLayout.root.show()
                dialogView.currentLevelLayout.tvEarned.text =
                    formatPoints(currentLevel.prizeAmount)
                dialogView.savedLevelLayout.root.hide()

                dialogView.buttons.btnSecondChance.hide()
                dialogView.minimizeLayout.root.show()

                // inWonMode makes updateBonusButton ignore second-chance availability, so a won
                // dialog at a high enough level always offers the bonus.
                updateBonusButton(
                    isEnabled = dialogStateViewModel.getBonusEnabled(),
                    secondChanceIsAvailable = gameViewModel.isSecondChanceAvailable(),
                    inWonMode = true
                )

            }
            DialogType.TYPE_LOST -> {

                dialogView.titleText.text = resources.getString(R.string.txt_loser)
                tintBackground(
                    dialogView.messageBackground.background,
                    resources,
                    R.color.colors_custom_wrong_message_background
                )

                dialogView.buttons.btnGD1.name = resources.getString(R.string.btn_home)
                dialogView.buttons.btnGD2.name =
                    resources.getString(R.string.btn_new_game)


                dialogView.currentLevelLayout.root.show()
                dialogView.currentLevelLayout.tvEarned.text =
                    formatPoints(currentLevel.prizeAmount)
                dialogView.savedLevelLayout.root.hide()

                // Also mirrors the visibility into gameViewModel through setSecondChanceVisible,
                // which the won and exit branches skip by hiding the button directly.
                setSecondChanceVisible(gameViewModel.isSecondChanceAvailable())
                dialogView.minimizeLayout.root.show()

                updateBonusButton(
                    isEnabled = dialogStateViewModel.getBonusEnabled(),
                    secondChanceIsAvailable = gameViewModel.isSecondChanceAvailable()
                )

            }
            DialogType.TYPE_TIME_END -> {

                dialogView.titleText.text = resources.getString(R.string.txt_time_end)
                tintBackground(
                    dialogView.messageBackground.background,
                    resources,
                    R.color.colors_custom_wrong_message_background
                )

                dialogView.buttons.btnGD1.name = resources.getString(R.string.btn_home)
                dialogView.buttons.btnGD2.name =
                    resources.getString(R.string.btn_new_game)


                dialogView.currentLevelLayout.root.show()
                dialogView.currentLevelLayout.tvEarned.text =
                    formatPoints(currentLevel.prizeAmount)
                dialogView.savedLevelLayout.root.hide()

                setSecondChanceVisible(gameViewModel.isSecondChanceAvailable())
                // The time-up dialog has no minimize control, so it cannot reach the feedback
                // panel through minimizeLayout.
                dialogView.minimizeLayout.root.hide()

                updateBonusButton(
                    isEnabled = dialogStateViewModel.getBonusEnabled(),
                    secondChanceIsAvailable = gameViewModel.isSecondChanceAvailable()
                )

            }
            DialogType.TYPE_EXIT -> {

                dialogView.titleText.text = resources.getString(R.string.txt_do_you_want_exit)
                tintBackground(
                    dialogView.messageBackground.background,
                    resources,
                    R.color.colors_custom_correct_message_background
                )

                Log.i(GameConfig.logTag, "lvlCurrentMoney index= " + lastSavedLevel.index())
                // A saved level with index 0 has nothing to bank, so the first button offers to
                // end instead of to take points.
                dialogView.buttons.btnGD1.name =
                    if (lastSavedLevel.index() == 0) resources.getString(R.string.cmnd_verb_btn_end)
                    else resources.getString(R.string.cmnd_verb_btn_take_points)

                dialogView.buttons.btnGD2.name =
                    resources.getString(R.string.cmnd_verb_btn_continue)


                dialogView.buttons.btnGD2.image =
                    getDrawable(resources, R.drawable.icons_game_dlg_btn_play, context?.theme)


                // Exit is the only type that shows both the saved amount, which the first button
                // pays out, and the current amount.
                dialogView.savedLevelLayout.root.show()
                dialogView.savedLevelLayout.tvCurrent.text =
                    formatPoints(lastSavedLevel.prizeAmount)

                dialogView.currentLevelLayout.root.show()
                dialogView.currentLevelLayout.tvEarned.text =
                    formatPoints(currentLevel.prizeAmount)
                dialogView.buttons.btnSecondChance.hide()
                dialogView.minimizeLayout.root.hide()

                // Exit hides the bonus directly instead of through updateBonusButton, so the
                // stored bonus flag is not touched.
                dialogView.buttons.btnBonus.hide()

            }
            else -> throw UnsupportedOperationException("FragDlgGame DlgType not set correctly. Please set int on opening")
        }
    }



    /**
     * Public accessor for the root view; like getBinding, it may only be called while the view
     * exists.
     */
    fun getRootLayout(): ConstraintLayout {
        return getBinding().root
    }


    private fun getBinding(): GameDialogBinding {
        return binding!!
    }

    /**
     * Scales the level's prize by the stored multiplier and returns it as plain digits. For
     * example, 250 with multiplier 2 gives "1000" only if the prize is 500; 250 gives "500".
     */
    private fun formatPoints(initialPoints: Int): String {
        return (initialPoints * dialogStateViewModel.getPointsMultiplier()).toString()
    }

    private fun saveAndSubmitScore(sendEarned: Boolean) {

        // The flag is set before the points are added, so a second tap before the dialog closes
        // adds nothing. sendEarned=false takes the last saved level instead of the current one, as
        // the exit dialog does.
        if (dialogStateViewModel.getScoreSaved()) return
        dialogStateViewModel.setScoreSaved(true)
        // true takes the level just reached (result dialogs), false the last saved level (exit
        // dialog).
        val level = gameViewModel.let {
            if (sendEarned) it.getCurrentLevel(levelIndex)
            else it.getSavedLevel(levelIndex)
        }

        // The multiplier is passed at this moment, so points doubled before the tap are credited
        // doubled.
        playerViewModel.addPoints(level, dialogStateViewModel.getPointsMultiplier())

    }

    /**
     * Stores the state first and then reads it back, so the view always matches what the view
     * model holds. This matters when onViewCreated restores a saved mode.
     */
    private fun setDialogState(dlgState: DialogState) {
        dialogStateViewModel.setDialogState(dlgState)
        when (dialogStateViewModel.getDialogState()) {
            DialogState.SECOND -> {
                // Redraws the report icon and label from the stored flag, since the feedback panel
                // may be shown on a freshly created view.
                setQuestionReported(dialogStateViewModel.getQuestionReported())

                tintBackground(
                    getBinding().root.background,
                    resources,
                    R.color.colors_custom_gamedlg_backgroundshadow_minimized
                )
                getBinding().content.root.hide()
                getBinding().feedback.root.show()
                // Tells the game that the dialog is minimized, so it does not count as visible
                // while the panel is showing.
                gameViewModel.setDialogVisible(false)
            }
            DialogState.FIRST -> {
                // Returning to FIRST redraws the content completely instead of relying on the
                // earlier views, so changes made while minimized, such as a new multiplier,
                // appear.
                updateDialogContent()

                tintBackground(
                    getBinding().root.background,
                    resources,
                    R.color.colors_custom_gamedlg_background_shadow
                )
                getBinding().content.root.show()
                getBinding().feedback.root.hide()

                gameViewModel.setDialogVisible(true)
            }
        }
    }

    /**
     * Requires the host activity to be a MainActivity, otherwise the cast throws. The result goes
     * to handleDoublePointsAdResult, and a failure goes to onDoublePointsAdFailed.
     */
    fun showDoublePointsAd() {
        AdManager.showAd(
            activity = requireActivity() as MainActivity,
            mvm = playerViewModel,
            onUserRewarded = { isRewarded -> handleDoublePointsAdResult(isRewarded)},
            onRewardFail = { adFailType -> onDoublePointsAdFailed(adFailType)}
        )
    }

    /**
     * Shared by the rewarded path and the interstitial fallback.
     */
    private fun applyDoublePoints() {
        dialogStateViewModel.setPointsMultiplier(2)
        updateBonusButton(false, gameViewModel.isSecondChanceAvailable())
        // Repeats the flag write because updateBonusButton returns early without writing it when
        // the button is hidden. The redraw below then reads false for the bonus.
        dialogStateViewModel.setBonusEnabled(false)
        // The redraw then shows every amount doubled, for example a prize of 250 as "500".
        updateDialogContent()
    }

    /**
     * The argument is false only on the ad-failure path, where the game later resumes through
     * resumeAfterAd.
     */
    private fun dismissWithSecondChance(isContinueWithSecondChance: Boolean = true) {
        // Hides the button and clears the game's visibility flag before the game state changes, so
        // the offer cannot be taken twice.
        setSecondChanceVisible(false)

        when (dlgType) {
            DialogType.TYPE_LOST -> {
                // For a lost game, setting game over and applying the second chance run in a
                // coroutine on the main thread, at once when already there, so they are done before
                // the dialog is dismissed and before a fallback ad that cannot open resumes the game.
                lifecycleScope.launch(Dispatchers.Main.immediate) {
                    gameViewModel.setGameOver(true)
                    gameViewModel.applySecondChance(isContinueWithSecondChance)
                }
            }
            // For time up there is no applySecondChance call: the board is cleared and play
            // continues directly, whatever the argument.
            DialogType.TYPE_TIME_END -> {
                gameViewModel.setGameOver(true)
                gameViewModel.clearBoard()
                gameViewModel.continueGame()
            }
            else -> {
                // Any other type only records the exception and still falls through to the
                // dismissal below.
                FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("Second Chance have not to be visible in this type of DlgGame. dlgType = $dlgType"))
            }
        }
        // Allows state loss because this can run from an ad callback after the activity has saved
        // its state.
        dismissAllowingStateLoss()
    }

    override fun onAttach(context: Context) {
        // The superclass receives the wrapped context from LocaleContextHelper instead of the raw
        // one.
        super.onAttach(LocaleContextHelper.wrap(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.FragDlgGameStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GameDialogBinding.inflate(inflater, container, false)

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding here keeps a destroyed view from being held; getBinding fails
        // after this point until the view is recreated.
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = getBinding()
        super.onViewCreated(view, savedInstanceState)

        // Arguments always exist when the fragment is built through newInstance; otherwise this
        // throws.
        val args = arguments!!
        levelIndex = args.getInt("levelIndex")

        // From API 33 the typed getSerializable is used; older versions use the untyped call with
        // a safe cast. An unexpected value leaves dlgType null, and updateDialogContent then
        // throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            dlgType = args
                .getSerializable("dlgType", DialogType::class.java)
        } else {
            @Suppress("DEPRECATION")
            dlgType = args.getSerializable("dlgType") as? DialogType
        }

        // The dialog exists by onViewCreated because a DialogFragment builds it before creating
        // the view.
        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation

        // A transparent window background lets only the layout's tinted background show.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Touching outside does not close the dialog, so leaving always goes through a button or
        // the back key.
        dialog!!.setCanceledOnTouchOutside(false)
        // Back key restores the full dialog when minimized, and closes it only for the exit dialog
        dialog!!.setOnKeyListener(
            DialogInterface.OnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            // Back is consumed in both views. In the full view it dismisses only
                            // the exit dialog, and the game goes on as with "Continue", so result
                            // dialogs ignore back.
                            when (dialogStateViewModel.getDialogState()) {
                                DialogState.FIRST -> {
                                    if (dlgType == DialogType.TYPE_EXIT) {
                                        dismiss()
                                        gameViewModel.continueGame()
                                    }
                                }
                                DialogState.SECOND -> {
                                    setDialogState(DialogState.FIRST)
                                }
                            }
                            return@OnKeyListener true
                        }
                    }
                }
                // Key-up events and all other keys return false, so the default handling still
                // applies to them.
                false
            }

        )


        // First button: home for result dialogs; end or take points for exit.
        binding.content.buttons.btnGD1.setOnClickListener {
            // dismiss can throw IllegalStateException once state is saved; the exception is
            // recorded and the dialog is closed allowing state loss.
            try {
                dismiss()
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                dismissAllowingStateLoss()
            }
            // finishDialog runs for every type before the score is saved and the back press leaves
            // the game.
            gameViewModel.finishDialog()


            when (dlgType) {
                DialogType.TYPE_WON -> {
                    saveAndSubmitScore(true)
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                DialogType.TYPE_LOST -> {
                    saveAndSubmitScore(true)
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                DialogType.TYPE_TIME_END -> {
                    saveAndSubmitScore(true)
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                DialogType.TYPE_EXIT -> {
                    // Exit pays out only the saved level, using the label chosen in
                    // updateDialogContent.
                    saveAndSubmitScore(false)
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                // A null type skips saving and only navigates back.
                null -> {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }

        }

        binding.content.buttons.btnGD2.setOnClickListener {
            when (dlgType) {
                DialogType.TYPE_WON, DialogType.TYPE_LOST, DialogType.TYPE_TIME_END -> {
                    // A new game counts toward the interstitial counter before
                    // showInterstitialIfNeeded runs below.
                    playerViewModel.interstitialCount++
                    saveAndSubmitScore(true)
                    gameViewModel.finishDialog()
                    gameViewModel.requestNewGame()
                    (activity as? MainActivity)?.showRateDialogIfNeeded(false)

                }
                DialogType.TYPE_EXIT -> {
                    gameViewModel.continueGame()
                }
                null -> {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }

            // Runs for every type, including exit and null, and always before the dismissal.
            AdManager.showInterstitialIfNeeded(requireActivity(), playerViewModel)
            dismiss()
        }

        // Both ad buttons only open the suggestion dialog with a preference type. The ad itself is
        // started through showSecondChanceAd or showDoublePointsAd.
        binding.content.buttons.btnSecondChance.setOnClickListener {

            val suggestText = resources.getString(R.string.dlg_rewarded_ad_suggest_game_txt)
            RewardedAdSuggestFragment.show(
                playerViewModel,
                activity as? MainActivity,
                suggestText,
                GameConfig.RewardedAdPrefType.SECOND_CHANCE
            )

        }

        binding.content.buttons.btnBonus.setOnClickListener {

            val suggestText = resources.getString(R.string.dlg_rewarded_ad_suggest_game_txt)
            RewardedAdSuggestFragment.show(
                playerViewModel,
                activity as? MainActivity,
                suggestText,
                GameConfig.RewardedAdPrefType.BONUS
            )

        }


        // Only reachable where minimizeLayout is shown: the won and lost dialogs.
        binding.content.minimizeLayout.root.setOnClickListener {
            setDialogState(DialogState.SECOND)
        }

        binding.feedback.restoreButton.setOnClickListener {
            setDialogState(DialogState.FIRST)
        }

        // The report flag blocks a second report; once it is set, a snackbar is shown instead of
        // the feedback dialog.
        val reportFun: (View) -> Unit = {
            if (!dialogStateViewModel.getQuestionReported()) {
                (activity as? MainActivity)?.showDialogFragment(
                    QuestionFeedbackDialogFragment.newInstance(),
                    "FRAG_DLG_QUESTION_FEEDBACK"
                )
            } else {
                SnackbarHelper.showFragmentSnackBar(
                    this,
                    getString(R.string.dlg_game_question_has_already_been_complained),
                    GameConfig.hideMs
                )
            }
        }

        binding.feedback.reportButton.setOnClickListener { reportFun(it) }
        binding.feedback.reportLabel.setOnClickListener { reportFun(it) }


        // Must run after the arguments are read, because the FIRST path calls updateDialogContent,
        // which needs dlgType and levelIndex. The stored state makes a recreated view come back in
        // the same mode.
        setDialogState(dialogStateViewModel.getDialogState())


        // In test mode the won layout replaces whatever the dialog type produced, since it is
        // applied after the normal setup.
        if (playerViewModel.isTestMode) {
            setupWonLayout()
        }

    }

    /**
     * Public so the flag and its look can be set from outside; it stores the flag, which reportFun
     * and setDialogState read later.
     */
    fun setQuestionReported(questionHasBeenReported: Boolean) {
        val feedbackLayout = getBinding().feedback

        dialogStateViewModel.setQuestionReported(questionHasBeenReported)

        if (questionHasBeenReported) {
            feedbackLayout.reportIcon.setImageDrawable(
                getDrawable(
                    resources,
                    R.drawable.icons_game_dlg_minimize_feedback_btn_disabled,
                    context?.theme
                )
            )
            feedbackLayout.reportLabel.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colors_on_surface_disabled, null
                )
            )
        } else {
            feedbackLayout.reportIcon.setImageDrawable(
                getDrawable(
                    resources,
                    R.drawable.icons_game_dlg_minimize_feedback_btn,
                    context?.theme
                )
            )
            feedbackLayout.reportLabel.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.colors_on_surface_high_emphasis, null
                )
            )

        }
    }

    /**
     * Same flow as showDoublePointsAd, but the result is routed to the second-chance handlers. It
     * also needs a MainActivity host.
     */
    fun showSecondChanceAd() {
        AdManager.showAd(
            activity = requireActivity() as MainActivity,
            mvm = playerViewModel,
            onUserRewarded = { isRewarded -> handleSecondChanceAdResult(isRewarded)},
            onRewardFail = { adFailType -> onSecondChanceAdFailed(adFailType)}
        )
    }

    private fun onDoublePointsAdFailed(adFailType: AdFailure) {
        // Fallback when the first ad fails. With a network, an interstitial is shown and the game
        // resumes doubled whatever the result. An ad that never opened also counts toward
        // interstitials. Without a network, only a snackbar is shown.
        if (SnackbarHelper.isNetworkConnected(activity)) {
            AdManager.showInterstitialInstead(requireActivity(), playerViewModel) { result ->
                if (result == AdResult.ACTION_WASNT_OPENED) {
                    playerViewModel.interstitialCount++
                }
                applyDoublePoints()
            }
        } else {
            SnackbarHelper.showFragmentSnackBar(
                this,
                getString(R.string.txt_message_ad_need_an_internet_connection) + " " +
                        getString(R.string.txt_fail_internet_connection),
                GameConfig.fadeMs
            )
        }
    }

    /**
     * Only a completed ad doubles the points; otherwise the user is told to finish the ad and the
     * bonus stays available.
     */
    private fun handleDoublePointsAdResult(isRewarded: Boolean) {
        Log.d(GameConfig.logTag, "Ad Rewarded = " + isRewarded)
        if (isRewarded) {
            applyDoublePoints()
            // Applied after applyDoublePoints, so the view shows the doubled points before the reward
            // is granted.
            AdManager.grantReward(playerViewModel, 2)
            SnackbarHelper.showFragmentSnackBar(
                this,
                getString(R.string.dlg_game_points_were_doubled),
                GameConfig.showMs
            )
        } else {
            SnackbarHelper.showFragmentSnackBar(
                this,
                getString(R.string.txt_message_ad_need_to_complete),
                GameConfig.hideMs
            )
        }
    }

    /**
     * With a network, the dialog is closed first, without applying the second chance. The
     * interstitial callback resumes the game whether or not the ad opened, and an ad that never
     * opened adds to the interstitial count. Without a network, only a snackbar is shown and the
     * dialog stays open.
     */
    private fun onSecondChanceAdFailed(adFailType: AdFailure) {
        if (SnackbarHelper.isNetworkConnected(activity)) {
            dismissWithSecondChance(false)
            AdManager.showInterstitialInstead(requireActivity(), playerViewModel) { result ->
                if (result == AdResult.ACTION_WASNT_OPENED) {
                    playerViewModel.interstitialCount++
                }
                gameViewModel.resumeAfterAd()
            }
        } else {
            SnackbarHelper.showFragmentSnackBar(
                this,
                getString(R.string.txt_message_ad_need_an_internet_connection) + " " +
                        getString(R.string.txt_fail_internet_connection),
                GameConfig.fadeMs
            )
        }
    }

    /**
     * A completed ad closes the dialog with the second chance applied and grants the reward after
     * dismissal. An incomplete one keeps the dialog open and shows a snackbar.
     */
    private fun handleSecondChanceAdResult(isRewarded: Boolean) {
        Log.d(GameConfig.logTag, "Ad Rewarded = " + isRewarded)
        if (isRewarded) {
            dismissWithSecondChance()
            AdManager.grantReward(playerViewModel, 2)
        } else {
            SnackbarHelper.showFragmentSnackBar(
                this,
                getString(R.string.txt_message_ad_need_to_complete),
                GameConfig.hideMs
            )
        }
    }
}
