/*
 * Shows a dialog that offers a rewarded-ad action and passes the user's choice on to another
 * screen. The companion's show first checks a preference for the given type, and only when it is
 * unset does create pack content, suggestType and keyBtnHelp into the arguments bundle for the
 * activity to show. onViewCreated reads them back. btn1 just closes the dialog. btn2 closes it and
 * calls the action for suggestType on the fragment tagged FRAG_GAME or FRAG_DLG_GAME. The checkbox
 * writes the same preference that show reads.
 */
package com.prirovex.milyoncu.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.binding.RewardedAdSuggestDialogBinding
import app.helpers.GameConfig
import app.helpers.GameConfig.HelpTooltipType
import app.helpers.GameConfig.RewardedAdPrefType
import app.viewmodel.MainViewModel
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

class RewardedAdSuggestFragment : DialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so reading binding
     * outside that span throws a NullPointerException.
     */
    private var _binding: RewardedAdSuggestDialogBinding? = null
    private val binding get() = _binding!!
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Closes without the state-saved check that dismiss performs, so it can be called after the
     * host has saved its state.
     */
    fun dismissSafely() {
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RewardedAdSuggestDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All three values come from the bundle written by create. If arguments is null, all three
        // are null: the text is set to null, btn2 closes without running an action, and the
        // checkbox saves nothing.
        val content = arguments?.getString("content")
        val suggestType = arguments?.let {
            // The typed getSerializable exists only from API 33. Older versions use the untyped
            // call with a safe cast, so a stored value of another type gives null instead of
            // throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    "suggestType",
                    RewardedAdPrefType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("suggestType") as? RewardedAdPrefType
            }
        }
        val keyBtnHelp = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    "keyBtnHelp",
                    HelpTooltipType::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("keyBtnHelp") as? HelpTooltipType
            }
        }

        // Swaps the default window background for a transparent one and stops taps outside the
        // dialog from closing it.
        dialog?.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog!!.setCanceledOnTouchOutside(false)

        // Reacts only to ACTION_DOWN, so one Back press closes the dialog once. Returning true
        // consumes Back, and false leaves every other key to default handling.
        dialog!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else
                false
        }

        binding.tvContent.text = content

        binding.btn1.setOnClickListener {
            Log.i(
                GameConfig.logTag,
                "onWasNotOppened, inFragDlgRewardedAdSuggest btn1 " + " activity = ${activity} "
            )
            dismiss()
        }

        // Closes first, then looks the target up by tag in parentFragmentManager. If no fragment
        // has that tag, or it is of another class, the safe cast gives null and nothing runs.
        binding.btn2.setOnClickListener {
            dismiss()
            Log.i(
                GameConfig.logTag,
                "onWasNotOppened, inFragDlgRewardedAdSuggest " + " activity = ${activity} "
            )
            // For HELP_BTNS the caller must have passed keyBtnHelp, or the non-null assertion
            // throws.
            when (suggestType) {
                RewardedAdPrefType.HELP_BTNS -> (parentFragmentManager.findFragmentByTag("FRAG_GAME") as? GameFragment)?.requestHelp(
                    keyBtnHelp!!
                )
                RewardedAdPrefType.SECOND_CHANCE -> (parentFragmentManager.findFragmentByTag("FRAG_DLG_GAME") as? GameDialogFragment)?.showSecondChanceAd()
                RewardedAdPrefType.BONUS -> (parentFragmentManager.findFragmentByTag("FRAG_DLG_GAME") as? GameDialogFragment)?.showDoublePointsAd()
                else -> {}
            }
        }

        // Saves the checkbox state under suggestType.prefKey on every change, so unchecking writes
        // false. While it is true, later show calls for this type skip the dialog.
        binding.cbDontShow.setOnCheckedChangeListener { _, isChecked ->
            suggestType?.let {
                viewModel.prefs
                    .edit()
                    ?.putBoolean(suggestType.prefKey, isChecked)
                    ?.apply()
            }
        }

    }   //END OF onViewCreated()

    companion object {

        /**
         * keyBtnHelp is required for HELP_BTNS, because both the direct path and the dialog path
         * assert it non-null. With a null activity, nothing is shown.
         */
        fun show(
            mainVModel: MainViewModel,
            activity: MainActivity?,
            content: String,
            suggestType: RewardedAdPrefType,
            keyBtnHelp: HelpTooltipType? = null
        ) {
            // Once the user has opted out, the action runs at once without the dialog. The target
            // screen is found under its tag; with no activity or no such screen, nothing runs.
            if (mainVModel.prefs.getBoolean(suggestType.prefKey, false)) {
                when (suggestType) {
                    RewardedAdPrefType.HELP_BTNS ->
                        (activity?.supportFragmentManager?.findFragmentByTag("FRAG_GAME") as? GameFragment)?.requestHelp(
                            keyBtnHelp!!
                        )
                    RewardedAdPrefType.SECOND_CHANCE ->
                        (activity?.supportFragmentManager?.findFragmentByTag("FRAG_DLG_GAME") as? GameDialogFragment)?.showSecondChanceAd()
                    RewardedAdPrefType.BONUS ->
                        (activity?.supportFragmentManager?.findFragmentByTag("FRAG_DLG_GAME") as? GameDialogFragment)?.showDoublePointsAd()
                }
                return
            }

            activity?.showDialogFragment(
                create(content, suggestType, keyBtnHelp),
                "FRAG_DLG_REWARDED_AD_SUGGEST"
            )
        }

        /**
         * Passes values through the arguments bundle, which the framework keeps when it recreates
         * the fragment. A null keyBtnHelp is stored and read back as null.
         */
        fun create(
            content: String, suggestType: RewardedAdPrefType, keyBtnHelp: HelpTooltipType?
        ): RewardedAdSuggestFragment {
            val frag = RewardedAdSuggestFragment()
            val args = Bundle()
            args.putString("content", content)
            args.putSerializable("suggestType", suggestType)
            args.putSerializable("keyBtnHelp", keyBtnHelp)
            frag.arguments = args
            return frag
        }
    }
}
