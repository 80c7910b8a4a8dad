package app.events

import com.prirovex.milyoncu.view.GameDialogFragment

/** Asks MainActivity to show the result dialog of one kind for one level index. */
data class GameDialogRequest(val kind: GameDialogFragment.DialogType, val levelIndex: Int)
