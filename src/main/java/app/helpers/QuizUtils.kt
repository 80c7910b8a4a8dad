package app.helpers

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Reads the remote-config values. Their keys and defaults are the ones ReadOnlyConfigMap sets.
 */
object QuizUtils {

    const val K_INTERSTITIAL_FREE_STEPS = "K_INTERSTITIAL_FREE_STEPS"
    const val K_ANDROID_APP_UPDATER_SERVICE_PATH = "K_ANDROID_APP_UPDATER_SERVICE_PATH"
    const val K_APP_CROSS_PROMOTER_ROOT_PATH = "K_APP_CROSS_PROMOTER_ROOT_PATH"
    const val K_URL_PRIVACY_POLICY = "K_URL_PRIVACY_POLICY"
    const val K_DEVELOPER_MAIL_URL = "K_DEVELOPER_MAIL_URL"

    /** Root URL of the cross-promotion files. */
    fun crossPromoterRootPath(rc: FirebaseRemoteConfig): String =
        rc.getString(K_APP_CROSS_PROMOTER_ROOT_PATH)

    /** URL of the app-update service. */
    fun appUpdaterServicePath(rc: FirebaseRemoteConfig): String =
        rc.getString(K_ANDROID_APP_UPDATER_SERVICE_PATH)

    /** Steps between two interstitials. */
    fun interstitialFreeSteps(rc: FirebaseRemoteConfig): Int =
        rc.getLong(K_INTERSTITIAL_FREE_STEPS).toInt()
}
