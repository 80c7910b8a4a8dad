/*
 * Shows an about screen with the installed app's version name and a support email address, both
 * read when the view is created. The view binding exists only between onCreateView and
 * onDestroyView. The mail icon and the mail text share one click handler, which sends the address
 * through the activity-scoped MainViewModel.
 */
package com.prirovex.milyoncu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.AboutFragmentBinding
import n4.BaseFragment
import helpers.supportEmail
import app.viewmodel.MainViewModel
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

class AboutFragment : BaseFragment(R.color.colors_surface_main) {

    companion object {
        fun create() = AboutFragment()
    }

    /**
     * Non-null only while the view exists; binding throws if it is read outside that window.
     */
    private var _binding: AboutFragmentBinding? = null

    private val binding get() = _binding!!
    private val viewModel by activityViewModels<MainViewModel>()

    /**
     * Shared by ivMail and tvMail so both taps post the same request; the address is looked up
     * again at click time, not taken from the text shown in tvMail.
     */
    private val mailClickHandler = { _: View ->
        viewModel.postEmailRequest(viewModel.remoteConfig.supportEmail())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return AboutFragmentBinding.inflate(inflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun onBackClick(v: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            binding.tvVersion.text =
                "${getString(R.string.acp_info_version)}: ${context?.packageManager?.getPackageInfo(it.packageName, 0)?.versionName}"
        }
        binding.btnClose.setOnClickListener { onBackClick(it) }
        binding.ivMail.setOnClickListener(mailClickHandler)
        binding.tvMail.setOnClickListener(mailClickHandler)
        binding.tvMail.text = viewModel.remoteConfig.supportEmail()
    }
}
