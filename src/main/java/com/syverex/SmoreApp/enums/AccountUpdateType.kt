/*
 * Account fields that can be updated, each printed as a label; NONE prints empty.
 */
package com.syverex.SmoreApp.enums

enum class AccountUpdateType {
    NAME, GENDER, EMAIL, PHONE, NONE;

    override fun toString() = when (this) {
        NAME -> "Name"
        GENDER -> "Gender"
        EMAIL -> "Email"
        PHONE -> "Phone"
        NONE -> ""
    }
}
