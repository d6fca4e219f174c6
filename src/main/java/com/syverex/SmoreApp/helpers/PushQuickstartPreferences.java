/*
 * Holds one shared string constant, the value "registrationComplete".
 */
package com.syverex.SmoreApp.helpers;

public class PushQuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
