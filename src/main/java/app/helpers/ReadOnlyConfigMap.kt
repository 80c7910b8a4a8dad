/*
 * Exposes a fixed set of configuration values as a read-only Map. Every member delegates to one
 * map built at construction from AppConfig, a constant and a resource string.
 */
package app.helpers

import android.content.Context

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

class ReadOnlyConfigMap(private val context: Context) : Map<String, Any?> {

    private val data = mapOf<String, Any?>(
            "K_INTERSTITIAL_FREE_STEPS" to 10,
            "K_ANDROID_APP_UPDATER_SERVICE_PATH" to AppConfig.updaterUrl,
            "K_APP_CROSS_PROMOTER_ROOT_PATH" to AppConfig.adsBaseUrl,
            "K_URL_PRIVACY_POLICY" to AppConfig.privacyPolicyUrl,
            "K_DEVELOPER_MAIL_URL" to context.resources.getString(R.string.mail_url))

    override fun containsKey(key: String) = data.containsKey(key)

    override fun get(key: String) = data[key]

    override fun isEmpty() = data.isEmpty()

    override val entries get() = data.entries
    override val keys get() = data.keys
    override val size get() = data.size
    override val values get() = data.values

    /**
     * A null argument yields false without consulting data; other values are looked up normally.
     */
    override fun containsValue(value: Any?): Boolean {
        return value?.let { data.containsValue(it) } ?: false
    }

}
