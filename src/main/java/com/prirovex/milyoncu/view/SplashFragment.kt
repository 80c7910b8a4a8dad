/*
 * Shows the splash layout for two seconds and then either swaps in the start screen or closes the
 * activity. onViewCreated launches a coroutine that waits `delayMillis` and then checks the shared
 * `running` flag. The back-key listener installed in onResume is the only code that clears that
 * flag. If back is pressed during the wait, the activity is finished at once and the coroutine
 * finishes it again instead of committing StartFragment.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import h4.LocaleContextHelper
import app.helpers.GameConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import n4.BaseFragment

class SplashFragment : BaseFragment() {

    companion object {
        fun newInstance() = SplashFragment()
    }

    /**
     * Wait time in milliseconds before leaving the splash; it is converted to Long where it is
     * passed to delay.
     */
    private val delayMillis = 2000 //2 * 1000 Milliseconds = 2 seconds
    /**
     * Starts true and only the back key sets it false; it is read once, when the delay ends.
     */
    private var running = true

    override fun onAttach(context: Context) {
        // The base class receives the context wrapped by LocaleContextHelper rather than the raw
        // host context.
        super.onAttach(LocaleContextHelper.wrap(context))
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.i(GameConfig.logTag, "Frag Splash on cretae called")

        return inflater.inflate(R.layout.new_frag_splash, container, false)
    }

override fun onResume() {
    super.onResume()
    Log.i(GameConfig.logTag, "Frag Splash on resumeGame called")
    // A view's key listener only receives events while that view has focus, so the root is made
    // focusable in touch mode and asked for focus first.
    requireView().isFocusableInTouchMode = true
    requireView().requestFocus()
    requireView().setOnKeyListener { _, keyCode, keyEvent ->
        Log.i(GameConfig.logTag, "Frag game on key listener")

        // Back closes the app and stops the pending switch to the start screen
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    activity?.finish()
                    // Clearing the flag makes the pending coroutine take the finish branch instead
                    // of showing StartFragment.
                    running = false
                    // Returning true consumes the back press so it is not handled again elsewhere.
                    true
                }
                else -> false
            }
        } else {
            // Key-up and other actions fall through unhandled, so back acts only once, on its down
            // event.
            false
        }
    }
}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch(Dispatchers.Main) {
                delay(delayMillis.toLong())

                if (running) {
                    Log.i(GameConfig.logTag, "Frag Splash on programRunning = true FragStart created")
                    // commitAllowingStateLoss lets the replacement go through even if the activity
                    // has already saved its state during the delay.
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.container, StartFragment.newInstance(), "FRAG_START")
                        ?.commitAllowingStateLoss()
                    Log.i(GameConfig.logTag, "Activity replace frag called")
                } else {
                    Log.i(GameConfig.logTag, "Activity replace Finish called")
                    // Only this exception type is caught and logged; any other exception from
                    // finish propagates.
                    try {
                        activity?.finish()
                    } catch (exc: com.google.android.gms.tasks.RuntimeExecutionException) {
                        Log.d(GameConfig.fragExcLogTag, exc.message, exc)
                    }
                }
        }


    }


}
