package app.helpers

import android.app.Activity
import android.media.AudioManager

/**
 * Start-up settings of the main activity: the volume keys control the game's sounds and music (the
 * music stream) rather than the ringer.
 */
object StartupInitializer {

    fun initialize(activity: Activity) {
        activity.volumeControlStream = AudioManager.STREAM_MUSIC
    }
}
