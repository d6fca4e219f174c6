/*
 * Shows a remotely fetched onboarding flow as a swipeable pager of Compose pages inside this
 * fragment's view. newInstance creates the fragment and attaches a presenter built from the app
 * user and the fragment itself. onCreateView inflates the binding, and onViewCreated observes the
 * repository result. On a non-error result with at least one variant, it renders ViewPager with
 * the first variant. ViewPager orders the pages and wires each page's skip and next callbacks to
 * the flow stack and the pager state.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.valnevio.livedata.isError
import com.valnevio.livedata.remoteonboarding.RemoteOnboardingRepository
import com.valnevio.parser.ROView
import com.eltedex.flowstack.FlowStack
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.ROData
import com.syverex.SmoreApp.databinding.FragmentRemoteOnboardingBinding
import com.syverex.SmoreApp.presenter.ConsolidateOnboardingPresenter
import kotlinx.coroutines.launch

class RemoteOnboardingFragment : ConsolidateOnboardingAbstractFragment() {
    /**
     * Assigned only in onCreateView, so reading layoutBinding before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _layoutBinding: FragmentRemoteOnboardingBinding
    val layoutBinding get() = _layoutBinding
    lateinit var presenter : ConsolidateOnboardingPresenter

    companion object {
        @JvmStatic
        fun newInstance(): RemoteOnboardingFragment {
            val fragment = RemoteOnboardingFragment()
            // The presenter and fragment reference each other, so they are paired here. A fragment
            // built with the bare constructor has no presenter set.
            val presenter = ConsolidateOnboardingPresenter(Smore.getInstance().appUser, fragment)
            fragment.presenter = presenter
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _layoutBinding = FragmentRemoteOnboardingBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun startAnimation() {

    }

    override fun stopAnimation() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val remoteOnboarding = RemoteOnboardingRepository.instance.getRemoteOnboarding("")
        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed,
        // even if the fragment itself lives on.
        remoteOnboarding.observe(viewLifecycleOwner) { remoteResult ->
            if (!remoteResult.isError()) {
                // Only the first variant is used. A null payload, null list or empty list yields
                // null, and nothing is rendered.
                val data = remoteResult.data?.data?.getOrNull(0)
                data?.let {
                    layoutBinding.composeView.setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )
                    // Each later successful emission replaces the previous Compose content.
                    layoutBinding.composeView.setContent {
                        MaterialTheme {
                            ViewPager(data)
                        }
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun ViewPager(variantData: ROData){
        // sortedBy places null keys first. For example, pageIndex values 2, 0 and null order as
        // null, 0, 2. A page without viewData renders blank.
        val list =  variantData.pages.sortedBy{ roPageItem -> roPageItem.viewData?.pageIndex}
        val pagerState = rememberPagerState(0)
        val scope = rememberCoroutineScope()

        HorizontalPager(count = list.size, state = pagerState) { page ->
            // Our page content
            val currentModel = list[page]
            currentModel.viewData?.let{
                ROView(view = it, pagerCallback = object : IROPagerCallback {
                    override fun skip() {
                        // Skip leaves the whole onboarding screen instead of moving to another
                        // page.
                        FlowStack.goBack()
                    }

                    override fun next() {
                        // animateScrollToPage suspends, so it runs in the composition-bound scope,
                        // which is cancelled when the composition leaves.
                        scope.launch {
                            pagerState.animateScrollToPage(page + 1)
                        }
                    }
                })
            }
        }
    }
}
