/*
 * Binds the overlay-permission dialog layout to a LinearLayout root with one Button and one
 * heading TextView. bind resolves both by id, button first, and throws a NullPointerException
 * naming whichever id it could not find; inflate inflates and forwards to bind.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogOverlayPermissionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogOverlayButton;

  @NonNull
  public final TextView dialogOverlayHeading;

  private DialogOverlayPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogOverlayButton, @NonNull TextView dialogOverlayHeading) {
    this.rootView = rootView;
    this.dialogOverlayButton = dialogOverlayButton;
    this.dialogOverlayHeading = dialogOverlayHeading;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // If neither view exists, id still holds dialog_overlay_button at the break, because the
    // heading lookup is never reached.
    missingId: {
      id = R.id.dialog_overlay_button;
      Button dialogOverlayButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlayButton == null) {
        break missingId;
      }

      id = R.id.dialog_overlay_heading;
      TextView dialogOverlayHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlayHeading == null) {
        break missingId;
      }

      return new DialogOverlayPermissionBinding((LinearLayout) rootView, dialogOverlayButton,
          dialogOverlayHeading);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
