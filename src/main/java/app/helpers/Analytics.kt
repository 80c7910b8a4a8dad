package app.helpers

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events of the screens. Event names follow Firebase's rule (letters, digits and
 * underscores); the screen and the item go into the event's parameters.
 */
object Analytics {

    fun logEvent(analytics: FirebaseAnalytics, screen: String, event: String) {
        analytics.logEvent("screen_event", Bundle().apply {
            putString("screen", screen)
            putString("event", event)
        })
    }

    fun logButtonClick(analytics: FirebaseAnalytics, screen: String, button: String) {
        analytics.logEvent("button_click", Bundle().apply {
            putString("screen", screen)
            putString("button", button)
        })
    }

    /**
     * A feedback mail that could not be sent. Firebase keeps at most 100 characters of a parameter
     * value, so only the start of the text is logged.
     */
    fun logEmailFailure(analytics: FirebaseAnalytics, mailText: String) {
        analytics.logEvent("email_failure", Bundle().apply {
            putString("mail_text", mailText.take(100))
        })
    }
}
