/*
 * Shows a bottom sheet with two switches that toggle the sound and music flags held in the
 * activity-scoped MainViewModel. onCreateDialog attaches a show listener that expands the sheet
 * fully once it is displayed, onCreateView inflates the layout and onViewCreated wires the
 * switches. Each switch is first set from the view model; a click flips the stored flag and writes
 * it back into the switch, so the switch mirrors the stored value. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.SoundDrawerBinding
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import app.helpers.GameConfig
import app.viewmodel.MainViewModel

class SoundSettingsSheet : BottomSheetDialogFragment() {
    companion object Factory {
        fun newInstance(): SoundSettingsSheet = SoundSettingsSheet()
    }

    private var binding: SoundDrawerBinding? = null
    private val drawerBinding get() = binding!!

    /**
     * Activity-scoped, so a toggle made here stays in effect after the sheet closes and is seen by
     * other fragments of the same activity.
     */
    private val viewModel: MainViewModel by activityViewModels()

    // Shows the sheet fully expanded
    private fun expandSheet(di: DialogInterface) {
        // The cast holds because onCreateDialog returns a BottomSheetDialog; design_bottom_sheet
        // is Material's container for the sheet content, and the !! throws if it is absent.
        val dialog = di as BottomSheetDialog
        val bottomSheet: FrameLayout =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Setting STATE_EXPANDED opens the sheet at full height instead of stopping at the
        // collapsed peek height.
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        sheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
            }

            override fun onSlide(view: View, slideOffset: Float) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // The listener runs once the dialog is shown, when the sheet container is present in the
        // window.
        dialog.setOnShowListener { di -> expandSheet(di) }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SoundDrawerBinding.inflate(inflater, container, false)
        return drawerBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d(
            GameConfig.logTag,
            "FragSoundBDrawer 1,  soundOn ${viewModel.isSoundEnabled}, musicOn = ${viewModel.isMusicEnabled}"
        )

        // Setting isChecked does not fire the click listener, so seeding the switch leaves the
        // flag unchanged.
        drawerBinding.itemSound.binding.switchComponent.isChecked = viewModel.isSoundEnabled
        drawerBinding.itemSound.binding.switchComponent.setOnClickListener {
            // The flag is flipped from its stored value rather than read from the switch, then
            // pushed back into isChecked so the switch always shows what the view model holds.
            viewModel.isSoundEnabled = !viewModel.isSoundEnabled
            drawerBinding.itemSound.binding.switchComponent.isChecked = viewModel.isSoundEnabled
        }
        drawerBinding.itemMusic.binding.switchComponent.isChecked = viewModel.isMusicEnabled
        drawerBinding.itemMusic.binding.switchComponent.setOnClickListener {
            // Same flip-then-sync as the sound switch, applied to the music flag.
            viewModel.isMusicEnabled = !viewModel.isMusicEnabled
            drawerBinding.itemMusic.binding.switchComponent.isChecked = viewModel.isMusicEnabled
        }
        Log.d(
            GameConfig.logTag,
            "FragSoundBDrawer 2,  soundOn ${viewModel.isSoundEnabled}, musicOn = ${viewModel.isMusicEnabled}"
        )
    }
}
