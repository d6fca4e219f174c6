/*
 * Binds a second overlay-permission dialog layout that adds a cancel Button and a description
 * TextView beside the overlay button and heading. inflate creates the tree and passes its root to
 * bind. bind finds the four children by id and either returns a binding with every field filled or
 * throws a NullPointerException naming the first id it failed to find.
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

/**
 * Instances are created only by bind, since the constructor is private.
 */
public final class DialogOverlayPermissionV2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final Button dialogOverlayButton;

  @NonNull
  public final TextView dialogOverlayHeading;

  @NonNull
  public final TextView overlayPermissionDesc;

  private DialogOverlayPermissionV2Binding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCancel, @NonNull Button dialogOverlayButton,
      @NonNull TextView dialogOverlayHeading, @NonNull TextView overlayPermissionDesc) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogOverlayButton = dialogOverlayButton;
    this.dialogOverlayHeading = dialogOverlayHeading;
    this.overlayPermissionDesc = overlayPermissionDesc;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView does it when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_overlay_permission_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Checks run cancel, overlay button, heading, description. A layout that lacks only
    // overlay_permission_desc gets through three lookups and then reports that id.
    missingId: {
      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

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

      id = R.id.overlay_permission_desc;
      TextView overlayPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (overlayPermissionDesc == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogOverlayPermissionV2Binding((LinearLayout) rootView, dialogCancel,
          dialogOverlayButton, dialogOverlayHeading, overlayPermissionDesc);
    }
    // id here is always the id whose lookup returned null, since each break directly follows the
    // assignment and check of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
