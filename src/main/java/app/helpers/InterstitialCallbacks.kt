package app.helpers

/**
 * Reports the end of one interstitial to onDoAfter, exactly once: ACTION_CLOSED when it was shown
 * and closed, ACTION_WASNT_OPENED when it failed to show.
 */
class InterstitialCallbacks(private val onDoAfter: (AdResult) -> Unit) : com.appodeal.ads.InterstitialCallbacks {

    private var reported = false

    private fun report(result: AdResult) {
        if (!reported) {
            reported = true
            onDoAfter(result)
        }
    }

    override fun onInterstitialLoaded(isPrecache: Boolean) {
    }

    override fun onInterstitialFailedToLoad() {
    }

    override fun onInterstitialShown() {
    }

    override fun onInterstitialShowFailed() {
        report(AdResult.ACTION_WASNT_OPENED)
    }

    override fun onInterstitialClicked() {
    }

    override fun onInterstitialClosed() {
        report(AdResult.ACTION_CLOSED)
    }

    override fun onInterstitialExpired() {
    }
}
