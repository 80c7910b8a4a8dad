package app.helpers

import android.util.Log
import app.viewmodel.MainViewModel

/**
 * Drives MainViewModel.loading, which MainActivity follows to show or hide the banner container:
 * true while a banner is loaded or shown, false when it failed or expired.
 */
class BannerCallbacks(private val mainVModel: MainViewModel) : com.appodeal.ads.BannerCallbacks {

    override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
        Log.d(GameConfig.logTag, "Banner loaded, height = $height")
        mainVModel.loading.postValue(true)
    }

    override fun onBannerFailedToLoad() {
        mainVModel.loading.postValue(false)
    }

    override fun onBannerShown() {
        mainVModel.loading.postValue(true)
    }

    override fun onBannerShowFailed() {
        mainVModel.loading.postValue(false)
    }

    override fun onBannerClicked() {
        Log.d(GameConfig.logTag, "Banner clicked")
    }

    override fun onBannerExpired() {
        mainVModel.loading.postValue(false)
    }
}
