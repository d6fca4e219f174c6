/*
 * Forwards every call to the wrapped context; with the constructor private, wrap is the only way
 * to build one.
 */
package com.syrodex.sdk;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Base context of the SDK's activities.
 */
public class BaseContextWrapper extends ContextWrapper {

    private BaseContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        return new BaseContextWrapper(context);
    }
}
