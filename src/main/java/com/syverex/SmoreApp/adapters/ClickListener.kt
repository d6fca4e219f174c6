/*
 * Link callback that callers can invoke directly as listener(link).
 */
package com.syverex.SmoreApp.adapters

interface ClickListener {
    operator fun invoke(link: String)
}
