package utils

import android.content.Context
import android.content.pm.PackageManager

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object AppUtils {

    private const val TIMEOUT_MS = 10_000

    /**
     * True when a package with this name is installed on the device.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Joins a root URL and a file path with exactly one slash between them. A path that is already
     * a full http(s) URL is returned as it is.
     */
    fun buildUrl(root: String, path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path
        }
        return root.trimEnd('/') + "/" + path.trimStart('/')
    }

    /**
     * Blocking GET of a text resource (UTF-8); call it off the main thread. Any answer other than
     * 200 throws IOException.
     */
    fun readText(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        try {
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP $code for $url")
            }
            return connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
