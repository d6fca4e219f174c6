/*
 * Binds the icon_ad_container layout, whose root is an IconAdConstraint, to two LinearLayout
 * containers and a title TextView. inflate always goes through bind. bind checks the three
 * children in a fixed order and builds the holder only when all of them exist, which keeps the
 * public fields non-null. getRoot hands back the typed root, so callers can reach IconAdConstraint
 * members without casting.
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
import com.syverex.SmoreApp.firstscreen.IconAdConstraint;

public final class IconAdContainerBinding implements ViewBinding {
    @NonNull
    private final IconAdConstraint rootView;

    @NonNull
    public final LinearLayout iconAdContainer;

    @NonNull
    public final LinearLayout iconAdContainer2;

    @NonNull
    public final TextView titleTextView;

    private IconAdContainerBinding(@NonNull IconAdConstraint rootView,
            @NonNull LinearLayout iconAdContainer, @NonNull LinearLayout iconAdContainer2,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.iconAdContainer = iconAdContainer;
        this.iconAdContainer2 = iconAdContainer2;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public IconAdConstraint getRoot() {
        return rootView;
    }

    @NonNull
    public static IconAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload gives a detached view that has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IconAdContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view, so a true attachToParent relies on the explicit
        // addView below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.icon_ad_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconAdContainerBinding bind(@NonNull View rootView) {
        // Any missing required child breaks out and is reported by its resource name.
        int id;
        missingId: {
            id = R.id.icon_ad_container;
            LinearLayout iconAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (iconAdContainer == null) {
                break missingId;
            }

            // Because id is overwritten before each lookup, a present icon_ad_container with a
            // missing icon_ad_container_2 leaves id at R.id.icon_ad_container_2. The exception
            // then names the second container, not the first.
            id = R.id.icon_ad_container_2;
            LinearLayout iconAdContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (iconAdContainer2 == null) {
                break missingId;
            }

            // Only the children of this root are searched, so a title_text_view id that also
            // appears in other layouts does not resolve to a view outside this tree.
            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root must actually be an IconAdConstraint. Any other root type fails this cast
            // with ClassCastException even though every child was found.
            return new IconAdContainerBinding((IconAdConstraint) rootView, iconAdContainer,
                    iconAdContainer2, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
