/*
 * Parses a pending status string into a constant, matching the lowercase values exactly.
 */
package com.syverex.SmoreApp.enums;

public enum PendingStatus {
    NONE("none"),
    APPROVED("approved"),
    DECLINED("declined");

    private String status;

    PendingStatus(String status) {
        this.status = status;
    }

    public static PendingStatus fromString(String status) {
        // Null and any unrecognised text, including a different case such as "Approved", both map
        // to NONE.
        if (status == null) return NONE;

        for (PendingStatus ps: PendingStatus.values()) {
            if (ps.status.equals(status)) return ps;
        }

        return NONE;
    }
}
