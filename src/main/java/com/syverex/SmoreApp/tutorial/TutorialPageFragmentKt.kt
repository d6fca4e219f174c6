/*
 * Defines the argument key under which the tutorial page number travels from the pager adapter to
 * the page fragment.
 */
@file:JvmName("TutorialPageFragmentKt")

package com.syverex.SmoreApp.tutorial

const val PAGE_NUMBER = "page_number"
