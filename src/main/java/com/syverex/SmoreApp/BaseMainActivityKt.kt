/*
 * Holds one top-level constant, exposed to Java through BaseMainActivityKt.
 */
@file:JvmName("BaseMainActivityKt")

package com.syverex.SmoreApp

const val SMORE_ACTION_NOTIFICATION = "com.syverex.SmoreApp.notification"
