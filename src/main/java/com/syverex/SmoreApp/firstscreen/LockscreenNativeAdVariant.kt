/*
 * Holds the tag IconAdConstraint uses to recognise icon ad views.
 */
package com.syverex.SmoreApp.firstscreen

const val ICON_AD_TAG = "icon_ad_tag"
