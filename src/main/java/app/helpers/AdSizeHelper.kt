package app.helpers

import android.app.Activity
import com.google.android.gms.ads.AdSize

object AdSizeHelper {

    /**
     * A banner as wide as the screen, in dp, and 50 dp high.
     */
    fun getAdSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        return AdSize((metrics.widthPixels / metrics.density).toInt(), 50)
    }
}
