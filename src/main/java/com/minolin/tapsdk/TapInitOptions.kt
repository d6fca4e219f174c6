package com.minolin.tapsdk

/**
 * Options for MinoLin.initialize; there are none to set yet.
 */
class TapInitOptions
