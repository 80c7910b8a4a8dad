/*
 * A bottom-sheet menu records which item was tapped and dismisses itself, and only in onDismiss
 * does it act on that choice: it logs an analytics event, then calls into the hosting MainActivity
 * or the shared MainViewModel. The header is filled by refreshState in one of three ways: a test
 * profile, the signed-in player's name, score and icon, or a connect button. refreshState runs
 * once at view creation and again whenever the view model's player or outbox data changes. A
 * triangle button swaps the main items for the sign-out item and back. The selectedView field
 * carries the tapped view from its click handler to onDismiss, and it is cleared after each
 * dismissal.
 */
package com.prirovex.milyoncu.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import com.google.android.gms.common.images.ImageManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.prirovex.milyoncu.view.customviews.BDrawerItemView
import common.DialogType
import app.binding.FragMenuBdrawerBinding
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import app.helpers.Analytics
import app.helpers.GameConfig
import helpers.supportEmail
import util.ViewUtils
import app.viewmodel.MainViewModel

class MenuBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: MainViewModel by activityViewModels()

    private var binding: FragMenuBdrawerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because binding is set only in
     * that window.
     */
    private val _binding get() = binding!!

    /**
     * Header views that the three refresh methods show or hide as a group.
     */
    private lateinit var groupPersonInfo: List<View>
    /**
     * Mutable because itemOthers is appended only for regular players, so the triangle toggle
     * never shows or hides it for other players.
     */
    private lateinit var groupMain: MutableList<BDrawerItemView>
    /**
     * Set by a click handler just before dismiss(); null when the sheet is dismissed without a
     * choice, in which case onDismiss does nothing.
     */
    private var selectedView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the theme is already set when onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet's container is looked up in the show listener, once the dialog's content
        // exists; the sheet is then forced fully expanded and a BottomSheetExpandCallback is given
        // the same behavior.
        bottomSheetDialog.setOnShowListener { dialog ->
            val d: BottomSheetDialog = dialog as BottomSheetDialog
            // design_bottom_sheet is the Material library's container id; the !! throws if the
            // dialog has no such view.
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(BottomSheetExpandCallback(behavior))
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragMenuBdrawerBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The stored view is compared by reference against each binding view, so exactly one
        // branch runs, or none if nothing matches.
        selectedView?.let {
            when (it) {
                _binding.itemInfo -> {
                    Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "itemInfo")

                    (activity as? MainActivity)?.replaceFragment(
                        R.id.container,
                        AboutFragment.create(),
                        "FRAG_DLG_ABOUT",
                        R.anim.a3_slide_up_fade,
                        R.anim.a1_fade_out_scale,
                        R.anim.a1_fade_in_scale,
                        R.anim.a3_slide_down_fade
                    )
                }

                _binding.itemLeaderboard -> {
                    Analytics.logEvent(
                        viewModel.analytics,
                        "FragmentMenuBDrawer",
                        "itemLeaderboard"
                    )

                    (activity as? MainActivity)?.openLeaderboards()
                }

                _binding.itemShare -> {
                    Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "itemShare")

                    (activity as? MainActivity)?.shareText(
                        resources.getString(R.string.app_name)
                                + ": http://play.google.com/store/apps/details?id=" + requireContext().packageName
                    )
                }

                _binding.itemOthers -> {
                    Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "itemOthers")

                    // The !! throws if the host is not a MainActivity or its adController is null.
                    val adController = (activity as? MainActivity)?.adController!!

                    adController.showInterstitial(
                        activity as? MainActivity,
                        forceLaunchRate = true,
                        finishAfter = false
                    )
                }

                _binding.itemMail -> {
                    Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "itemMail")

                    // The support address comes from remote config, and the view model handles the
                    // request itself.
                    viewModel.postEmailRequest(viewModel.remoteConfig.supportEmail())
                }

                _binding.itemPrivacyPolicy -> {
                    Analytics.logEvent(
                        viewModel.analytics,
                        "FragmentMenuBDrawer",
                        "itemPrivacyPolicy"
                    )

                    (activity as? MainActivity)?.replaceFragment(
                        R.id.container,
                        PrivacyPolicyFragment.newInstance(),
                        "FRAG_DLG_PRIVACY_POLICY",
                        R.anim.a3_slide_up_fade,
                        R.anim.a1_fade_out_scale,
                        R.anim.a1_fade_in_scale,
                        R.anim.a3_slide_down_fade
                    )
                }

                _binding.itemSignoutGoogle -> {
                    Analytics.logEvent(
                        viewModel.analytics,
                        "FragmentMenuBDrawer",
                        "itemDisconGoogle"
                    )
                    (activity as? MainActivity)?.run {
                        // Inside run the receiver is the activity, so the strings are taken
                        // explicitly from the fragment with this@MenuBottomSheet.
                        showGeneralDialog(
                            DialogType.DLG_GENERAL_GOOGLE_SIGN_OUT,
                            "Google",
                            this@MenuBottomSheet.getString(R.string.sign_out_from_google),
                            this@MenuBottomSheet.getString(R.string.txt_yes),
                            this@MenuBottomSheet.getString(R.string.txt_no)
                        )
                    }
                }

                _binding.btnConnectGoogle -> {
                    Analytics.logEvent(
                        viewModel.analytics,
                        "FragmentMenuBDrawer",
                        "btnConnectGoogle"
                    )
                    (activity as? MainActivity)?.startSignInIntent()
                }

                _binding.btnEdit -> {
                    Analytics.logEvent(viewModel.analytics, "FragmentMenuBDrawer", "btnEdit")
                    (activity as? MainActivity)?.openGameSettings()
                }
            }
        }
        // Cleared so a later dismissal without a new tap does not repeat the last action.
        selectedView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(_binding) {
            groupPersonInfo = listOf(
                tvPlayerName, lytTotal, ivPersonImage, btnEdit, ivPersonImageMask
            )

            groupMain = mutableListOf(
                itemShare,
                itemMail,
                itemInfo,
                itemPrivacyPolicy,
                itemLeaderboard
            )
            // For players who are not regular, itemOthers keeps whatever visibility the layout
            // gives it.
            if (viewModel.isRegularPlayer) groupMain.add(itemOthers)

            groupMain.forEach(ViewUtils::show)

            // Both observers ignore the emitted value; refreshState reads the current state
            // straight from the view model.
            viewModel.playerData.observe(viewLifecycleOwner) {
                refreshState()
            }

            viewModel.outboxData.observe(viewLifecycleOwner) {
                refreshState()
            }

            btnTriangle.setOnClickListener {
                // The sign-out item's visibility is the toggle state: when it is visible the menu
                // collapses back to the main items, otherwise it expands and hides them.
                when (itemSignoutGoogle.visibility) {
                    View.VISIBLE -> {
                        (it as ImageView).setImageResource(R.drawable.icons_menu_head_triangle_down)
                        ViewUtils.hide(itemSignoutGoogle)
                        groupMain.forEach(ViewUtils::show)
                    }

                    View.GONE, View.INVISIBLE -> {
                        (it as ImageView).setImageResource(R.drawable.icons_menu_head_triangle_up)
                        ViewUtils.show(itemSignoutGoogle)
                        groupMain.forEach(ViewUtils::hide)
                    }
                }
            }

            // Cleared before the first refresh; the test profile then overwrites it with its
            // points, and the sign-in view leaves it empty.
            setStatusText("")

            refreshState()

            // Each listener below only records the view and dismisses; the real action runs in
            // onDismiss after the sheet closes.
            itemInfo.setOnClickListener {
                selectedView = it
                dismiss()
            }

            itemLeaderboard.setOnClickListener {
                selectedView = it
                dismiss()
            }

            itemShare.setOnClickListener {
                selectedView = it
                dismiss()
            }

            itemOthers.setOnClickListener {
                selectedView = it
                dismiss()
            }

            itemMail.setOnClickListener {
                selectedView = it
                dismiss()
            }

            itemPrivacyPolicy.setOnClickListener {
                selectedView = it
                dismiss()
            }

            itemSignoutGoogle.setOnClickListener {
                selectedView = it
                dismiss()
            }

            btnConnectGoogle.setOnClickListener {
                selectedView = it
                dismiss()
            }

            btnEdit.setOnClickListener {
                selectedView = it
                dismiss()
            }
        }
    }

    private fun refreshState() {
        // Test mode is checked first, so it wins over the real sign-in state.
        if (viewModel.isTestMode) {
            showSignedInProfile()
        } else if (viewModel.isSignedIn) {
            showSignOutView()
        } else {
            showSignInView()
        }
    }

    private fun setStatusText(text: String) {
        _binding.tvTotal.text = text
    }

    private fun showSignedInProfile() {

        // run makes name, points and image refer to the test profile's properties.
        viewModel.createTestProfile().run {

            _binding.tvPlayerName.text = name
            _binding.tvTotal.text = points
            _binding.ivPersonImage.setImageDrawable(image)

            with(_binding) {
                ViewUtils.hide(btnConnectGoogle)
                ViewUtils.show(btnTriangle)
                groupPersonInfo.forEach { ViewUtils.show(it) }
            }
        }
    }

    private fun showSignInView() {
        Log.i(GameConfig.gameLogTag, " Google Sign In")

        with(_binding) {
            ViewUtils.show(btnConnectGoogle)
            ViewUtils.hide(btnTriangle)
            // btnEdit belongs to groupPersonInfo, so signed-out users cannot reach the game
            // settings from here.
            groupPersonInfo.forEach { ViewUtils.hide(it) }
        }
    }

    private fun showSignOutView() {
        with(_binding) {
            Log.i(GameConfig.gameLogTag, " Show Google Sign Out View")

            // Either value may be null; each text then falls back to an empty string.
            val player = viewModel.player
            val outbox = viewModel.outbox

            // Falls back to an empty string when there is no outbox, so no stale or
            // null text is shown.
            setStatusText(outbox?.leaderboardScore()?.score()?.toString() ?: "")
            tvPlayerName.text = player?.displayName ?: ""

            Log.i(
                GameConfig.gameLogTag,
                " Has Icon : ${player?.hasIconImage()} , Icon = ${player?.iconImageUri}  , HiRes = ${player?.hiResImageUri}"
            )

            // The group first, so the picture's own rule below has the last word.
            groupPersonInfo.forEach { ViewUtils.show(it) }
            // The picture and its mask appear only when the player reports an icon; if
            // iconImageUri is null, the image view stays visible without a new load.
            if (player != null && player.hasIconImage()) {
                ViewUtils.show(ivPersonImage)
                ViewUtils.show(ivPersonImageMask)
                player.iconImageUri?.let {
                    // Google Play services' ImageManager loads the URI into the view
                    // asynchronously.
                    ImageManager.create(requireContext()).loadImage(ivPersonImage, it)
                }
            } else {
                ViewUtils.hide(ivPersonImage)
                ViewUtils.hide(ivPersonImageMask)
            }

            ViewUtils.hide(btnConnectGoogle)
            ViewUtils.show(btnTriangle)
        }
    }

    companion object {
        /**
         * Factory used by callers instead of the constructor.
         */
        fun newInstance(): MenuBottomSheet = MenuBottomSheet()
    }
}
