package app.helpers

/**
 * How a shown ad ended: closed (interstitial, or rewarded without the reward), closed with the reward
 * earned, or never opened.
 */
enum class AdResult {
    ACTION_CLOSED,
    ACTION_REWARDED,
    ACTION_WASNT_OPENED
}
