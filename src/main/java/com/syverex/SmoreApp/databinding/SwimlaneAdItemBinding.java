/*
 * Binds a layout whose root FrameLayout is also exposed as feedNativeadList. inflate creates the
 * view, bind null-checks and casts it, and the constructor stores that one object in both fields.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syverex.SmoreApp.R;

public final class SwimlaneAdItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Same instance as rootView, so children added here are added to the view returned by getRoot.
     */
    @NonNull
    public final FrameLayout feedNativeadList;

    private SwimlaneAdItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout feedNativeadList) {
        this.rootView = rootView;
        this.feedNativeadList = feedNativeadList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwimlaneAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwimlaneAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only; attaching happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.swimlane_ad_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwimlaneAdItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup is made here, because the root itself is the container.
        FrameLayout feedNativeadList = (FrameLayout) rootView;

        return new SwimlaneAdItemBinding((FrameLayout) rootView, feedNativeadList);
    }
}
