/*
 * Holds typed references to the views of the fragment_data_download_confirmation layout, which has
 * a ScrollView root and one Button. Callers either inflate the layout through inflate, which then
 * calls bind, or pass an already inflated view straight to bind. bind looks the button up by id
 * and throws if it is absent, so any binding it returns has non-null fields.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentDataDownloadConfirmationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button fragmentDataDownloadConfirmationDone;

  private FragmentDataDownloadConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull Button fragmentDataDownloadConfirmationDone) {
    this.rootView = rootView;
    this.fragmentDataDownloadConfirmationDone = fragmentDataDownloadConfirmationDone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataDownloadConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataDownloadConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters; attaching
    // is done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_data_download_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataDownloadConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup record its id and break to the shared error path
    // after the block, instead of repeating the throw.
    missingId: {
      Button fragmentDataDownloadConfirmationDone = ViewBindings.findChildViewById(rootView,
          R.id.fragment_data_download_confirmation_done);
      if (fragmentDataDownloadConfirmationDone == null) {
        id = R.id.fragment_data_download_confirmation_done;
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ScrollView; any other view type ends
      // in a ClassCastException.
      return new FragmentDataDownloadConfirmationBinding((ScrollView) rootView,
          fragmentDataDownloadConfirmationDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
