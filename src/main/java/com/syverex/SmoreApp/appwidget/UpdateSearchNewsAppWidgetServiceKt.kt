package com.syverex.SmoreApp.appwidget

// 20 seconds
const val SEARCH_NEWS_WIDGET_SERVICE_MAX_RUN_TIME = 20_000L
