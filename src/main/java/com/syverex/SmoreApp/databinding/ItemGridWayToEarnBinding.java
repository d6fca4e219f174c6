/*
 * Binds the item_grid_way_to_earn layout to its root LinearLayout, a RoundedImageView for the
 * image and a TextView for the title. inflate always ends in bind. bind looks up the image and
 * then the title, and returns a holder with both only when each is found, so the public fields are
 * never null on a returned instance.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemGridWayToEarnBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView waysToEarnItemImage;

    @NonNull
    public final TextView waysToEarnItemTitle;

    private ItemGridWayToEarnBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView waysToEarnItemImage,
            @NonNull TextView waysToEarnItemTitle) {
        this.rootView = rootView;
        this.waysToEarnItemImage = waysToEarnItemImage;
        this.waysToEarnItemTitle = waysToEarnItemTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGridWayToEarnBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand that inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGridWayToEarnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation. A true attachToParent relies on addView
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_grid_way_to_earn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGridWayToEarnBinding bind(@NonNull View rootView) {
        // Any missing required child breaks out and is reported by its resource name.
        int id;
        missingId: {
            // The image is checked before the title, and id is reassigned before each check. So if
            // ways_to_earn_item_image is missing, the title is never looked up and the message
            // ends in id/ways_to_earn_item_image.
            id = R.id.ways_to_earn_item_image;
            RoundedImageView waysToEarnItemImage = ViewBindings.findChildViewById(rootView, id);
            if (waysToEarnItemImage == null) {
                break missingId;
            }

            id = R.id.ways_to_earn_item_title;
            TextView waysToEarnItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (waysToEarnItemTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both
            // children were found.
            return new ItemGridWayToEarnBinding((LinearLayout) rootView, waysToEarnItemImage,
                    waysToEarnItemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
