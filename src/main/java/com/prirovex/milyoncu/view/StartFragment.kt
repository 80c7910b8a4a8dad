/*
 * Builds the start screen with player info, a play button and buttons that open sheets through the
 * host activity. onViewCreated observes `playerData` and `outboxData` on the activity-scoped
 * MainViewModel, and onResume also calls refreshView. refreshView picks one of three display
 * states for `perInfoView` and `btnJoinUs`: a test profile, the signed-in player, or an empty
 * panel with the join button. Each click first logs to Analytics and then delegates to
 * MainActivity. Play replaces the container with GameFragment and increments the view model's
 * interstitial count.
 */
package com.prirovex.milyoncu.view

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R
import com.google.android.gms.common.images.ImageManager
import h4.LocaleContextHelper
import utils.hide
import utils.show
import app.helpers.AdManager
import app.helpers.Analytics
import app.helpers.GameConfig
import app.binding.StartScreenBinding
import n4.BaseFragment
import app.viewmodel.MainViewModel


class StartFragment : BaseFragment() {

    companion object {
        fun newInstance() = StartFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. The helpers dereference it with !!, so
     * they may only run while the view exists.
     */
    private var binding: StartScreenBinding? = null
    /**
     * activityViewModels gives this fragment the same MainViewModel instance as its activity and
     * any sibling fragment using that scope.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(LocaleContextHelper.wrap(context))
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = StartScreenBinding.inflate(inflater, container, false)
        return binding?.root

    }

    override fun onResume() {
        Log.i(GameConfig.logTag, "-------------------Onresum  startFrag------------------")
        // Refreshing on every resume shows the current sign-in and test state even when no
        // LiveData value changed while paused.
        refreshView()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val b = binding!!


        Log.i(GameConfig.logTag, "Start frag cretate view ---")
        Log.i(GameConfig.logTag, "----------------------------------OnViewCreated startFrag ------------------------------- first time = ")


        // The emitted value is ignored because refreshView reads the view model directly.
        // viewLifecycleOwner removes these observers when the view is destroyed.
        viewModel.playerData.observe(viewLifecycleOwner, Observer {
            refreshView()
        })

        viewModel.outboxData.observe(viewLifecycleOwner, Observer {
            refreshView()
        })

        setHasOptionsMenu(true)
        // Both start hidden; the refreshView call from onResume then shows exactly one of them.
        b.btnJoinUs.hide()
        b.perInfoView.hide()
        b.btnPlay.setOnClickListener {
            Analytics.logButtonClick(viewModel.analytics, "FragmentStart", "btnPlay")

            Log.i(GameConfig.logTag, "Start btn clicked")

            openGame()

        }

        // Only the visibility depends on `isRegularPlayer`; the click listener below is attached
        // either way.
        if (!viewModel.isRegularPlayer) {
            b.btnMore.hide()
        }

        b.btnMore.setOnClickListener {
            Analytics.logButtonClick(viewModel.analytics, "FragmentStart", "btnMore")
            (activity as? MainActivity)?.adController!!.showInterstitial((activity as? MainActivity), true, false)
        }

        b.btnLike.setOnClickListener {
            Analytics.logButtonClick(viewModel.analytics, "FragmentStart", "btnLike")
            (activity as? MainActivity)?.showDialogFragment(SocialBottomSheetFragment.create(), "FRAG_DLG_LIKE")
        }

        b.btnSound.setOnClickListener {
            Analytics.logButtonClick(viewModel.analytics, "FragmentStart", "btnSound")
            (activity as? MainActivity)?.showDialogFragment(SoundSettingsSheet.newInstance(), "FRAG_DLG_SOUND")
        }

        b.btnMenu.setOnClickListener {
            Analytics.logButtonClick(viewModel.analytics, "FragmentStart", "btnMenu")
            (activity as? MainActivity)?.showDialogFragment(MenuBottomSheet.newInstance(), "FRAG_DLG_MENU")
        }

        b.btnLeaderboard.setOnClickListener {
            Analytics.logButtonClick(viewModel.analytics, "FragmentStart", "btnLeaderboard")
            (activity as? MainActivity)?.showDialogFragment(OptionsBottomSheetFragment.create(), "FRAG_DLG_ACH_LEADER")
        }

        // Tapping the player info opens the menu as well
        b.perInfoView.setOnClickListener {
            Analytics.logButtonClick(viewModel.analytics, "FragmentStart", "perInfoView")
            (activity as? MainActivity)?.showDialogFragment(MenuBottomSheet.newInstance(), "FRAG_DLG_MENU")
        }

        b.btnJoinUs.setOnClickListener {
            Analytics.logButtonClick(viewModel.analytics, "FragmentStart", "btnJoinUs")
            (activity as? MainActivity)?.startSignInIntent()
        }


        (activity as? MainActivity)?.showRateDialogIfNeeded(true)
        // This is a hard cast, unlike the safe casts above, so this line requires the host to be
        // MainActivity.
        AdManager.initialize(requireActivity() as MainActivity, viewModel)
        (activity as? MainActivity)?.splashIdlingResource?.setIdleState(true)
    }

    private fun openGame() {
        Analytics.logEvent(viewModel.analytics, "FragmentStart", "StartGame")

        (activity as? MainActivity)?.replaceFragment(
            R.id.container, GameFragment.newInstance(), "FRAG_GAME",
            R.anim.a4_slide_left_enter,
            R.anim.a4_slide_left_exit,
            R.anim.a4_slide_right_enter,
            R.anim.a4_slide_right_exit
        )

        // Incremented once per play tap, after the replacement is requested.
        viewModel.interstitialCount += 1

    }

    /**
     * Clears name, points and image so no earlier player's data stays in the view.
     */
    private fun resetPerInfo() {
        val b = binding!!

        b.perInfoView.setName("")
        b.perInfoView.setPoints("")
        b.perInfoView.setImage(null)
    }

    /**
     * Signed-out state: the info panel is hidden and cleared, and the join button is offered
     * instead.
     */
    private fun showEmptyInfo() {
        val b = binding!!

        b.perInfoView.hide()

        resetPerInfo()

        b.btnJoinUs.show()
    }

    /**
     * Test-mode state: the panel is filled from the view model's test profile and the join button
     * is hidden.
     */
    private fun showStoredInfo() {
        val b = binding!!

        val testProfile = viewModel.createTestProfile()
        b.perInfoView.setName(testProfile.name)
        b.perInfoView.setPoints(testProfile.points)
        b.perInfoView.setImage(testProfile.image)
        b.perInfoView.show()

        b.btnJoinUs.hide()
    }

    private fun showPlayerInfo() {

        val b = binding!!
        val player = viewModel.player

        Log.i(GameConfig.gameLogTag, " ImageManager isRequestedDrawabl out - Start SCreen perInfo = " + b.perInfoView)
        // Points stay empty when there is no outbox.
        b.perInfoView.setPoints(viewModel.outbox?.leaderboardScore()?.score()?.toString() ?: "")
        b.perInfoView.setName(player?.displayName ?: "")

        if (player?.hasIconImage() == true) {
            Log.i(GameConfig.gameLogTag, " ImageManager isRequestedDrawabl out - Start SCreen Inside")
            // ImageManager loads the URI into `ivImage`. If `hasIconImage` is true but the URI is
            // null, showPlayerImage is still called without a load.
            player.iconImageUri?.let {
                ImageManager.create(b.perInfoView.context).loadImage(b.perInfoView.ivImage, it)
            }

            b.perInfoView.showPlayerImage()

            Log.i(GameConfig.gameLogTag, " ImageManager isRequestedDrawabl out - Start SCreen")
        } else {
            b.perInfoView.showDefaultImage()
        }
        b.perInfoView.show()

        b.btnJoinUs.hide()
    }

    /**
     * Test mode takes precedence: when `isTestMode` and `isSignedIn` are both true, the test
     * profile is shown, not the real player.
     */
    fun refreshView() {
        if (viewModel.isTestMode) {
            showStoredInfo()
        } else if (viewModel.isSignedIn) {
            showPlayerInfo()
        } else {
            showEmptyInfo()
        }
    }

    override fun onDestroy() {
        Log.i(GameConfig.logTag, "Start frag destroyed  ------")
        super.onDestroy()
    }

    override fun onDestroyView() {
        Log.i(GameConfig.logTag, "Start frag destroyed view ------")
        super.onDestroyView()
        // Dropped after super so the fragment holds no view references while it lives without a
        // view.
        binding = null
    }

    override fun onPause() {
        Log.i(GameConfig.logTag, "Start frag paused -------")
        super.onPause()
    }
}
