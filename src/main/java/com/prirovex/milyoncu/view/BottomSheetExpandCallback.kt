package com.prirovex.milyoncu.view

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps the sheet expanded: a drag sends it back to STATE_EXPANDED, so it never stops half open.
 * It still closes by back or an outside tap.
 */
class BottomSheetExpandCallback(private val behavior: BottomSheetBehavior<FrameLayout>) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
