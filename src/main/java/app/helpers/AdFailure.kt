package app.helpers

/**
 * Why a rewarded ad could not open: none was loaded, or the ad network failed to show it.
 */
enum class AdFailure {
    THERE_IS_NOT_ONE_AVAILABLE,
    SHOW_FAILED
}
