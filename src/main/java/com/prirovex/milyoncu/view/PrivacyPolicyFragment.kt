/*
 * Shows the privacy policy page, whose URL comes from remote config, in a WebView with a progress
 * bar, an error group with a retry button, and OK and close buttons that both go back. The cache
 * mode is chosen from the network state when the view is created. The WebView's client is a
 * PrivacyPolicyWebViewClient that receives the binding and this fragment. showWebView and
 * loadPrivacyPolicy are public so that other code can reveal the page or reload it.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.fragment.app.activityViewModels
import n4.BaseFragment
import app.binding.PrivacyPolicyBinding
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import app.helpers.GameConfig
import app.helpers.SnackbarHelper
import helpers.privacyPolicyUrl
import util.ViewUtils
import app.viewmodel.MainViewModel

class PrivacyPolicyFragment : BaseFragment(R.color.colors_surface_main) {

    private val viewModel: MainViewModel by activityViewModels()

    private var binding: PrivacyPolicyBinding? = null
    private val _binding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's view is created first and then discarded; the fragment returns the root
        // of its own binding.
        super.onCreateView(inflater, container, savedInstanceState).also {
            binding = PrivacyPolicyBinding.inflate(inflater, container, false)
        }
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(_binding) {
            webView.run {
                // 1-- set webView settings --
                settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                settings.allowFileAccess = true
                settings.javaScriptEnabled = true
                webChromeClient = WebChromeClient()

                // When online, the page loads normally; when offline, cached content is used
                // first, so a page loaded before can still appear.
                if (SnackbarHelper.isNetworkConnected(activity)) {
                    settings.cacheMode = WebSettings.LOAD_DEFAULT
                    Log.i(GameConfig.logTag, "-----PrivacyPol Settings, LOAD_DEFAULT")
                } else {
                    settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                    Log.i(GameConfig.logTag, "-----PrivacyPol Settings, LOAD_CACHE_ELSE_NETWORK")
                }

                // 2-- hide error group --
                ViewUtils.hide(groupError)

                // 3-- set webView client --
                webViewClient = PrivacyPolicyWebViewClient(this@with, this@PrivacyPolicyFragment)

                // 4-- load privacy policy --
                loadPrivacyPolicy()
            }

            btnOk.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            btnClose.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            btnRetry.setOnClickListener {
                // Retrying reloads the same remote-config URL and does not reset the error group
                // here.
                loadPrivacyPolicy()
            }
        }
    }

    /**
     * Hides the spinner and the error group and reveals the WebView with ViewUtils.reveal rather
     * than show.
     */
    fun showWebView() {
        with(_binding) {
            ViewUtils.hide(progressBar)
            ViewUtils.reveal(webView)
            ViewUtils.hide(groupError)
        }
    }

    fun loadPrivacyPolicy() {
        // The URL is read from remote config on each call, so a retry uses the current value.
        _binding.webView.loadUrl(viewModel.remoteConfig.privacyPolicyUrl())
    }

    companion object {
        fun newInstance(): PrivacyPolicyFragment = PrivacyPolicyFragment()
    }
}
