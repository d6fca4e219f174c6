/*
 * Holds typed references to the fragment_complete_profile layout. Its root is itself a ScrollView,
 * and each of its five profile rows is wrapped in a nested LayoutEarnItemBinding. Inflation leads
 * into bind, which casts the root, then finds and wraps each row by id in the order email, gender,
 * location, name, phone. bind throws a NullPointerException naming the first row it cannot find.
 * The private constructor is reached only from bind, so an instance exists only when all five rows
 * were found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentCompleteProfileBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * The same object as rootView, because bind assigns the cast root to both. The scroll view is
     * therefore the layout's top view, not a child of it.
     */
    @NonNull
    public final ScrollView completeProfileScrollView;

    /**
     * Each of the five LayoutEarnItemBinding fields wraps one row found under the root. The rows
     * share a type, so only the id used in bind tells them apart.
     */
    @NonNull
    public final LayoutEarnItemBinding fragmentCompleteProfileEmail;

    @NonNull
    public final LayoutEarnItemBinding fragmentCompleteProfileGender;

    @NonNull
    public final LayoutEarnItemBinding fragmentCompleteProfileLocation;

    @NonNull
    public final LayoutEarnItemBinding fragmentCompleteProfileName;

    @NonNull
    public final LayoutEarnItemBinding fragmentCompleteProfilePhone;

    /**
     * Returns the same object as getRoot_2 and completeProfileScrollView, widened to View.
     */
    @NonNull
    public View getRoot() {
        return getRoot_2();
    }

    private FragmentCompleteProfileBinding(@NonNull ScrollView rootView, @NonNull ScrollView completeProfileScrollView,
            @NonNull LayoutEarnItemBinding fragmentCompleteProfileEmail,
            @NonNull LayoutEarnItemBinding fragmentCompleteProfileGender,
            @NonNull LayoutEarnItemBinding fragmentCompleteProfileLocation,
            @NonNull LayoutEarnItemBinding fragmentCompleteProfileName,
            @NonNull LayoutEarnItemBinding fragmentCompleteProfilePhone) {
        this.rootView = rootView;
        this.completeProfileScrollView = completeProfileScrollView;
        this.fragmentCompleteProfileEmail = fragmentCompleteProfileEmail;
        this.fragmentCompleteProfileGender = fragmentCompleteProfileGender;
        this.fragmentCompleteProfileLocation = fragmentCompleteProfileLocation;
        this.fragmentCompleteProfileName = fragmentCompleteProfileName;
        this.fragmentCompleteProfilePhone = fragmentCompleteProfilePhone;
    }

    @NonNull
    public ScrollView getRoot_2() {
        return rootView;
    }

    @NonNull
    public static FragmentCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attaching, so the caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than parent, while parent
        // still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_complete_profile, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCompleteProfileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ScrollView fails with
            // ClassCastException before any id is checked.
            ScrollView completeProfileScrollView = (ScrollView) rootView;

            id = R.id.fragment_complete_profile_email;
            View fragmentCompleteProfileEmail = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCompleteProfileEmail == null) {
                break missingId;
            }
            // Each row is wrapped immediately after it is found. An exception from a nested bind
            // therefore stops the search before the later ids are looked up.
            LayoutEarnItemBinding binding_fragmentCompleteProfileEmail = LayoutEarnItemBinding.bind(fragmentCompleteProfileEmail);

            id = R.id.fragment_complete_profile_gender;
            View fragmentCompleteProfileGender = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCompleteProfileGender == null) {
                break missingId;
            }
            LayoutEarnItemBinding binding_fragmentCompleteProfileGender = LayoutEarnItemBinding.bind(fragmentCompleteProfileGender);

            id = R.id.fragment_complete_profile_location;
            View fragmentCompleteProfileLocation = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCompleteProfileLocation == null) {
                break missingId;
            }
            LayoutEarnItemBinding binding_fragmentCompleteProfileLocation = LayoutEarnItemBinding.bind(fragmentCompleteProfileLocation);

            id = R.id.fragment_complete_profile_name;
            View fragmentCompleteProfileName = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCompleteProfileName == null) {
                break missingId;
            }
            LayoutEarnItemBinding binding_fragmentCompleteProfileName = LayoutEarnItemBinding.bind(fragmentCompleteProfileName);

            id = R.id.fragment_complete_profile_phone;
            View fragmentCompleteProfilePhone = ViewBindings.findChildViewById(rootView, id);
            if (fragmentCompleteProfilePhone == null) {
                break missingId;
            }
            LayoutEarnItemBinding binding_fragmentCompleteProfilePhone = LayoutEarnItemBinding.bind(fragmentCompleteProfilePhone);

            // Reached only when all five rows were found and wrapped. rootView and
            // completeProfileScrollView both receive the same view.
            return new FragmentCompleteProfileBinding((ScrollView) rootView, completeProfileScrollView,
                binding_fragmentCompleteProfileEmail, binding_fragmentCompleteProfileGender,
                binding_fragmentCompleteProfileLocation, binding_fragmentCompleteProfileName,
                binding_fragmentCompleteProfilePhone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the failed id into its package:type/name form for the message. The
        // method throws rather than returning a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
