package com.syverex.SmoreApp.events

/**
 * EventBus event posted when the stored list of in-app notifications changed; subscribers refresh
 * their notification views and counters.
 */
class NotificationsUpdateEvent
