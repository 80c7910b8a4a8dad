package p4

/**
 * Told by the game's countdown when it starts running and when the time is up.
 */
interface ProgressListener {
    fun onProgressStarted()
    fun finish()
}
