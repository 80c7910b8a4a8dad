package helpers

import app.helpers.QuizUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Address the feedback mail goes to. */
fun FirebaseRemoteConfig.supportEmail(): String = getString(QuizUtils.K_DEVELOPER_MAIL_URL)

/** Page the privacy-policy screen loads. */
fun FirebaseRemoteConfig.privacyPolicyUrl(): String = getString(QuizUtils.K_URL_PRIVACY_POLICY)
