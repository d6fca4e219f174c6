package com.syverex.SmoreApp.events

/**
 * EventBus event posted after an onboarding/login request finished (with success or failure), so
 * the visible screen refreshes its texts and button states.
 *
 * The lowercase name is the one the posting code uses (`EventBus.getDefault().post(updateViewText())`).
 */
@Suppress("ClassName")
class updateViewText
