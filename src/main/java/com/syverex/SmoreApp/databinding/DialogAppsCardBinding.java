/*
 * Binds the dialog_apps_card layout: a FrameLayout root holding an ImageButton, an ImageView and a
 * TextView. inflate creates the tree and passes it to bind. bind finds the three children by id in
 * a fixed order and throws a NullPointerException naming the first one that is missing.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogAppsCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ImageButton, so bind's assignment fails with ClassCastException if the view with this
   * id is of another class.
   */
  @NonNull
  public final ImageButton dialogAppsCardCheck;

  @NonNull
  public final ImageView dialogAppsCardImage;

  @NonNull
  public final TextView dialogAppsCardText;

  private DialogAppsCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton dialogAppsCardCheck, @NonNull ImageView dialogAppsCardImage,
      @NonNull TextView dialogAppsCardText) {
    this.rootView = rootView;
    this.dialogAppsCardCheck = dialogAppsCardCheck;
    this.dialogAppsCardImage = dialogAppsCardImage;
    this.dialogAppsCardText = dialogAppsCardText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only added to parent when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_apps_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppsCardBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // For example, if dialog_apps_card_image is missing, the check lookup succeeds, id holds
    // R.id.dialog_apps_card_image when the block is left, and the text lookup is skipped.
    missingId: {
      id = R.id.dialog_apps_card_check;
      ImageButton dialogAppsCardCheck = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsCardCheck == null) {
        break missingId;
      }

      id = R.id.dialog_apps_card_image;
      ImageView dialogAppsCardImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsCardImage == null) {
        break missingId;
      }

      id = R.id.dialog_apps_card_text;
      TextView dialogAppsCardText = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsCardText == null) {
        break missingId;
      }

      // This layout's top view must be a FrameLayout, not a LinearLayout, or the cast throws
      // ClassCastException.
      return new DialogAppsCardBinding((FrameLayout) rootView, dialogAppsCardCheck,
          dialogAppsCardImage, dialogAppsCardText);
    }
    // Builds the exception message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
