/*
 * Initializes the app user as a "login" from any successful body, then routes onward. Without
 * overlay permission it navigates through FlowStack to DifferentialNavigator's after-login
 * fragment. With the permission it restarts the activity for login.
 */
package com.syverex.SmoreApp.presenter

import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.ActivityUtil
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.AuthenticationResponse
import com.syverex.SmoreApp.fragments.DifferentialNavigator
import com.syverex.SmoreApp.fragments.OnBoardingFragment
import com.syverex.SmoreApp.helpers.PermissionManager
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

internal suspend fun loginWithGoogleAdIdResult(result: ApiResponse<AuthenticationResponse>, presenter: OnBoardingPresenter) {
    result.getOrNull()?.let {
        Smore.getInstance().initializeAppUser(it.data.uuid, it.identity, "login")
    }

    if (!PermissionManager.hasOverlayPermission()) {
        FlowStack.goTo(DifferentialNavigator.getAfterLoginFragment((presenter.ui as OnBoardingFragment?)?.activity))
    } else {
        // A null ui skips the restart, whereas the other branch still navigates with a null
        // activity.
        presenter.ui?.let { ActivityUtil.restartForLogin((it as OnBoardingFragment).activity) }
    }
}
