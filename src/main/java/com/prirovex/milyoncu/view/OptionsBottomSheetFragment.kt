/*
 * Presents a bottom sheet with leaderboard and achievements entries and opens the chosen screen on
 * MainActivity once the sheet has closed. A tap only records the tapped view in selectedView and
 * dismisses. onDismiss then compares it with the two bound items and calls the matching activity
 * method, so the action waits until the sheet is gone. The dialog is forced fully expanded when
 * shown and snapped back to expanded whenever a drag starts.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.DrawerItemsBinding
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OptionsBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: DrawerItemsBinding? = null
    private val binding get() = _binding!!

    /**
     * Set by a tap and cleared in onDismiss; null means the sheet closed without an entry being
     * chosen.
     */
    private var selectedView: View? = null

    companion object {
        fun create() = OptionsBottomSheetFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's R is fully qualified because the imported R is Material's.
        setStyle(STYLE_NORMAL, fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = DrawerItemsBinding
        .inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onOptionSelected(view: View) {
        selectedView = view
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.itemLeaderboard.setOnClickListener(::onOptionSelected)
        binding.itemAcievements.setOnClickListener(::onOptionSelected)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener { di ->
            val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(sheet: View, newState: Int) {
                        // Keeps the sheet expanded while it is dragged
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            this@apply.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(sheet: View, slideOffset: Float) {}
                })
            }
        }
        return dialog
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Closes without a tap stop here, before binding is read.
        if (selectedView == null) return

        // Views are compared by reference, and the as? cast means nothing opens when the host is
        // another activity.
        if (selectedView == binding.itemLeaderboard)
            (activity as? MainActivity)?.openLeaderboards()
        else if (selectedView == binding.itemAcievements)
            (activity as? MainActivity)?.openAchievements()

        // Cleared so a later dismissal of this instance does not repeat the action.
        selectedView = null
    }

}
