package app.helpers

import android.app.Activity
import android.content.Context
import android.util.Log
import app.viewmodel.MainViewModel
import com.appodeal.ads.Appodeal

/**
 * The ads of the screens, shown through AdManager2 (MainViewModel.appodealManager), which wraps
 * Appodeal.
 *
 * Interstitial cadence: MainViewModel.interstitialCount counts steps (levels, helps, new games).
 * An interstitial is due once the count reaches QuizUtils.interstitialFreeSteps; when one is shown
 * the count restarts at 0. A granted reward pushes the next interstitial back by its amount.
 */
object AdManager {

    /** Shows the banner in the Appodeal container, when Appodeal is on. */
    fun initialize(activity: Activity, vm: MainViewModel) {
        if (vm.appodealManager.isEnabled()) {
            vm.appodealManager.showBanner(activity, vm)
        }
    }

    /** The banner and its container are hidden while the activity is paused. */
    fun pause(activity: Activity, vm: MainViewModel) {
        Appodeal.hide(activity, Appodeal.BANNER_VIEW)
        vm.loading.value = false
    }

    /** The banner is shown again when the activity comes back. */
    fun resume(activity: Activity, vm: MainViewModel) {
        initialize(activity, vm)
    }

    /** The activity is gone: its banner is destroyed, the container hidden and no interstitial counts as showing. */
    fun release(activity: Activity, vm: MainViewModel) {
        Appodeal.destroy(Appodeal.BANNER_VIEW)
        vm.loading.value = false
        vm.isInterstitialShowing = false
    }

    /**
     * Interstitials come from Appodeal, which loads and caches them itself once AdManager2 has
     * initialised it. AdMob is not used in this flavor (MainActivity's AdMob unit id says so), so no
     * AdMob interstitial is requested: interstitialAd stays empty and none counts as showing.
     */
    fun loadInterstitial(context: Context, vm: MainViewModel) {
        vm.interstitialAd = null
        vm.isInterstitialShowing = false
    }

    /** Shows an interstitial when one is due; the count is not changed otherwise. */
    fun showInterstitialIfNeeded(activity: Activity, vm: MainViewModel) {
        if (isInterstitialDue(vm)) {
            showInterstitial(activity, vm) { }
        }
    }

    /**
     * Rewards are granted where a rewarded video finishes (grantReward) and push the next
     * interstitial back by their whole amount, so a game screen opening only logs where the count
     * stands.
     */
    fun showRewardIfNeeded(vm: MainViewModel) {
        Log.d(GameConfig.logTag, "Interstitial count = ${vm.interstitialCount}")
    }

    /**
     * Counts one step and shows an interstitial when it is due. onDone always runs once: with the
     * ad's result, or ACTION_WASNT_OPENED when none was due or none could open.
     */
    fun showInterstitialAd(activity: Activity, vm: MainViewModel, onDone: (AdResult) -> Unit = {}) {
        vm.interstitialCount += 1
        if (isInterstitialDue(vm)) {
            showInterstitial(activity, vm, onDone)
        } else {
            onDone(AdResult.ACTION_WASNT_OPENED)
        }
    }

    /**
     * Shows an interstitial at once, whatever the count, in place of a rewarded ad that could not
     * open.
     */
    fun showInterstitialInstead(activity: Activity, vm: MainViewModel, onDone: (AdResult) -> Unit) {
        showInterstitial(activity, vm, onDone)
    }

    /**
     * Shows a rewarded video. onOpened runs when it shows; onUserRewarded then tells whether it was
     * watched to the end. onRewardFail runs instead when no video could open.
     */
    fun showAd(
        activity: Activity,
        mvm: MainViewModel,
        onOpened: () -> Unit = {},
        onUserRewarded: (Boolean) -> Unit,
        onRewardFail: (AdFailure) -> Unit
    ) {
        mvm.appodealManager.showRewardedVideo(
            activity,
            onOpened,
            { result -> onUserRewarded(result == AdResult.ACTION_REWARDED) },
            onRewardFail
        )
    }

    /** A reward earned from a rewarded video pushes the next interstitial back by amount steps. */
    fun grantReward(vm: MainViewModel, amount: Int) {
        vm.interstitialCount -= amount
        Log.d(GameConfig.logTag, "Reward granted: $amount, interstitial count = ${vm.interstitialCount}")
    }

    private fun isInterstitialDue(vm: MainViewModel): Boolean =
        vm.interstitialCount >= QuizUtils.interstitialFreeSteps(vm.remoteConfig)

    /** The count restarts only when the interstitial really opened. */
    private fun showInterstitial(activity: Activity, vm: MainViewModel, onDone: (AdResult) -> Unit) {
        vm.isInterstitialShowing = true
        vm.appodealManager.showInterstitial(activity) { result ->
            vm.isInterstitialShowing = false
            if (result != AdResult.ACTION_WASNT_OPENED) {
                vm.interstitialCount = 0
            }
            onDone(result)
        }
    }
}
