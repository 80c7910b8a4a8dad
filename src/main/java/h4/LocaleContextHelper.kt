package h4

import android.content.Context
import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * The questions exist in French only, so the screens are held in the same language whatever the
 * device's language is.
 */
object LocaleContextHelper {

    private val appLocale: Locale = Locale.FRENCH

    /**
     * Returns a context whose resources use the app's locale. A context that already has it is
     * returned as it is.
     */
    fun wrap(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        if (ConfigurationCompat.getLocales(configuration)[0]?.language == appLocale.language)
            return context
        configuration.setLocale(appLocale)
        return context.createConfigurationContext(configuration)
    }
}
