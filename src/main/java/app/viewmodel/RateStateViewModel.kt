package app.viewmodel

import androidx.lifecycle.ViewModel
import com.prirovex.milyoncu.view.RateDialogFragment

/**
 * State of the rate dialog that must survive its recreation: the mode and the last star tapped.
 */
class RateStateViewModel : ViewModel() {

    var dlgState: RateDialogFragment.RateState = RateDialogFragment.RateState.INIT

    /**
     * 0-based index of the last star tapped; only read once a star has been tapped.
     */
    var savedStar: Int = 0
}
