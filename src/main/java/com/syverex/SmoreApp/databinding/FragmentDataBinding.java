/*
 * Holds typed references to the views of the fragment_data layout, whose root is a ScrollView.
 * Either inflate overload builds the tree from the layout resource and passes the root to bind.
 * bind finds each child by id in a fixed order, fails with a NullPointerException naming the first
 * missing id, and wraps the fragment_data_close view in a nested XButton2Binding. The private
 * constructor is reached only from bind, so an instance exists only when all six children were
 * found.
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
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentDataBinding {
    /**
     * The layout's top view. bind casts it to ScrollView only after all six lookups succeed.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button fragmentDataBack;

    /**
     * Nested binding built in bind from the fragment_data_close view. That view itself is not kept
     * as a field.
     */
    @NonNull
    public final XButton2Binding fragmentDataClose;

    @NonNull
    public final Button fragmentDataDelete;

    @NonNull
    public final TextView fragmentDataP1;

    @NonNull
    public final TextView fragmentDataP2;

    @NonNull
    public final TextView fragmentDataP3;

    /**
     * Returns the same object as getRoot_2, widened to View.
     */
    @NonNull
    public View getRoot() {
        return getRoot_2();
    }

    private FragmentDataBinding(@NonNull ScrollView rootView, @NonNull Button fragmentDataBack,
            @NonNull XButton2Binding fragmentDataClose, @NonNull Button fragmentDataDelete,
            @NonNull TextView fragmentDataP1, @NonNull TextView fragmentDataP2, @NonNull TextView fragmentDataP3) {
        this.rootView = rootView;
        this.fragmentDataBack = fragmentDataBack;
        this.fragmentDataClose = fragmentDataClose;
        this.fragmentDataDelete = fragmentDataDelete;
        this.fragmentDataP1 = fragmentDataP1;
        this.fragmentDataP2 = fragmentDataP2;
        this.fragmentDataP3 = fragmentDataP3;
    }

    @NonNull
    public ScrollView getRoot_2() {
        return rootView;
    }

    @NonNull
    public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than parent, while
        // parent, if given, still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_data, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDataBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each id is stored before its lookup, so a null result breaks out with the failed id
        // already in place for the message below.
        missingId: {
            id = R.id.fragment_data_back;
            Button fragmentDataBack = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataBack == null) {
                break missingId;
            }

            id = R.id.fragment_data_close;
            // Looked up as a plain View because only the binding built from it is stored.
            View fragmentDataClose = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataClose == null) {
                break missingId;
            }
            // This nested bind runs before fragment_data_delete is looked up, so any exception it
            // raises comes ahead of the later missing-id checks.
            XButton2Binding binding_fragmentDataClose = XButton2Binding.bind(fragmentDataClose);

            id = R.id.fragment_data_delete;
            Button fragmentDataDelete = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataDelete == null) {
                break missingId;
            }

            id = R.id.fragment_data_p_1;
            TextView fragmentDataP1 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataP1 == null) {
                break missingId;
            }

            id = R.id.fragment_data_p_2;
            TextView fragmentDataP2 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataP2 == null) {
                break missingId;
            }

            id = R.id.fragment_data_p_3;
            TextView fragmentDataP3 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentDataP3 == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded. A root that is not a ScrollView fails
            // here with ClassCastException.
            return new FragmentDataBinding((ScrollView) rootView, fragmentDataBack,
                binding_fragmentDataClose, fragmentDataDelete, fragmentDataP1, fragmentDataP2,
                fragmentDataP3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message uses the failed id's resource name. The method throws rather than returning
        // a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
