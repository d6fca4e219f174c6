/*
 * Drives the rewarded-video earning screen: a play button, a count of videos left to watch, a
 * debug list and a banner ad. Unless a video is already loading or loaded, onViewCreated requests
 * one from Admixes or AppLovin, based on remote config. The screen's state comes from
 * stateLiveData, which combines the shared video status with the shared points status. It is
 * observed only between onResume and onPause. When a video completes, points go to PENDING, the
 * completion dialog opens and a 10-second fallback is scheduled. mPresenter must be set, as
 * newInstance does, before the view is created, because it is dereferenced with !!.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.valnevio.livedata.combineLatest
import com.valnevio.livedata.earn.EarnTypes
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.admediation.util.AdmixesHelper
import com.syverex.SmoreApp.admediation.util.AdmixesRWAdListener
import com.syverex.SmoreApp.admediation.util.AppLovinRVHelper
import com.syverex.SmoreApp.admediation.util.BaseRVHelper
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.FragmentRewardedVideoBinding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.helpers.Emoji
import com.syverex.SmoreApp.waysToEarn.viewmodel.RewardedVideoViewModel
import com.syverex.SmoreApp.waysToEarn.viewmodel.RewardedVideoViewModel.Companion.rewardedPointsListener
import com.syverex.SmoreApp.waysToEarn.viewmodel.RewardedVideoViewModel.RVPoints
import timber.log.Timber

class RewardedVideoFragment : SmoreFragmentWithBannerAndMrecAds() {

    private lateinit var _layoutBinding: FragmentRewardedVideoBinding
    private val layoutBinding get() = _layoutBinding

    /**
     * Set only by newInstance; onCreateView and updateLeftToWatch dereference it with !!, so a
     * fragment created any other way throws as soon as its view is built.
     */
    @State
    @JvmField
    var mPresenter: RewardedVideoViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.d("onCreateView [%s]", this)
        _layoutBinding = FragmentRewardedVideoBinding.inflate(inflater, container, false)

        setTitle("Video")

        // Taps are ignored while EarnTypes.Video is disabled, so the presenter is never asked to
        // show a video in that case.
        layoutBinding.fragmentRewardedVideoPlay.setOnClickListener {
            if (EarnTypes.Video.isEnabled()) {
                mPresenter!!.showRewardedVideo()
            }
        }

        // Runs each time the view is inflated, so the counts are requested again on every return
        // to this screen.
        mPresenter!!.retrieveCounts()

        // Kept in the shared BaseRVHelper.adapter instead of a local variable, so debugItems
        // displays the same adapter over BaseRVHelper.debugs that any other holder of
        // BaseRVHelper.adapter refers to.
        BaseRVHelper.adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_list_item_1,
            android.R.id.text1,
            BaseRVHelper.debugs
        )
        layoutBinding.debugItems.adapter = BaseRVHelper.adapter

        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        displayAppLovinBannerAd()

        // Skips a new request when one is in progress or finished; for example, returning to the
        // screen with status LOADED reuses that video instead of loading another.
        if (BaseRVHelper.rewardedVideoStatus.value != VideoState.LOADING
            && BaseRVHelper.rewardedVideoStatus.value != VideoState.LOADED) {
            loadRewardedVideoAd()
        }
    }

    private fun loadRewardedVideoAd() {
        // Set before calling the provider, so the check in onViewCreated and any observer see
        // LOADING right away.
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADING
        val remoteConfigHelper = FirebaseRemoteConfigHelper
        // Any provider value other than ADMIXES falls through to AppLovin.
        if(remoteConfigHelper.adMediationProviderRV == AdEnums.AdMediationProvider.ADMIXES) {
            // The cast requires the fragment to be attached to an AppCompatActivity; otherwise it
            // throws.
            AdmixesHelper.loadRewardedVideo(activity as AppCompatActivity,
                remoteConfigHelper.rvPlacement,
                AdmixesRWAdListener)
        }
        else {
            // The calls run in order: create, attach the listener, then load, so the listener is
            // in place before loadAd starts.
            AppLovinRVHelper.createAd(remoteConfigHelper.appLovinAdKeys.getRVPlacementId(),
                activity as AppCompatActivity)
            AppLovinRVHelper.setListener()
            AppLovinRVHelper.loadAd()
        }
    }

    private fun displayAppLovinBannerAd() {
        Timber.d("displayAppLovinBannerAd")
        layoutBinding.fragmentRewardedVideoAd.visibility = View.VISIBLE
        showSingleBannerAd(layoutBinding.fragmentRewardedVideoAd, AdEnums.Placement.RV_PAGE)
    }

    fun updateStatus() {
        Timber.d("updateStatus [%s | %s ]", isDetached, isRemoving)
        // The lateinit check stops the binding from being read before onCreateView, which would
        // throw UninitializedPropertyAccessException.
        if (!isDetached && !isRemoving && this::_layoutBinding.isInitialized) {
            updateLeftToWatch()
        }
    }

    private fun updatePlayingStatus(videoState: VideoState) {
        Timber.d("updatePlayingStatus [%s] %s", this, videoState)
        // The preloader is hidden first, and only the LOADING branch shows it again.
        layoutBinding.rewardedVideoPreloader.visibility = View.GONE
        when (videoState) {
            VideoState.PLAYING -> {
                Emoji.apply(layoutBinding.rewardedVideoPlayText,
                        getStringSafely(R.string.fragment_rewarded_video_watch),
                        R.drawable.ic_play_circle_filled_gray_24dp)
                layoutBinding.fragmentRewardedVideoPlay.isEnabled = false
            }
            VideoState.LOADED -> {
                Emoji.apply(layoutBinding.rewardedVideoPlayText,
                        getStringSafely(R.string.fragment_rewarded_video_watch),
                        R.drawable.ic_play_circle_filled_white_24dp)
                layoutBinding.fragmentRewardedVideoPlay.isEnabled = true
            }
            // COMPLETED only opens the dialog and leaves the button text and enabled state as they
            // were.
            VideoState.COMPLETED -> showCompletedDialog()
            VideoState.LOADING -> {
                layoutBinding.rewardedVideoPlayText.text = getStringSafely(R.string.fragment_rewarded_video_searching)
                layoutBinding.fragmentRewardedVideoPlay.isEnabled = false
                layoutBinding.rewardedVideoPreloader.visibility = View.VISIBLE
            }
            VideoState.NO_VIDEO -> {
                Emoji.apply(layoutBinding.rewardedVideoPlayText,
                        getStringSafely(R.string.fragment_rewarded_video_unavailable),
                        R.drawable.ic_play_circle_filled_gray_24dp)
                layoutBinding.fragmentRewardedVideoPlay.isEnabled = false
            }
            else -> {
                Emoji.apply(layoutBinding.rewardedVideoPlayText,
                        getStringSafely(R.string.fragment_rewarded_video_unavailable),
                        R.drawable.ic_play_circle_filled_gray_24dp)
                layoutBinding.fragmentRewardedVideoPlay.isEnabled = false
            }
        }
    }

    private fun showCompletedDialog() {
        val currentDialog = FlowStack.getCurrentFragment()
        Timber.d("showCompleteDialog [%s]", currentDialog)
        // PENDING makes the observer switch to the processing view until a different points value
        // arrives.
        rewardedPointsListener.value = RVPoints.PENDING
        // Release the pending state if no points response arrives in time
        handler.postDelayed(unblockRun, 10000)
        FlowStack.goTo(DialogRewardedVideoCompleted.newInstance(object: DialogRewardedVideoCompleted.Callback {
            // Closing the dialog triggers nothing here; the points state alone decides what
            // follows.
            override fun closedDialog() {}
        }))
    }

    private fun updateLeftToWatch() {
        Timber.d("updateLeftToWatch")
        if (mPresenter!!.haveImpressionCounts()) {
            layoutBinding.fragmentRewardedVideoLeftToWatch.visibility = View.VISIBLE
            val remainingImpressions = mPresenter!!.remainingImpressions
            // The count serves as both the plural selector and the format argument, so a remaining
            // count of 3 picks the plural form for 3 and fills in "3".
            layoutBinding.fragmentRewardedVideoLeftToWatch.text = Smore.getInstance().resources.getQuantityString(R.plurals.fragment_rewarded_video_left_to_watch, remainingImpressions, remainingImpressions)
        }
        else {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            layoutBinding.fragmentRewardedVideoLeftToWatch.visibility = View.INVISIBLE
        }
    }

    private fun displayProcessingState() {
        Timber.d("displayProcessingState")
        layoutBinding.rewardedVideoPlayText.text = getStringSafely(R.string.fragment_rewarded_video_processing)
        layoutBinding.fragmentRewardedVideoPlay.isEnabled = false
        layoutBinding.rewardedVideoPreloader.visibility = View.VISIBLE
    }

    override fun onResume() {
        Timber.d("onResume")
        super.onResume()
        updateStatus()
        // Registered here and removed in onPause, so updates only reach the UI while the screen is
        // resumed. Observing again delivers the current combined value, which refreshes the button
        // on resume.
        stateLiveData.observe(viewLifecycleOwner, stateObserver)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        stateLiveData.removeObserver(stateObserver)
    }

    /**
     * Uses the main looper, so unblockRun assigns rewardedPointsListener.value on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val unblockRun = Runnable { rewardedPointsListener.value = RVPoints.RESPONDED }
    override fun onDestroy() {
        Timber.d("onDestroy")
        super.onDestroy()
        // Drops a pending fallback so it cannot fire after the fragment is destroyed.
        handler.removeCallbacks(unblockRun)
    }


    data class RVState(
        val state: VideoState,
        val points: RVPoints
    )

    /**
     * The lambda uses !!, so a null value in either source throws when combined.
     */
    private val stateLiveData: LiveData<RVState> = BaseRVHelper.rewardedVideoStatus.combineLatest(
        rewardedPointsListener
    ) { state, points -> RVState(state!!, points!!) }

    private val stateObserver = Observer<RVState>{
        Timber.d("stateUpdated: %s | %s", it.state, it.points)
        // The points status takes priority over the video status: PENDING shows processing and
        // DISABLED forces the unavailable view whatever the video state.
        when(it.points) {
            RVPoints.PENDING -> {
                displayProcessingState()
            }
            RVPoints.DISABLED -> {
                updatePlayingStatus(VideoState.NO_VIDEO)
            }
            else -> {
                handler.removeCallbacks(unblockRun)
                updatePlayingStatus(it.state)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): RewardedVideoFragment {
            val fragment = RewardedVideoFragment()
            // The presenter gets a reference to this fragment, and mPresenter is filled before the
            // fragment is returned.
            fragment.mPresenter = RewardedVideoViewModel(fragment)
            return fragment
        }
    }
}
