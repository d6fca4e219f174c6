package com.minolin.tapsdk.callback

/**
 * Receiver for quick-question data; initialize accepts it, nothing in the SDK delivers to it yet.
 */
interface TRQQDataCallback
