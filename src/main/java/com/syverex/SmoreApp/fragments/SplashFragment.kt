/*
 * Shows the splash layout and asks the presenter to check the app user. When the presenter emits
 * GoToNextScreen, it tells a BaseMainActivity host that the user is loaded and launches that
 * host's initial fragment. The presenter sits in a @State field. newInstance creates the presenter
 * before onCreate, so the event collector started there has a flow to read.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.databinding.SplashFragmentBinding
import com.syverex.SmoreApp.presenter.SplashPresenter
import kotlinx.coroutines.launch

class SplashFragment : SmoreFragment() {

    private lateinit var _layoutBinding: SplashFragmentBinding
    private val layoutBinding get() = _layoutBinding

    @State var presenter: SplashPresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = SplashFragmentBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            // The presenter is read once, when the coroutine starts. If it or its eventsFlow is
            // null at that point, no events are collected.
            presenter?.let { vm ->
                vm.eventsFlow?.collect { event ->
                    when (event) {
                        is SplashPresenter.SplashPresenterEvents.GoToNextScreen -> goToNextScreen()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An existing presenter, from newInstance or restored state, is kept, so checkAppUser runs
        // on the same presenter whose events are collected.
        presenter = presenter ?: SplashPresenter(null, this)
        presenter?.checkAppUser(lifecycleScope)
    }

    internal fun goToNextScreen() {
        // If activity is null or not a BaseMainActivity, nothing happens.
        activity.let { mainActivity ->
            when (mainActivity) {
                is BaseMainActivity -> {
                    mainActivity.appUserLoaded()
                    // This runs after appUserLoaded, so the host has been told the user is loaded
                    // before the initial fragment is launched.
                    mainActivity.launchInitialFragment()
                }
            }
        }
    }

    companion object {
        fun newInstance(): SplashFragment {
            val fragment = SplashFragment()
            fragment.presenter = SplashPresenter(null, fragment)

            return fragment
        }
    }
}
