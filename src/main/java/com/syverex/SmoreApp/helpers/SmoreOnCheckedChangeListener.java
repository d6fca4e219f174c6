package com.syverex.SmoreApp.helpers;

import android.widget.CompoundButton;

/**
 * Keeps the other button checked opposite to the one this listener is attached to.
 */
public class SmoreOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final CompoundButton mOtherButton;
    public SmoreOnCheckedChangeListener(CompoundButton otherButton) {
        mOtherButton = otherButton;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This does not loop when two buttons point at each other, because setChecked only
        // notifies listeners when the checked state actually changes.
        mOtherButton.setChecked(!isChecked);
    }
}
