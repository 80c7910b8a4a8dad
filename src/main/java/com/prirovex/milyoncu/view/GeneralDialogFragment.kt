/*
 * Builds a reusable confirmation dialog whose title, body, button labels and DialogType arrive
 * through the arguments bundle from create. onViewCreated reads them back, styles the window and
 * wires the buttons. The type decides whether back dismisses the dialog and what the primary
 * button does after dismissing. The primary action reaches app state through the activity-scoped
 * MainViewModel, either writing a preference or signing out, while the secondary button just
 * dismisses.
 */
package com.prirovex.milyoncu.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.binding.GeneralDialogBinding
import common.DialogType
import utils.hide
import app.helpers.GameConfig
import app.viewmodel.MainViewModel
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

class GeneralDialogFragment : DialogFragment() {

    private var _binding: GeneralDialogBinding? = null
    private val binding get() = _binding!!
    private val viewModel by activityViewModels<MainViewModel>()

    companion object GeneralDialogFactory {
        fun create(
            title: String,
            content: String,
            btn1Txt: String,
            btn2Txt: String?,
            dlgGeneralType: DialogType
        ): GeneralDialogFragment {
            return GeneralDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                    putString("btn1Txt", btn1Txt)
                    putString("btn2Txt", btn2Txt)
                    // DialogType is stored as a Serializable, so it must stay serializable for the
                    // bundle to save and restore it.
                    putSerializable("dlgGeneralType", dlgGeneralType)
                }
            }
        }
    }

    /**
     * Side effect of the primary button. The permission type stores 1 under facebookPermissionKey,
     * sign-out calls signOut, and every other type does nothing.
     */
    private fun handleDialogType(dlgGeneralType: DialogType?) {
        when (dlgGeneralType) {
            DialogType.DLG_GENERAL_PERMISSION_PUBLISH_ACTIONS -> {
                viewModel.prefs.edit()?.putInt(GameConfig.facebookPermissionKey, 1)?.apply()
            }

            DialogType.DLG_GENERAL_GOOGLE_SIGN_OUT -> {
                viewModel.signOut()
            }

            else -> Unit
        }
    }

    private fun onExtraDismiss() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GeneralDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("title")
        val content = arguments?.getString("content")
        val btn1Txt = arguments?.getString("btn1Txt")
        val btn2Txt = arguments?.getString("btn2Txt")
        // getSerializable with a class argument exists from API 33; older versions use the untyped
        // call, where as? yields null instead of throwing if the stored value is not a DialogType.
        val dlgGeneralType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable("dlgGeneralType", DialogType::class.java)
        else arguments?.getSerializable("dlgGeneralType") as? DialogType

        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.setOnKeyListener { di: DialogInterface, keyCode: Int, event: KeyEvent ->
            onBackKey(dlgGeneralType, di, keyCode, event)
        }

        binding.tvTitle.text = title
        binding.tvContent.text = content

        // btn1Txt is non-null in create, so btn1 is hidden only if the argument is missing from
        // the bundle.
        if (btn1Txt != null) {
            binding.btn1.setOnClickListener {
                onPrimaryClick(dlgGeneralType, it)
            }
            binding.btn1.text = btn1Txt
        } else binding.btn1.hide()

        // Passing null as btn2Txt to create is how a single-button dialog is made.
        if (btn2Txt != null) {
            binding.btn2.setOnClickListener(::onSecondaryClick)
            binding.btn2.text = btn2Txt
        } else binding.btn2.hide()
    }

    private fun onBackKey(
        dlgGeneralType: DialogType?,
        di: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Back is consumed on key-down for every type, but only DLG_GENERAL_DEFAULT is dismissed;
        // for any other type, including a null one, the dialog stays open.
        return if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (dlgGeneralType == DialogType.DLG_GENERAL_DEFAULT) dismiss()
            true
        } else false
    }

    private fun onPrimaryClick(dlgGeneralType: DialogType?, v: View?) {
        // Dismissing comes before the side effect, so for DLG_GENERAL_GOOGLE_SIGN_OUT the dialog
        // is already closing when signOut runs.
        dismiss()
        handleDialogType(dlgGeneralType)
    }

    private fun onSecondaryClick(v: View?) {
        dismiss()
        onExtraDismiss()
    }

    /**
     * dismissAllowingStateLoss does not throw when the host's state has already been saved, so
     * callers can close the dialog late, at the cost of the dismissal possibly not being kept in
     * saved state.
     */
    fun dismissSafely() {
        dismissAllowingStateLoss()
    }


}
