/*
 * Holds one onboarding page's image, title and description, each possibly null.
 */
package com.syverex.SmoreApp.onboarding

import android.graphics.drawable.Drawable

data class OnBoardingRepresentable(val image: Drawable?, val title: String?, val description: String?)
