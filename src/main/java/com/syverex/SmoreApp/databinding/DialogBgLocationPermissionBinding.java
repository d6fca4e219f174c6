/*
 * Binds the dialog_bg_location_permission layout, holding its LinearLayout root, cancel and
 * confirm Buttons, and heading and subtitle TextViews. inflate builds the tree and hands it to
 * bind. bind checks the four children in order and constructs the binding only when none is
 * missing. Otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogBgLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final TextView dialogOverlayHeading;

  @NonNull
  public final TextView dialogOverlaySubtitle;

  /**
   * Private, so instances come only from bind after all four views have been found.
   */
  private DialogBgLocationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull TextView dialogOverlayHeading, @NonNull TextView dialogOverlaySubtitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.dialogOverlayHeading = dialogOverlayHeading;
    this.dialogOverlaySubtitle = dialogOverlaySubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBgLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBgLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params here; it must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_bg_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBgLocationPermissionBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // For example, if btn_confirm is absent, btn_cancel is found, id is R.id.btn_confirm at the
    // break, and neither TextView is looked up.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_overlay_heading;
      TextView dialogOverlayHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlayHeading == null) {
        break missingId;
      }

      id = R.id.dialog_overlay_subtitle;
      TextView dialogOverlaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogOverlaySubtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view of the layout is not a LinearLayout.
      return new DialogBgLocationPermissionBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          dialogOverlayHeading, dialogOverlaySubtitle);
    }
    // The message names the id left in id, which is the one whose lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
