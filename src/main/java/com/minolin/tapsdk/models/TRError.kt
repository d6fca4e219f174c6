/*
 * Error handed to callbacks: a numeric code and an optional description, compared by value.
 */
package com.minolin.tapsdk.models

data class TRError(val code: Int, val description: String?)
