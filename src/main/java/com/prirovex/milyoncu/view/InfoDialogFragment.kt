/*
 * Shows a help dialog with an OK button and records in preferences that the help has been seen.
 * The flag is written in onDismiss, so closing by OK or by back both set helpDlgOpenedKey to true,
 * while outside taps do not close it. Preferences are reached through the activity-scoped
 * MainViewModel.
 */
package com.prirovex.milyoncu.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.binding.HelpInfoDialogBinding
import app.helpers.GameConfig
import app.viewmodel.MainViewModel
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

class InfoDialogFragment : DialogFragment() {

    private var _binding: HelpInfoDialogBinding? = null
    private val binding get() = _binding!!
    private val viewModel by activityViewModels<MainViewModel>()

    companion object {
        fun create(): InfoDialogFragment {
            return InfoDialogFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = HelpInfoDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener(::onBackKey)

        binding.btnOk.setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    /**
     * Runs on every dismissal, so the flag is set however the dialog closes. apply writes
     * asynchronously, and if edit() returns null the write is skipped.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.prefs.edit()?.putBoolean(GameConfig.helpDlgOpenedKey, true)?.apply()
    }

    /**
     * Consumes the back key-down and dismisses, which reaches onDismiss and stores the flag; other
     * keys and the key-up pass through.
     */
    private fun onBackKey(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            true
        } else false
    }

}
