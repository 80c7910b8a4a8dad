package aau

import android.util.Log

import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.lifecycleScope

import com.prirovex.milyoncu.view.MainActivity

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException

import app.helpers.GameConfig
import app.helpers.SnackbarHelper
import utils.AppUtils

/**
 * The app updater: asks the updater service for the latest version code of this package and,
 * when it is newer than the installed one, offers the store page through a snackbar.
 */
class AauController {

    private lateinit var activity: MainActivity
    private lateinit var servicePath: String

    fun init(activity: MainActivity, servicePath: String) {
        this.activity = activity
        this.servicePath = servicePath
    }

    /**
     * The answer for a package is `<servicePath>/<packageName>.json` with a `versionCode`. The
     * request runs off the main thread; an unreachable service or an unreadable answer is only
     * logged.
     */
    fun start() {
        val packageName = activity.packageName
        val installedVersion = PackageInfoCompat.getLongVersionCode(
            activity.packageManager.getPackageInfo(packageName, 0))

        activity.lifecycleScope.launch {
            val latestVersion = withContext(Dispatchers.IO) {
                try {
                    JSONObject(AppUtils.readText(AppUtils.buildUrl(servicePath, "$packageName.json")))
                        .getLong("versionCode")
                } catch (e: IOException) {
                    Log.w(GameConfig.logTag, "Update check failed: ${e.message}")
                    null
                } catch (e: JSONException) {
                    Log.w(GameConfig.logTag, "Update answer not readable: ${e.message}")
                    null
                }
            }
            if (latestVersion != null && latestVersion > installedVersion) {
                SnackbarHelper.showSnackBarWithAction(activity,
                    activity.getString(R.string.aau_update_available),
                    GameConfig.milisForStopAction,
                    activity.getString(R.string.aau_btn_update)) { activity.openStorePage() }
            }
        }
    }
}
