package app.viewmodel

import androidx.lifecycle.ViewModel
import com.prirovex.milyoncu.view.GameDialogFragment

/**
 * State of one result dialog that must survive its recreation: which view shows, the bonus
 * button, the points multiplier, whether the question was reported and whether the points were
 * saved.
 */
class DialogStateViewModel : ViewModel() {

    private var currentState = GameDialogFragment.DialogState.FIRST
    private var bonus = true
    private var multiplier = 1
    private var reported = false
    private var saved = false

    fun getDialogState(): GameDialogFragment.DialogState = currentState

    fun setDialogState(state: GameDialogFragment.DialogState) {
        currentState = state
    }

    fun getBonusEnabled(): Boolean = bonus

    fun setBonusEnabled(enabled: Boolean) {
        bonus = enabled
    }

    fun getPointsMultiplier(): Int = multiplier

    fun setPointsMultiplier(multiplier: Int) {
        this.multiplier = multiplier
    }

    fun getQuestionReported(): Boolean = reported

    fun setQuestionReported(reported: Boolean) {
        this.reported = reported
    }

    fun getScoreSaved(): Boolean = saved

    fun setScoreSaved(saved: Boolean) {
        this.saved = saved
    }
}
