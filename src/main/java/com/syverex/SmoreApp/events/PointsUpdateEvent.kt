package com.syverex.SmoreApp.events

/**
 * EventBus event posted when the user's points may have changed (a push notification about
 * points, or a refreshed identity); subscribers reload the balance.
 */
class PointsUpdateEvent
