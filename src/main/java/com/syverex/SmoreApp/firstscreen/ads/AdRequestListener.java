/*
 * Ad fetch callbacks: completion, success carrying an IAdWrapper, or failure with a nullable
 * message and code.
 */
package com.syverex.SmoreApp.firstscreen.ads;

import androidx.annotation.Nullable;

public interface AdRequestListener {
    void onComplete();
    void onSuccess(IAdWrapper ad);
    void onFailure(@Nullable final String message, @Nullable final String code);
}
