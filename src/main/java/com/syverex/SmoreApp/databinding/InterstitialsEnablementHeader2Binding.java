/*
 * Binds the interstitials_enablement_header_2 layout, where the root LinearLayout itself serves as
 * the header, to an icon ImageView, a subtitle TextView and a title TextView. bind takes the
 * header straight from the root without any lookup, then finds the three children in order. As a
 * result, the header and getRoot always refer to the same object. Inflation in either overload
 * ends in bind.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class InterstitialsEnablementHeader2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the same instance as rootView, because bind casts the root instead of searching for a
     * header child.
     */
    @NonNull
    public final LinearLayout header;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final TextView headerSubtitle;

    @NonNull
    public final TextView headerTitle;

    private InterstitialsEnablementHeader2Binding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout header, @NonNull ImageView headerIcon,
            @NonNull TextView headerSubtitle, @NonNull TextView headerTitle) {
        this.rootView = rootView;
        this.header = header;
        this.headerIcon = headerIcon;
        this.headerSubtitle = headerSubtitle;
        this.headerTitle = headerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InterstitialsEnablementHeader2Binding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InterstitialsEnablementHeader2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view, so a true attachToParent needs a non-null parent for
        // the addView below.
        View root = inflater.inflate(R.layout.interstitials_enablement_header_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InterstitialsEnablementHeader2Binding bind(@NonNull View rootView) {
        // Any missing required child breaks out and is reported by its resource name.
        int id;
        missingId: {
            // The header is the root itself, so it has no id check and can never cause the
            // missing-view error. A root that is not a LinearLayout fails here with
            // ClassCastException before any child lookup happens.
            LinearLayout header = (LinearLayout) rootView;

            // The lookup order is header_icon, header_subtitle, header_title, and id is reassigned
            // before each one. For example, if the icon is found but the subtitle is missing, id
            // holds R.id.header_subtitle and the message ends in id/header_subtitle.
            id = R.id.header_icon;
            ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            id = R.id.header_subtitle;
            TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (headerSubtitle == null) {
                break missingId;
            }

            id = R.id.header_title;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // rootView and header are passed the same object. The second cast cannot fail, because
            // the first one has already succeeded.
            return new InterstitialsEnablementHeader2Binding((LinearLayout) rootView, header,
                    headerIcon, headerSubtitle, headerTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
