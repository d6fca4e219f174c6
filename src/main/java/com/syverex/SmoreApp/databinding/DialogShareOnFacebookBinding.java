/*
 * Wraps one inflated dialog layout and holds typed references to eight named child views, so
 * callers skip repeated findViewById calls. Both inflate overloads end in bind, which resolves
 * each child by id, casts the root to LinearLayout and builds the instance. bind can also be
 * called directly on a view inflated elsewhere. Fields are set once in the private constructor and
 * never change, so the references stay tied to the view tree they were found in.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogShareOnFacebookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogCancel;

  @NonNull
  public final TextView dialogFaceDetectionHeading;

  @NonNull
  public final ConstraintLayout facebookButtonLayout;

  @NonNull
  public final ImageView giftCardImageRedemption;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing of its own, yet it is still
   * required here, so a layout without it fails in bind.
   */
  @NonNull
  public final Guideline giftCardStart;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView shareOnFacebookButton;

  @NonNull
  public final TextView textView;

  private DialogShareOnFacebookBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogCancel, @NonNull TextView dialogFaceDetectionHeading,
      @NonNull ConstraintLayout facebookButtonLayout, @NonNull ImageView giftCardImageRedemption,
      @NonNull Guideline giftCardStart, @NonNull ImageView imageView,
      @NonNull TextView shareOnFacebookButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogFaceDetectionHeading = dialogFaceDetectionHeading;
    this.facebookButtonLayout = facebookButtonLayout;
    this.giftCardImageRedemption = giftCardImageRedemption;
    this.giftCardStart = giftCardStart;
    this.imageView = imageView;
    this.shareOnFacebookButton = shareOnFacebookButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareOnFacebookBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is left unattached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareOnFacebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params,
    // and attaching is done below by addView.
    View root = inflater.inflate(R.layout.dialog_share_on_facebook, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareOnFacebookBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id naming the missing view.
    int id;
    // The lookups run in this fixed order and stop at the first missing view, so only that one is
    // reported even if later ones are absent too.
    missingId: {
      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_face_detection_heading;
      TextView dialogFaceDetectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogFaceDetectionHeading == null) {
        break missingId;
      }

      id = R.id.facebook_button_layout;
      ConstraintLayout facebookButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (facebookButtonLayout == null) {
        break missingId;
      }

      id = R.id.gift_card_image_redemption;
      ImageView giftCardImageRedemption = ViewBindings.findChildViewById(rootView, id);
      if (giftCardImageRedemption == null) {
        break missingId;
      }

      id = R.id.gift_card_start;
      Guideline giftCardStart = ViewBindings.findChildViewById(rootView, id);
      if (giftCardStart == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.share_on_facebook_button;
      TextView shareOnFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (shareOnFacebookButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; it is
      // reached only after all eight children were found.
      return new DialogShareOnFacebookBinding((LinearLayout) rootView, dialogCancel,
          dialogFaceDetectionHeading, facebookButtonLayout, giftCardImageRedemption, giftCardStart,
          imageView, shareOnFacebookButton, textView);
    }
    // getResourceName gives the full name, so a missing cancel button reports for example "Missing
    // required view with ID: com.syverex.SmoreApp:id/dialog_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
