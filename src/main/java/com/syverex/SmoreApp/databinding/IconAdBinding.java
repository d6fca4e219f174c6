/*
 * Binds the icon_ad layout, whose root is an IconAdView, to three children: a ShapeableImageView,
 * the CardView that contains it, and a title TextView. Callers either inflate, which always ends
 * in bind, or pass an existing tree to bind. bind returns a holder only when all three children
 * are found, so every public field is non-null once construction succeeds.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.syverex.SmoreApp.R;

public final class IconAdBinding implements ViewBinding {
    @NonNull
    private final IconAdView rootView;

    @NonNull
    public final ShapeableImageView img;

    @NonNull
    public final CardView imgContainer;

    @NonNull
    public final TextView titleTextView;

    private IconAdBinding(@NonNull IconAdView rootView, @NonNull ShapeableImageView img,
            @NonNull CardView imgContainer, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.img = img;
        this.imgContainer = imgContainer;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public IconAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static IconAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to size the root against, and leaves attaching to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. A true attachToParent adds the view
        // afterwards and therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.icon_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconAdBinding bind(@NonNull View rootView) {
        // Any missing required child breaks out and is reported by its resource name.
        int id;
        missingId: {
            // The lookups run in the order img, img_container, title_text_view, and id is
            // reassigned before each one, so after a break it names the first child that is
            // absent. For example, if img is found but img_container is not, id stays at
            // R.id.img_container and the message ends in id/img_container.
            id = R.id.img;
            ShapeableImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.img_container;
            CardView imgContainer = ViewBindings.findChildViewById(rootView, id);
            if (imgContainer == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast needs the root to be an IconAdView. A root of any other type throws
            // ClassCastException here, after all three children were already found.
            return new IconAdBinding((IconAdView) rootView, img, imgContainer, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
