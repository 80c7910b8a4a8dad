package app.helpers

/**
 * Reports one rewarded video: onOpened when it shows, then onClosed once, with ACTION_REWARDED when
 * it was watched to the end (the reward is earned) and ACTION_CLOSED otherwise. A video that fails
 * to show reports onWasntOpened instead.
 */
class RewardedVideoCallbacks(
    private val onClosed: (AdResult) -> Unit,
    private val onWasntOpened: (AdFailure) -> Unit,
    private val onOpened: () -> Unit
) : com.appodeal.ads.RewardedVideoCallbacks {

    private var rewarded = false
    private var reported = false

    override fun onRewardedVideoLoaded(isPrecache: Boolean) {
    }

    override fun onRewardedVideoFailedToLoad() {
    }

    override fun onRewardedVideoShown() {
        onOpened()
    }

    override fun onRewardedVideoShowFailed() {
        if (!reported) {
            reported = true
            onWasntOpened(AdFailure.SHOW_FAILED)
        }
    }

    override fun onRewardedVideoFinished(amount: Double, currency: String?) {
        rewarded = true
    }

    override fun onRewardedVideoClosed(finished: Boolean) {
        if (!reported) {
            reported = true
            onClosed(if (rewarded || finished) AdResult.ACTION_REWARDED else AdResult.ACTION_CLOSED)
        }
    }

    override fun onRewardedVideoExpired() {
    }

    override fun onRewardedVideoClicked() {
    }
}
