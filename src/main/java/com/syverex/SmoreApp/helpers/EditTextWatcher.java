/*
 * Clears the error state of the given TextInputLayout as soon as any character is typed or
 * deleted, so a validation error shown on the field disappears on the next edit; the other two
 * callbacks do nothing.
 */
package com.syverex.SmoreApp.helpers;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public class EditTextWatcher implements TextWatcher {
    private TextInputLayout mErrorText;

    public EditTextWatcher(TextInputLayout textinput) {
        mErrorText = textinput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(count > 0 || before > 0)
            mErrorText.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
