/*
 * Shows one image, loaded from the URL passed to newInstance, in a dialog with a transparent
 * background. The URL travels through the fragment arguments under "strImageUrl": newInstance
 * writes it and onViewCreated reads it back and hands it to Glide. A tap on the content, a tap
 * outside the dialog or the back key all dismiss it. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.prirovex.milyoncu.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.binding.ImageViewerDialogBinding

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

class ImageDialogFragment : DialogFragment() {

    private var _binding: ImageViewerDialogBinding? = null
    /**
     * Throws if used outside the onCreateView to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!

    fun closeDialog() {
        // The state-loss variant does not throw if it runs after the host has saved its instance
        // state.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DlgSample)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Log.i("mah_ads_log", "FragDlgImgViewer Dlg Created ")
        _binding = ImageViewerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep the destroyed view alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one newInstance writes, and requireArguments throws if the
        // fragment was created without arguments.
        val strImageUrl = requireArguments().getString("strImageUrl")

        view.setOnClickListener { closeDialog() }

        dialog!!.window!!.attributes.windowAnimations = R.style.DlgSampleAnimation
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)

        // Only the ACTION_DOWN of back is consumed by returning true, so the dialog closes once
        // and not again on key-up.
        dialog!!.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                closeDialog()
                true
            } else false
        }

        // Both caches are skipped, so every opening fetches the image again.
        Glide.with(requireContext()).load(Uri.parse(strImageUrl))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .fitCenter()
            .into(binding.ivImage)
    }

    companion object {
        fun newInstance(strImageUrl: String): ImageDialogFragment {
            val imageDialogFragment = ImageDialogFragment()
            val args = Bundle()
            args.putString("strImageUrl", strImageUrl)
            imageDialogFragment.arguments = args
            return imageDialogFragment
        }
    }

}
