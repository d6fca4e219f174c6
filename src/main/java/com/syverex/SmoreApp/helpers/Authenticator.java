/*
 * Treats the app as authenticated whenever the Smore singleton holds an access token.
 */
package com.syverex.SmoreApp.helpers;

import com.syverex.SmoreApp.Smore;

public class Authenticator {
    public static boolean isAuthenticated() {
        return Smore.getInstance().getAppAccessToken() != null;
    }

}
