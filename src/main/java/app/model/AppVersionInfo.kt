package app.model

/**
 * The installed app's version and the device it runs on; deviceInfo reads
 * "manufacturer#model#Android release".
 */
data class AppVersionInfo(
    val packageName: String,
    val versionName: String,
    val versionCode: Long,
    val apiLevel: Int,
    val deviceInfo: String
)
