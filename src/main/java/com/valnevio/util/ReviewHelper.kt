/*
 * Wraps the Play in-app review API. The single lazy instance uses a ReviewManager built from the
 * application. requestReview fetches a ReviewInfo and posts it to the request LiveData. An
 * observer then passes that info to launchReview with MainActivity to show the dialog.
 */
package com.valnevio.util

import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.Smore
import timber.log.Timber

class ReviewHelper(val manager: ReviewManager) {

    companion object {
        val instance: ReviewHelper by lazy {
            val manager = ReviewManagerFactory.create(Smore.getInstance())
            ReviewHelper(manager)
        }
    }

    /**
     * Stays null until a request succeeds; a failed request leaves the previous value in place.
     */
    var request = MutableLiveData<ReviewInfo?>(null)
        private set

    fun requestReview() {
        val request = manager.requestReviewFlow()
        // The local request shadows the property, so the property is reached through this.
        // postValue lets the listener run off the main thread.
        request.addOnSuccessListener { request -> this.request.postValue(request) }
        request.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Timber.e(task.exception, "App Review flow failed with exception %s", task.exception?.message)
            }
        }
    }

    fun launchReview(activity: MainActivity, reviewInfo: ReviewInfo) {
        // The task completing does not tell whether a dialog actually appeared or what the user
        // chose; this only logs the task result.
        val flow = manager.launchReviewFlow(activity, reviewInfo)
        flow.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("successfully displayed review dialog")
            } else {
                Timber.e(task.exception, "App Review flow failed with exception %s", task.exception?.message)
            }
        }
    }

}
