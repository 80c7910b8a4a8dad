/*
 * Presents a bottom sheet of social links that opens fully expanded and hides instead of
 * collapsing when dragged down. A tap on an item only records its view in selectedView and
 * dismisses the sheet. onDismiss then matches that view against the binding's items and either
 * asks MainActivity to show its rate dialog or opens a web profile with ACTION_VIEW. selectedView
 * is cleared after each dispatch, so a dismissal without a tap does nothing.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.LikeDrawerBinding
import utils.invisible
import app.helpers.AppConfig
import app.helpers.GameConfig
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SocialBottomSheetFragment : BottomSheetDialogFragment() {

    private val binding get() = _binding!!
    private var _binding: LikeDrawerBinding? = null

    /**
     * Set by an item tap and read in onDismiss. Null means no item was tapped before the sheet
     * closed, so no action runs.
     */
    private var selectedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's R is written out in full because the imported R here is the material
        // library's.
        setStyle(
            STYLE_NORMAL,
            fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R.style.CustomBottomSheetDialogTheme
        )
    }


    private fun selectItem(v: View) {
        selectedView = v
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container exists only once the dialog is shown, so the behavior is set up in
        // the show listener. The non-null assertion throws if material's design_bottom_sheet view
        // is not found.
        sheetDialog.setOnShowListener { dialogInterface ->
            val sheet = dialogInterface as BottomSheetDialog
            val bottomSheet =
                sheet.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            // Expand programmatically
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Skip the collapsed state when dragged down
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            this@apply.state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        }
        return sheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = LikeDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Compares selectedView by identity with each item view. A view that matches none falls
     * through to the reset below.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        when (selectedView) {
            null -> return
            binding.itemPlayStore -> (activity as? MainActivity)?.showRateDialog()
            binding.itemVkontakte -> {
                // If no installed app can handle the link, startActivity throws
                // ActivityNotFoundException. Each branch only logs the message, or an empty string
                // when the message is null.
                val uri: Uri = Uri.parse("https://vk.com/" + AppConfig.pkId)
                val vkIntent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(vkIntent)
                } catch (e: ActivityNotFoundException) {
                    Log.d(GameConfig.logTag, e.message ?: "")
                }
            }
            binding.itemTwitter -> {
                val uri: Uri = Uri.parse(
                    "https://twitter.com/intent/follow?screen_name=" + AppConfig.appIdentifier
                )
                val twitter = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(twitter)
                } catch (e: ActivityNotFoundException) {
                    Log.d(GameConfig.logTag, e.message ?: "")
                }
            }
            binding.itemFacebook -> {
                val uri = Uri.parse(
                    "https://www.facebook.com/" + AppConfig.appPackageName + "/"
                )
                val fb = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(fb)
                } catch (e: ActivityNotFoundException) {
                    Log.d(GameConfig.logTag, e.message ?: "")
                }
            }
        }
        selectedView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.itemPlayStore.setOnClickListener { selectItem(it) }
        binding.itemFacebook.setOnClickListener { selectItem(it) }
        binding.itemTwitter.setOnClickListener { selectItem(it) }
        binding.itemVkontakte.setOnClickListener { selectItem(it) }

        // let with an empty block returns Unit, which is non-null, so the elvis branch runs only
        // when AppConfig.pkId is null. It then hides the item whose link needs that id.
        AppConfig.pkId?.let { } ?: binding.itemVkontakte.invisible()
    }

    companion object {
        fun create(): SocialBottomSheetFragment =
            SocialBottomSheetFragment()
    }
}
