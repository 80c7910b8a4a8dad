package app.helpers

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import com.prirovex.milyoncu.view.MainActivity

/**
 * Picks the variant of an action snackbar before it shows: snackBar1 puts the message and the action
 * on one row, snackBar2 puts the action under the message. The row variant is used while the message
 * fits in the two thirds of the screen width left beside the action.
 */
class SnackbarCallback(
    activity: MainActivity,
    txtMessage1: TextView,
    snackBar2: ConstraintLayout,
    snackBar1: ConstraintLayout
) : Snackbar.Callback() {

    init {
        val messageSpace = activity.resources.displayMetrics.widthPixels * 2f / 3f
        val messageWidth = txtMessage1.paint.measureText(txtMessage1.text.toString())
        if (messageWidth <= messageSpace) {
            snackBar1.visibility = View.VISIBLE
        } else {
            snackBar2.visibility = View.VISIBLE
        }
    }
}
