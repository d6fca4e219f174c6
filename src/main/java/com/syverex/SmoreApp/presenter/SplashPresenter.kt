/*
 * Runs the splash screen's start-up check and tells the fragment when to move on. checkAppUser
 * hands a callback to Smore, which marks the app user as loaded and then sends GoToNextScreen. The
 * event goes through a channel that the fragment reads as a flow.
 */
package com.syverex.SmoreApp.presenter

import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.SplashFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SplashPresenter(
    val identity: AppUser?,
    @Transient val fragment: SplashFragment
): FlowPresenter (identity, fragment) {
    sealed class SplashPresenterEvents{

        data object GoToNextScreen : SplashPresenterEvents()

    }

    /**
     * Channel() with no capacity is a rendezvous channel, so each send suspends until a collector
     * receives it.
     */
    private val _events : Channel<SplashPresenterEvents> = Channel()
    /**
     * receiveAsFlow delivers each event to only one collector, even if several collectors are
     * active.
     */
    val eventsFlow : Flow<SplashPresenterEvents> = _events.receiveAsFlow()


    fun checkAppUser (coroutineScope: CoroutineScope) {
        Smore.getInstance().checkAppUser{
            Smore.getInstance().appUserLoaded()

            // Runs the send in the caller's scope, so cancelling that scope drops any event that
            // has not been sent yet.
            coroutineScope.launch {
                _events.send(SplashPresenterEvents.GoToNextScreen)
            }
        }
    }
}
