package tools

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.util.Log
import java.security.MessageDigest

object ImageLoader {

    private const val TAG = "ImageLoader"

    /**
     * Decodes an image from the app's assets, e.g. "imgs/q1.png".
     */
    fun load(context: Context, assetPath: String): Bitmap {
        return context.assets.open(assetPath).use { BitmapFactory.decodeStream(it) }
    }

    /**
     * When isEnabled, logs the SHA-1 (Base64) of each certificate the app is signed with, after
     * the message. Nothing happens otherwise.
     */
    @Suppress("DEPRECATION")
    fun printSignature(context: Context, message: String, isEnabled: Boolean) {
        if (!isEnabled) {
            return
        }
        try {
            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo?.apkContentsSigners
            } else {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            }
            signatures?.forEach { signature ->
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                Log.d(TAG, message + " " + Base64.encodeToString(md.digest(), Base64.NO_WRAP))
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.d(TAG, e.toString())
        }
    }
}
