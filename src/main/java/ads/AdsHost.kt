package ads

/**
 * The activity side of the cross-promoter and the app updater: they receive the activity in their
 * init and call back on it through AdsListener.
 */
object AdsHost {

    interface AdsListener {

        /**
         * Called once the cross-promoter has finished its first load (list or failure), so the
         * update check starts after it.
         */
        fun startAauController()

        /**
         * The user chose to leave (Yes in the exit dialog, or a dialog shown with finishAfter).
         */
        fun onBackRequested()

        /**
         * A promotion dialog closed without a request to leave.
         */
        fun onAdsClosed()
    }
}
