/*
 * Binds the location dialog layout: inflate builds the view tree and hands its root to bind, which
 * resolves five children by id and returns them with the LinearLayout root. The close control is
 * wrapped in its own XButton2Binding rather than kept as a raw view. Any lookup that fails ends
 * bind with a NullPointerException naming the missing id, so a returned instance always has all
 * fields set.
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

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class DialogLocationBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the close control, built from the view found under dialog_location_close.
   */
  @NonNull
  public final XButton2Binding dialogLocationClose;

  @NonNull
  public final Button dialogLocationSettings;

  @NonNull
  public final IconButton dialogLocationSubmitButton;

  @NonNull
  public final TextView dialogLocationSubtitle;

  @NonNull
  public final TextView dialogLocationSubtitle2;

  private DialogLocationBinding(@NonNull LinearLayout rootView,
      @NonNull XButton2Binding dialogLocationClose, @NonNull Button dialogLocationSettings,
      @NonNull IconButton dialogLocationSubmitButton, @NonNull TextView dialogLocationSubtitle,
      @NonNull TextView dialogLocationSubtitle2) {
    this.rootView = rootView;
    this.dialogLocationClose = dialogLocationClose;
    this.dialogLocationSettings = dialogLocationSettings;
    this.dialogLocationSubmitButton = dialogLocationSubmitButton;
    this.dialogLocationSubtitle = dialogLocationSubtitle;
    this.dialogLocationSubtitle2 = dialogLocationSubtitle2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets it supply layout params without attaching;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // Lookups run in field order and stop at the first null. If both dialog_location_settings and
    // dialog_location_subtitle2 are missing, id still holds the settings id, and only that one is
    // named in the message.
    missingId: {
      id = R.id.dialog_location_close;
      View dialogLocationClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogLocationClose == null) {
        break missingId;
      }
      // The close child is bound only after its own null check, so XButton2Binding.bind is never
      // handed null.
      XButton2Binding binding_dialogLocationClose = XButton2Binding.bind(dialogLocationClose);

      id = R.id.dialog_location_settings;
      Button dialogLocationSettings = ViewBindings.findChildViewById(rootView, id);
      if (dialogLocationSettings == null) {
        break missingId;
      }

      id = R.id.dialog_location_submit_button;
      IconButton dialogLocationSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogLocationSubmitButton == null) {
        break missingId;
      }

      id = R.id.dialog_location_subtitle;
      TextView dialogLocationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogLocationSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_location_subtitle2;
      TextView dialogLocationSubtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogLocationSubtitle2 == null) {
        break missingId;
      }

      return new DialogLocationBinding((LinearLayout) rootView, binding_dialogLocationClose,
          dialogLocationSettings, dialogLocationSubmitButton, dialogLocationSubtitle,
          dialogLocationSubtitle2);
    }
    // Reached only through a break, so id is the last id assigned, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
