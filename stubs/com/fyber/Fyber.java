// Stand-in for the Fyber Offer Wall SDK (not served by the registry): only the members this app calls; starting works,
// the offer wall never has offers to show.
package com.fyber;

import android.app.Activity;

public class Fyber {
    private static Fyber started;

    private final String appId;
    private String userId;
    private String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public void start() {
        started = this;
    }

    /** The settings of the last start(), or null before it. */
    public static Fyber getConfigs() {
        return started;
    }
}
