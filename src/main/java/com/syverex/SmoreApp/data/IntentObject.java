/*
 * Immutable pair of an Intent and a Boolean fromInitial flag.
 */
package com.syverex.SmoreApp.data;

import android.content.Intent;

public class IntentObject
{
    private final Intent intent;
    private final Boolean fromInitial;

    public IntentObject(Intent intent, Boolean fromInitial)
    {
        this.intent = intent;
        this.fromInitial = fromInitial;
    }

    /**
     * Returns the boxed value as given, so it may be null, and unboxing it would then throw.
     */
    public Boolean isFromInitial()
    {
        return fromInitial;
    }

    public Intent getIntent()
    {
        return intent;
    }

    @Override
    public String toString()
    {
        return "IntentObject{" +
               "intent=" + intent +
               ", fromInitial=" + fromInitial +
               '}';
    }
}
