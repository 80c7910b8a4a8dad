package app.helpers

import android.app.Activity
import com.google.android.gms.ads.AdSize

object AdSizeHelper {

    /**
     * A banner as wide as the screen, in dp: 50 dp high on phones, 90 dp on screens at least 720 dp
     * wide.
     */
    fun getAdSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        val heightDp = if (widthDp >= 720) 90 else 50
        return AdSize(widthDp, heightDp)
    }
}
