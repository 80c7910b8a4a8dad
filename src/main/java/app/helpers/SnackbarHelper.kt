/*
 * Holds UI and device helpers, chiefly a snackbar builder. Each public show method picks an anchor
 * view and flags, then calls showSnackBar. That method hides the Material Snackbar's own text and
 * background and inserts an inflated layout with two variants, snackBar1 and snackBar2. Other
 * helpers build a game SoundPool, turn a code point into a String and check connectivity.
 */
package app.helpers

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.Snackbar
import com.prirovex.milyoncu.view.GameDialogFragment
import com.prirovex.milyoncu.view.MainActivity

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

import utils.getDrawableCompat
import utils.makeGone
import utils.makeInvisible
import utils.makeVisible

object SnackbarHelper {

    /**
     * shiftUpForAdmob defaults to true and isWhiteBg to false, so callers that omit them get a bar
     * raised above the admob container.
     */
    private fun showSnackBar(
            activity: MainActivity,
            view: View,
            message: String,
            length: Int,
            actionLabel: String?,
            listener: () -> Unit,
            shiftUpForAdmob: Boolean = true,
            isWhiteBg: Boolean = false) {

        val snack = Snackbar.make(view, "", length)
        val snackBarView = snack.view

        // The bottom margin is the admob container's current height when shifting, else 0; a
        // container not yet laid out reports 0, leaving the bar unshifted.
        var heightOfAdmob = 0
        if (shiftUpForAdmob) {
            heightOfAdmob = activity.admobContainer.height
            Log.i(GameConfig.logTag, "SnackBar text lytAdmob.height = $heightOfAdmob")
        }

        // The cast requires FrameLayout.LayoutParams on the snackbar view; any other type throws
        // ClassCastException.
        val params = snackBarView.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, 0, 0, heightOfAdmob)
        snackBarView.setLayoutParams(params)

        val textView = snackBarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)

        // The built-in text and background are made invisible and transparent so only the custom
        // layout shows, though the hidden text is still filled.
        textView.makeInvisible()
        snackBarView.background = activity.resources.getDrawableCompat(R.color.transparent, null)
        textView.text = "$message---------------------------------${actionLabel ?: ""}"

        // Custom content replaces the default snackbar text
        val newSnackLayout = activity.layoutInflater.inflate(R.layout.new_snack_bar_container, null)

        val snackBar1 = newSnackLayout.findViewById<ConstraintLayout>(R.id.snackBar1)
        val snackBar2 = newSnackLayout.findViewById<ConstraintLayout>(R.id.snackBar2)
        if (isWhiteBg) {
            snackBar1.background = activity.resources.getDrawableCompat(R.drawable.new_shp_bg_snackbar_light, null)
            snackBar2.background = activity.resources.getDrawableCompat(R.drawable.new_shp_bg_snackbar_light, null)
        }

        val txtMessage1 = newSnackLayout.findViewById<TextView>(R.id.txtMessage1)
        val txtMessage2 = newSnackLayout.findViewById<TextView>(R.id.txtMessage2)
        txtMessage1.setText(message)
        txtMessage2.setText(message)

        val btnAction1 = newSnackLayout.findViewById<TextView>(R.id.btnAction1)
        val btnAction2 = newSnackLayout.findViewById<TextView>(R.id.btnAction2)
        // Both variants start gone; only the no-action branch makes one visible here, while the
        // action branch hands both to SnackbarCallback.
        snackBar1.makeGone()
        snackBar2.makeGone()

        // A null or empty label counts as no action.
        if (actionLabel.isNullOrEmpty().not()) {
            btnAction1.text = actionLabel
            btnAction2.text = actionLabel

            fun onSnackActionClicked(listener: () -> Unit, snack: Snackbar, view: View) {
                listener()
                snack.dismiss()
            }

            // One handler serves both buttons, so either variant runs the listener and then
            // dismisses the snackbar.
            val dispatchClick: (View) -> Unit = { onSnackActionClicked(listener, snack, it) }
            btnAction1.setOnClickListener { dispatchClick(it) }
            btnAction2.setOnClickListener { dispatchClick(it) }

            snack.addCallback(SnackbarCallback(activity, txtMessage1, snackBar2, snackBar1))
        }
        else {
            // Without an action, snackBar1 is shown with its button invisible and the listener is
            // never wired.
            snackBar1.makeVisible()
            btnAction1.makeInvisible()
        }

        // Index 0 makes the custom layout the first child of the snackbar layout.
        val snackBarSnackLayout = snackBarView as Snackbar.SnackbarLayout
        snackBarSnackLayout.addView(newSnackLayout, 0)

        snack.show()
    }


    /**
     * maxStreams caps how many sounds the returned pool can play at once.
     */
    fun createSoundPool(maxStreams: Int): SoundPool {

        val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()

        return SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(maxStreams)
                .build()
    }

    fun codePointToString(codePoint: Int): String {
        // Code points above 0xFFFF become a surrogate pair, so 0x1F600 gives a two-char String; an
        // invalid code point throws IllegalArgumentException.
        return String(Character.toChars(codePoint))
    }

    fun isNetworkConnected(localContext: Activity?): Boolean {
        val connMgr = localContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A null activity or missing service yields false; true needs an active network that
        // reports isConnected.
        return connMgr?.activeNetworkInfo != null && connMgr?.activeNetworkInfo?.isConnected == true
    }



    fun showFragmentSnackBar(fragDlgGame: GameDialogFragment, message: String, lengthLong: Int) {
        // requireActivity throws if the fragment is detached, and the cast fails unless the host
        // is MainActivity; the bar anchors to the fragment root with no admob shift.
        showSnackBar(
            activity = fragDlgGame.requireActivity() as MainActivity,
            view = fragDlgGame.getRootLayout(),
            message = message,
            length = lengthLong,
            actionLabel = null,
            listener = { },
            shiftUpForAdmob = false,
            isWhiteBg = false)
    }

    // call from activity
    fun showSnackBarMessage(activity: MainActivity, message: String, lengthLong: Int) {
        // With no action label, the defaults raise this bar above the admob container.
        showSnackBar(
                activity = activity,
                view = activity.container,
                message = message,
                length = lengthLong,
                actionLabel = null,
                listener = { })
    }

    fun showSnackBarWithAction(activity: MainActivity, message: String, lengthLong: Int, actionLabel: String?, listener: () -> Unit) {
        // A null or empty actionLabel gives the same plain bar as showSnackBarMessage, and
        // listener is then ignored.
        showSnackBar(
                activity = activity,
                view = activity.container,
                message = message,
                length = lengthLong,
                actionLabel = actionLabel,
                listener = listener)
    }
}
