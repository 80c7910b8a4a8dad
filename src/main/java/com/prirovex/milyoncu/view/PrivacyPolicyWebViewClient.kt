package com.prirovex.milyoncu.view

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.PrivacyPolicyBinding
import util.ViewUtils

/**
 * Drives the privacy policy screen while the page loads: the progress bar while loading, the
 * page once it is loaded, or the error group (with its retry button) when the page fails.
 */
class PrivacyPolicyWebViewClient(
    private val binding: PrivacyPolicyBinding,
    private val fragment: PrivacyPolicyFragment
) : WebViewClient() {

    /**
     * Set when the page itself fails. onPageFinished also follows a failed load, and must then
     * leave the error shown.
     */
    private var hasError = false

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // A retry starts here too, so the previous error is cleared.
        hasError = false
        ViewUtils.hide(binding.groupError)
        ViewUtils.show(binding.progressBar)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The fragment's view may be gone already when the load ends after the screen closed.
        if (!hasError && fragment.view != null) {
            fragment.showWebView()
        }
    }

    /**
     * Called for failures of the page itself only, on every API level (from API 23 the newer
     * callback forwards main-frame failures here); failed images or scripts leave a readable page.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        showError()
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request?.isForMainFrame == true) showError()
    }

    private fun showError() {
        hasError = true
        with(binding) {
            ViewUtils.hide(progressBar)
            ViewUtils.makeInvisible(webView)
            ViewUtils.show(groupError)
        }
    }
}
