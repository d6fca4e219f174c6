/*
 * Holds a subscriber's data usage and balances and derives a total allowance and a used percentage
 * from them. Usage and remaining balance are converted to KB and summed, and the sum is then
 * expressed in KB, MB or GB. The derived values are computed lazily by the first getter that needs
 * them and cached in fields.
 */
package com.valnevio.livedata.subscriber;

/**
 * Pojo which contain usage details.
 */
@SuppressWarnings("WeakerAccess")
public class UsageDetails {

    Float usage;
    String usageUnit;
    float total;
    String totalUnit;
    Float remainingBalance;
    String remainingBalanceUnit;
    Float baseBalance;
    String baseBalanceUnit;
    Float addOnBalance;
    String addOnBalanceUnit;
    String lastUpdate;
    int usageKB;
    int totalKB;

    public Float getUsage() {
        return usage;
    }

    public String getUsageUnit() {
        return usageUnit;
    }

    public Float getTotal() {
        initTotal();
        return total;
    }

    public String getTotalUnit() {
        initTotal();
        return totalUnit;
    }

    public String getRemainingBalanceUnit() {
        return remainingBalanceUnit;
    }

    public Float getRemainingBalance() {
        return remainingBalance;
    }

    public Float getBaseBalance() {
        return baseBalance;
    }

    public String getBaseBalanceUnit() {
        return baseBalanceUnit;
    }

    public Float getAddOnBalance() {
        return addOnBalance;
    }

    public String getAddOnBalanceUnit() {
        return addOnBalanceUnit;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public int getUsedPercent() {
        initTotal();
        return (int) (((float) usageKB / (float) totalKB) * 100);
    }

    private void initTotal() {
        // A total of 0 means not yet computed, so when usage and remaining balance are both zero
        // the conversion reruns on every call.
        if (total != 0) {
            return;
        }
        int remainingKB = 0;
        usageKB = 0;
        // Units other than GB, MB or KB contribute 0 KB. GB and MB values are truncated to whole
        // KB; KB values are rounded.
        if (remainingBalanceUnit.equals("GB")) {
            remainingKB = (int) ((remainingBalance * 1024) * 1024);
        } else if (remainingBalanceUnit.equals("MB")) {
            remainingKB = (int) (remainingBalance * 1024);
        } else if (remainingBalanceUnit.equals("KB")) {
            remainingKB = Math.round(remainingBalance);
        }
        if (usageUnit.equals("GB")) {
            usageKB = (int) ((usage * 1024) * 1024);
        } else if (usageUnit.equals("MB")) {
            usageKB = (int) (usage * 1024);
        } else if (usageUnit.equals("KB")) {
            usageKB = Math.round(usage);
        }
        // Example: usage of 512 MB and a remaining 1.5 GB give 524288 + 1572864 = 2097152 KB,
        // shown as 2.0 GB; getUsedPercent then yields 25.
        totalKB = usageKB + remainingKB;
        if (totalKB < 1024) {
            total = totalKB;
            totalUnit = "KB";
        } else if (totalKB < 1024 * 1024) {
            // Float division keeps the fraction. For example, 1536 KB gives 1.5 MB.
            total = totalKB / 1024f;
            totalUnit = "MB";
        } else {
            total = totalKB / 1024f / 1024f;
            totalUnit = "GB";
        }
    }
}
