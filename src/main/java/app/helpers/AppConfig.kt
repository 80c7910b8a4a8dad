package app.helpers

/**
 * Server addresses and file names of the app. The maker's servers cannot be reached from here, so
 * every URL points at the stand-in server on this machine (stubs/server), which listens on
 * serverPort.
 */
object AppConfig {

    const val serverPort = 18080
    const val serverUrl = "http://localhost:$serverPort/"

    /** Root of the cross-promotion files: versionFileName and programListFileName live under it. */
    const val adsBaseUrl = "${serverUrl}acp/"

    /** Service the update check asks for the latest version code of a package. */
    const val updaterUrl = "${serverUrl}aau/"

    const val privacyPolicyUrl = "${serverUrl}privacy_policy.html"

    const val versionFileName = "version.json"
    const val programListFileName = "programs.json"

    /** VK page id; null hides the VK item of the social sheet. */
    val pkId: String? = null

    /** Twitter screen name of the app. */
    const val appIdentifier = "JeudeQuizIntellectuel"

    /** Facebook page name of the app. */
    const val appPackageName = "fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel"
}
