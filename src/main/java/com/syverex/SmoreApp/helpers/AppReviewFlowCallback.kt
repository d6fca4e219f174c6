/*
 * Notified when the review flow ends. False means no prompt was shown.
 */
package com.syverex.SmoreApp.helpers

interface AppReviewFlowCallback {
    fun appReviewEnded(didTryAppReviewFlow: Boolean)
}
