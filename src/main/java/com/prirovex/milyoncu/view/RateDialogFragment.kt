/*
 * Shows a five-star rating dialog whose body switches between three looks: an initial one with a
 * disabled submit button, a "bad" one with a message field, and a "good" one with a store hint.
 * The chosen state and star index live in a fragment-scoped RateStateViewModel, so onViewCreated
 * can redraw the same look after the view is rebuilt. A star tap sets the state and redraws
 * through showBadState or showGoodState, and both end in updateStars, which records the star
 * index. Submitting marks the dialog as acted on in shared preferences, sends a feedback email
 * through the activity-scoped MainViewModel and dismisses, opening the store page for good
 * ratings.
 */
package com.prirovex.milyoncu.view

import android.animation.LayoutTransition
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.prirovex.milyoncu.view.RateDialogFragment.RateState.BAD
import com.prirovex.milyoncu.view.RateDialogFragment.RateState.GOOD
import com.prirovex.milyoncu.view.RateDialogFragment.RateState.INIT
import app.binding.RateDialogBinding
import utils.getDrawable
import utils.hide
import utils.setTextAppearance
import utils.show
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import app.helpers.GameConfig
import app.helpers.SnackbarHelper
import app.viewmodel.MainViewModel
import app.viewmodel.RateStateViewModel

class RateDialogFragment : DialogFragment() {
    /**
     * Returns a fresh instance with no arguments set; the dialog's state comes from the view
     * models instead.
     */
    companion object RateDialogFactory {
        fun create(): RateDialogFragment = RateDialogFragment()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; dialogBinding throws if it is read
     * outside that window.
     */
    private var binding: RateDialogBinding? = null
    private val dialogBinding get() = binding!!

    /**
     * Scoped to this fragment, so dlgState and savedStar outlive a recreated view, for example
     * after rotation.
     */
    private val stateViewModel: RateStateViewModel by viewModels()
    /**
     * Shared with the host activity; supplies preferences, app package, player info and the
     * feedback sender.
     */
    private val rateViewModel: MainViewModel by activityViewModels()

    /**
     * Filled in star 1 to star 5 order, so an array index equals the zero-based star index used by
     * the click handlers and updateStars.
     */
    lateinit var stars: Array<ImageView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before the layout is inflated and returned, because requestFeature must be called
        // before the window gets its content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE);
        dialog?.setCanceledOnTouchOutside(true)
        // Closes on the key-down of Back only and returns true to consume it; other keys and
        // key-up events return false so default handling continues.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        dismiss()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
        binding = RateDialogBinding.inflate(inflater, container, false)
        return dialogBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animates size changes of the main layout for 300 ms when groups are shown or hidden;
        // CHANGING must be enabled explicitly because LayoutTransition leaves it off by default,
        // and mainLayout must already carry a LayoutTransition.
        val layoutTransition = dialogBinding.mainLayout.layoutTransition
        layoutTransition.setDuration(300L)
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        stars = arrayOf(
            dialogBinding.btnStar1,
            dialogBinding.btnStar2,
            dialogBinding.btnStar3,
            dialogBinding.btnStar4,
            dialogBinding.btnStar5
        )

        Log.d(GameConfig.logTag, "Rate Dlg DlgState = ${stateViewModel.dlgState}")
        // Redraws the saved look; after a rotation with star 4 picked, dlgState is GOOD and
        // savedStar is 3, so the good look with four coloured stars returns.
        when (stateViewModel.dlgState) {
            INIT -> showInitState()
            BAD -> showBadState(stateViewModel.savedStar)
            GOOD -> showGoodState(stateViewModel.savedStar)
        }

        // The state is stored before redrawing, so submitRating later reads the state that matches
        // the last star tapped.
        val badClick: (Int) -> Unit = { star ->
            stateViewModel.dlgState = BAD
            showBadState(star)
        }

        val goodClick: (Int) -> Unit = { star ->
            stateViewModel.dlgState = GOOD
            showGoodState(star)
        }

        // The first three stars ask for a message, the last two lead to the Play Store
        dialogBinding.btnStar1.setOnClickListener { badClick(0) }
        dialogBinding.btnStar2.setOnClickListener { badClick(1) }
        dialogBinding.btnStar3.setOnClickListener { badClick(2) }
        dialogBinding.btnStar4.setOnClickListener { goodClick(3) }
        dialogBinding.btnStar5.setOnClickListener { goodClick(4) }
        dialogBinding.btnSubmit.setOnClickListener { submitRating() }
        dialogBinding.btnLater.setOnClickListener { dismiss() }
    }

    private fun submitRating() {
        // The acted flag is written before the state is checked, so it is set for both the bad and
        // the good outcome.
        rateViewModel.prefs.edit()?.putBoolean(GameConfig.rateDlgActedKey, true)?.apply()

        // savedStar is zero-based, so the fifth star (index 4) is reported as star 5.
        val star = stateViewModel.savedStar + 1
        val app_id = rateViewModel.appPackage
        val subject: String = "RateMessage - star:$star, app_id:$app_id"

        when (stateViewModel.dlgState) {
            // Submit is disabled in the INIT look, so reaching this branch means the state and the
            // view disagree.
            INIT -> throw RuntimeException(
                "The sate must not be INIT. Check it. " +
                        "Current state = $stateViewModel.dlgState"
            )
            BAD -> {
                // The typed text comes from the message field, which only the bad look shows.
                val message_body = dialogBinding.etYourMessage.text
                val message: String = """
                        star = "$star",
                        message_body = "$message_body",
                        app_id = "$app_id",
                        player_name = "${rateViewModel.player?.displayName}",
                        player_id = "${rateViewModel.player?.playerId}"
                    """.trimIndent()
                rateViewModel.sendFeedbackEmail(subject, message)
                // The cast requires the host activity to be MainActivity.
                SnackbarHelper.showSnackBarMessage(
                    requireActivity() as MainActivity,
                    resources.getString(R.string.dlg_rate_after_send),
                    GameConfig.fadeMs
                )
                dismiss()
            }
            GOOD -> {
                val message_body = "Play Store opened"
                val message: String = """
                        star = "$star",
                        message_body = "$message_body",
                        app_id = "$app_id",
                        player_name = "${rateViewModel.player?.displayName}",
                        player_id = "${rateViewModel.player?.playerId}"
                    """.trimIndent()
                rateViewModel.sendFeedbackEmail(subject, message)
                // The dialog is dismissed before the store page opens; the safe cast skips opening
                // it when the host is not MainActivity.
                dismiss()
                (activity as? MainActivity)?.openStorePage()
            }
        }
    }

    /**
     * Turns submit into an enabled Send button, shows the smile and message field, hides the store
     * hint, then colours the stars up to the given index.
     */
    private fun showBadState(star: Int) {
        val binding = dialogBinding

        binding.btnSubmit.text = resources.getString(R.string.dlg_rate_btn_send)
        setTextAppearance(binding.btnSubmit, R.style.MyButtonActiveForDialog)
        binding.btnSubmit.setBackgroundResource(R.drawable.new_shp_bg_btn_dlg_active_with_effect)
        binding.btnSubmit.isEnabled = true

        binding.groupSmile.show()
        binding.tvMessageForPlayStore.hide()
        binding.groupEtYourMessage.show()

        updateStars(star)
    }

    /**
     * Mirrors the bad look, except the button opens the store and the store hint replaces the
     * message field.
     */
    fun showGoodState(star: Int) {
        val binding = dialogBinding

        binding.btnSubmit.text = resources.getString(R.string.dlg_rate_btn_open_play_store)
        setTextAppearance(binding.btnSubmit, R.style.MyButtonActiveForDialog)
        binding.btnSubmit.setBackgroundResource(R.drawable.new_shp_bg_btn_dlg_active_with_effect)
        binding.btnSubmit.isEnabled = true

        binding.groupSmile.show()
        binding.tvMessageForPlayStore.show()
        binding.groupEtYourMessage.hide()

        updateStars(star)
    }

    /**
     * Leaves the stars as laid out and does not touch savedStar, since no rating has been picked
     * yet.
     */
    private fun showInitState() {
        val binding = dialogBinding

        binding.btnSubmit.text = resources.getString(R.string.cmnd_verb_btn_continue)
        setTextAppearance(binding.btnSubmit, R.style.MyButtonDisabledForDialog)
        binding.btnSubmit.setBackgroundResource(R.drawable.new_shp_bg_btn_dlg_disabled)
        binding.btnSubmit.isEnabled = false

        binding.groupSmile.hide()
        binding.tvMessageForPlayStore.hide()
        binding.groupEtYourMessage.hide()

    }

    /**
     * Picks the star icon, smile, text style and caption by zero-based index; index 2 yields the
     * neutral set, and indexes 3 and 4 share one text style.
     */
    private fun updateStars(star: Int) {
        val binding: RateDialogBinding = dialogBinding

        val colorStar = when (star) {
            0 -> R.drawable.icons_rate_dlg_star_very_bad
            1 -> R.drawable.icons_rate_dlg_star_bad
            2 -> R.drawable.icons_rate_dlg_star_neutral
            3 -> R.drawable.icons_rate_dlg_star_good
            4 -> R.drawable.icons_rate_dlg_star_excellent
            else -> 0
        }
        val colorSmile = when (star) {
            0 -> R.drawable.icons_rate_dlg_smile_very_bad
            1 -> R.drawable.icons_rate_dlg_smile_bad
            2 -> R.drawable.icons_rate_dlg_smile_neutral
            3 -> R.drawable.icons_rate_dlg_smile_good
            4 -> R.drawable.icons_rate_dlg_smile_excellent
            else -> 0
        }
        val applyStyle = when (star) {
            0 -> R.style.CustomRateTextsVeryBad
            1 -> R.style.CustomRateTextsBad
            2 -> R.style.CustomRateTextsNeutral
            3 -> R.style.CustomRateTextsGoodExcellentDark
            4 -> R.style.CustomRateTextsGoodExcellentDark
            else -> 0
        }
        val strSmile = when (star) {
            0 -> R.string.dlg_rate_smile_txt_very_bad
            1 -> R.string.dlg_rate_smile_txt_bad
            2 -> R.string.dlg_rate_smile_txt_neutral
            3 -> R.string.dlg_rate_smile_txt_good
            4 -> R.string.dlg_rate_smile_txt_excellent
            else -> 0
        }

        binding.ivSmile.setImageDrawable(getDrawable(resources, colorSmile, context?.theme))
        setTextAppearance(binding.tvSmile, applyStyle)
        binding.tvSmile.text = resources.getString(strSmile)

        // Stars up to and including the picked one take the rating icon and the rest the plain
        // one; for index 2, stars 0 to 2 are coloured and 3 and 4 stay plain.
        stars.forEachIndexed { index, imageView ->
            if (index <= star)
                imageView.setImageDrawable(getDrawable(resources, colorStar, context?.theme))
            else
                imageView.setImageDrawable(getDrawable(resources, R.drawable.icons_rate_dlg_star, context?.theme))
        }
        // Saved here so submitRating and a later view rebuild see the last drawn rating.
        stateViewModel.savedStar = star
    }

    /**
     * INIT before any star tap; BAD after stars 1 to 3; GOOD after stars 4 and 5.
     */
    enum class RateState { INIT, GOOD, BAD }
}
