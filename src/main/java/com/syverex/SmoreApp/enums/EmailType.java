/*
 * Names the kinds of email the app distinguishes: feedback, support and ad reports.
 */
package com.syverex.SmoreApp.enums;

public enum EmailType {
    feedback,
    support,
    report_ad,
}
