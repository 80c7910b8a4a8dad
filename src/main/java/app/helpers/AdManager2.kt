/*
 * Wraps the Appodeal SDK behind an enable flag and an app key, both read from resources when the
 * manager is built. initialize starts the SDK only when that flag is set. Each show method
 * registers a fresh callback object before showing. The interstitial and rewarded paths first
 * check that an ad is loaded; if none is, they report straight to the caller's callback and show
 * nothing.
 */
package app.helpers

import android.app.Activity
import android.content.Context

import com.appodeal.ads.Appodeal

import app.viewmodel.MainViewModel

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

class AdManager2(private val context: Context) {

    private val appodealEnabled = context.resources.getBoolean(R.bool.appodeal_is_enabled)
    private val appKey = context.resources.getString(R.string.appodeal_app_key)


    fun initialize(activity: Activity) {
        if (appodealEnabled) {
            // 135: Interstitial = 3, Banner = 4, RewardedVideo = 128
            Appodeal.initialize(activity, appKey, 135, InitCallback())
            // Runs only inside the enabled branch, right after initialize, so it has no effect
            // when ads are disabled.
            Appodeal.muteVideosIfCallsMuted(true)
        }
    }


    fun isEnabled(): Boolean {
        return appodealEnabled
    }


    fun showBanner(act: Activity, mainVModel: MainViewModel) {
        Appodeal.setBannerCallbacks(BannerCallbacks(mainVModel))
        Appodeal.show(act, Appodeal.BANNER_VIEW)
    }


    /**
     * With nothing loaded, onDoAfter gets ACTION_WASNT_OPENED at once; otherwise it is handed to
     * InterstitialCallbacks.
     */
    fun showInterstitial(act: Activity, onDoAfter: (AdResult) -> Unit) {
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.setInterstitialCallbacks(InterstitialCallbacks(onDoAfter))
            Appodeal.show(act, Appodeal.INTERSTITIAL)
        } else
            onDoAfter(AdResult.ACTION_WASNT_OPENED)
    }


    fun showRewardedVideo(act: Activity, onOpened: () -> Unit, onClosed: (AdResult) -> Unit, onWasntOpened: (AdFailure) -> Unit) {
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
            Appodeal.setRewardedVideoCallbacks(RewardedVideoCallbacks(onClosed, onWasntOpened, onOpened))
            Appodeal.show(act, Appodeal.REWARDED_VIDEO)
        } else {
            onWasntOpened(AdFailure.THERE_IS_NOT_ONE_AVAILABLE)
        }
    }

}
