/*
 * Adapts the presenter's restore-account dialog into a suspend lambda taking a CoroutineScope,
 * which invoke ignores.
 */
package com.syverex.SmoreApp.presenter

import kotlinx.coroutines.CoroutineScope

internal class AutoLoginDialogRequest : suspend (CoroutineScope) -> Unit {
    private val presenter: OnBoardingPresenter

    constructor(presenter: OnBoardingPresenter) {
        this.presenter = presenter
    }

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.autoLoginDialog()
    }
}
