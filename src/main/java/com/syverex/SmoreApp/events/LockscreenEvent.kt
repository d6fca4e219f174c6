package com.syverex.SmoreApp.events

/**
 * EventBus event about the lockscreen (posted sticky), so the main activity can react, e.g. remind
 * the user about the background-location permission, even if it registers after the post.
 */
class LockscreenEvent
