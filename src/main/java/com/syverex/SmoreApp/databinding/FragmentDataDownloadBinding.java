/*
 * Holds typed references to the four child views of the fragment_data_download layout: a create
 * button, two text views and an AppCompatSpinner, under a ScrollView root. Either inflate overload
 * builds the tree from the layout resource and passes its root to bind. bind finds each child by
 * id in a fixed order, then builds the instance through the private constructor. If any child is
 * absent, it throws a NullPointerException naming the first missing id instead.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentDataDownloadBinding {
    /**
     * The layout's top view. bind casts it to ScrollView only after all four lookups succeed.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button fragmentDataDownloadCreate;

    @NonNull
    public final TextView fragmentDataDownloadDescription;

    /**
     * Kept as the AppCompatSpinner subtype, so callers can use its API without casting.
     */
    @NonNull
    public final AppCompatSpinner fragmentDataDownloadSpinner;

    @NonNull
    public final TextView fragmentDataDownloadSubtitle;

    /**
     * Returns the same object as getRoot_2, widened to View.
     */
    @NonNull
    public View getRoot() {
        return getRoot_2();
    }

    private FragmentDataDownloadBinding(@NonNull ScrollView rootView, @NonNull Button fragmentDataDownloadCreate,
            @NonNull TextView fragmentDataDownloadDescription, @NonNull AppCompatSpinner fragmentDataDownloadSpinner,
            @NonNull TextView fragmentDataDownloadSubtitle) {
        this.rootView = rootView;
        this.fragmentDataDownloadCreate = fragmentDataDownloadCreate;
        this.fragmentDataDownloadDescription = fragmentDataDownloadDescription;
        this.fragmentDataDownloadSpinner = fragmentDataDownloadSpinner;
        this.fragmentDataDownloadSubtitle = fragmentDataDownloadSubtitle;
    }

    @NonNull
    public ScrollView getRoot_2() {
        return rootView;
    }

    @NonNull
    public static FragmentDataDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDataDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than parent, while
        // parent, if given, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_data_download, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDataDownloadBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each id is stored before its lookup. For example, if only the spinner is missing, the
        // first two lookups succeed and the break leaves id set to fragment_data_download_spinner.
        missingId: {
            id = R.id.fragment_data_download_create;
            Button fragmentDataDownloadCreate = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataDownloadCreate == null) {
                break missingId;
            }

            id = R.id.fragment_data_download_description;
            TextView fragmentDataDownloadDescription = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataDownloadDescription == null) {
                break missingId;
            }

            id = R.id.fragment_data_download_spinner;
            AppCompatSpinner fragmentDataDownloadSpinner = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataDownloadSpinner == null) {
                break missingId;
            }

            id = R.id.fragment_data_download_subtitle;
            TextView fragmentDataDownloadSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataDownloadSubtitle == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views. A root that is not a ScrollView
            // fails at this cast with ClassCastException.
            return new FragmentDataDownloadBinding((ScrollView) rootView,
                fragmentDataDownloadCreate, fragmentDataDownloadDescription,
                fragmentDataDownloadSpinner, fragmentDataDownloadSubtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never hold a binding with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
