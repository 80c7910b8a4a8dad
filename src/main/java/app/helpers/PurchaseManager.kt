package app.helpers

import android.app.Application

/**
 * One purchase manager for the whole app, created on first use.
 */
class PurchaseManager private constructor(private val application: Application) {

    companion object {
        @Volatile
        private var instance: PurchaseManager? = null

        fun getInstance(application: Application): PurchaseManager =
            instance ?: synchronized(this) {
                instance ?: PurchaseManager(application).also { instance = it }
            }
    }
}
