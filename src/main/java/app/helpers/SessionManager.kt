package app.helpers

import android.app.Application
import android.os.SystemClock
import android.util.Log
import app.viewmodel.MainViewModel

/**
 * One play session: it starts with the main view model and ends when the view model is cleared.
 * Its length is then logged to analytics.
 */
class SessionManager(private val app: Application, private val vm: MainViewModel) {

    private val startedAt = SystemClock.elapsedRealtime()

    fun release() {
        val seconds = (SystemClock.elapsedRealtime() - startedAt) / 1000
        Log.d(GameConfig.logTag, "Session of ${app.packageName} ended after $seconds s")
        Analytics.logEvent(vm.analytics, "Session", "length_${seconds}s")
    }
}
