/*
 * Records the root and emulator flags plus a label for the check method, and writes them to a
 * reporting Bundle under snake_case keys.
 */
package com.valnevio.anomaly

import android.os.Bundle

data class RootFeature(
    val rooted: Boolean,
    val emulator: Boolean,
    val rootMethod: String
) : Feature {

    override fun toReportBundle(): Bundle {
        return Bundle()
            .apply {
                putBoolean("rooted", rooted)
                putBoolean("emulator", emulator)
                putString("root_check_method", rootMethod)
            }
    }
}
