package com.syverex.SmoreApp.helpers.identifiers

/**
 * The all-zero UUID string, kept as a named constant so callers can compare against it.
 */
const val UUID_ZERO = "00000000-0000-0000-0000-000000000000"
