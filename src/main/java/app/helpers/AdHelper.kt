package app.helpers

import android.app.Application
import com.google.android.gms.ads.MobileAds
import app.viewmodel.MainViewModel

/**
 * The AdMob side of the ads. AdMob serves only when Appodeal is switched off (MainActivity then
 * shows the AdMob container), so the AdMob SDK is started only in that case.
 */
class AdHelper {

    fun initialize(app: Application, vm: MainViewModel) {
        if (!vm.appodealManager.isEnabled()) {
            MobileAds.initialize(app)
        }
    }
}
