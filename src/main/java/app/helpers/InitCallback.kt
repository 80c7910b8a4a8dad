package app.helpers

import android.util.Log
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError

/**
 * Logs how the Appodeal initialisation ended; the ad types that failed are reported one by one.
 */
class InitCallback : ApdInitializationCallback {

    override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
        if (errors.isNullOrEmpty()) {
            Log.d(GameConfig.logTag, "Appodeal initialized")
        } else {
            errors.forEach { Log.w(GameConfig.logTag, "Appodeal initialization error", it) }
        }
    }
}
