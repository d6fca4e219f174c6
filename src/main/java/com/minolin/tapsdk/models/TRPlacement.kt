package com.minolin.tapsdk.models

/**
 * A placement orca announced as available, known by its tag.
 */
data class TRPlacement(val tag: String)
