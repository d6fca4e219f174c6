/*
 * Binds the face_detection_layout resource to typed final fields. The layout is a ConstraintLayout
 * holding a CameraX PreviewView, six text and image views, and a nested dialog layout. The inflate
 * overloads inflate the layout without attaching it, optionally add it to a parent, and hand the
 * root to bind. bind looks up the eight children in a fixed order and throws with the resource
 * name of the first one missing. The scanning_dialog child is not stored as a view but wrapped in
 * its own DialogFaceDetectionResultBinding, so callers reach its children through scanningDialog.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FaceDetectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView closeCameraSign;

  @NonNull
  public final TextView detectionTimeLeftText;

  @NonNull
  public final TextView faceDetectHintTextview;

  @NonNull
  public final ImageView faceRectangle;

  @NonNull
  public final ImageView faceShapeImage;

  /**
   * A nested binding built in bind from the view found under scanning_dialog, not the view itself.
   */
  @NonNull
  public final DialogFaceDetectionResultBinding scanningDialog;

  @NonNull
  public final TextView scanningHintTextview;

  private FaceDetectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull ImageView closeCameraSign,
      @NonNull TextView detectionTimeLeftText, @NonNull TextView faceDetectHintTextview,
      @NonNull ImageView faceRectangle, @NonNull ImageView faceShapeImage,
      @NonNull DialogFaceDetectionResultBinding scanningDialog,
      @NonNull TextView scanningHintTextview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.closeCameraSign = closeCameraSign;
    this.detectionTimeLeftText = detectionTimeLeftText;
    this.faceDetectHintTextview = faceDetectHintTextview;
    this.faceRectangle = faceRectangle;
    this.faceShapeImage = faceShapeImage;
    this.scanningDialog = scanningDialog;
    this.scanningHintTextview = scanningHintTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceDetectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceDetectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params while leaving the add to the next step. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.face_detection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceDetectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view. A failed
    // lookup also skips all later lookups and the constructor.
    missingId: {
      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.close_camera_sign;
      ImageView closeCameraSign = ViewBindings.findChildViewById(rootView, id);
      if (closeCameraSign == null) {
        break missingId;
      }

      id = R.id.detection_time_left_text;
      TextView detectionTimeLeftText = ViewBindings.findChildViewById(rootView, id);
      if (detectionTimeLeftText == null) {
        break missingId;
      }

      id = R.id.face_detect_hint_textview;
      TextView faceDetectHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectHintTextview == null) {
        break missingId;
      }

      id = R.id.face_rectangle;
      ImageView faceRectangle = ViewBindings.findChildViewById(rootView, id);
      if (faceRectangle == null) {
        break missingId;
      }

      id = R.id.face_shape_image;
      ImageView faceShapeImage = ViewBindings.findChildViewById(rootView, id);
      if (faceShapeImage == null) {
        break missingId;
      }

      id = R.id.scanning_dialog;
      // This is looked up as a plain View and checked for null here, and the typed wrapping
      // happens afterwards. A missing scanning_dialog is therefore reported by this class before
      // the nested bind runs.
      View scanningDialog = ViewBindings.findChildViewById(rootView, id);
      if (scanningDialog == null) {
        break missingId;
      }
      DialogFaceDetectionResultBinding binding_scanningDialog = DialogFaceDetectionResultBinding.bind(scanningDialog);

      id = R.id.scanning_hint_textview;
      TextView scanningHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (scanningHintTextview == null) {
        break missingId;
      }

      // The root cast runs only after all eight children are found. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-ID exception.
      return new FaceDetectionLayoutBinding((ConstraintLayout) rootView, cameraPreview,
          closeCameraSign, detectionTimeLeftText, faceDetectHintTextview, faceRectangle,
          faceShapeImage, binding_scanningDialog, scanningHintTextview);
    }
    // getResourceName turns the int into the package:id/name form, so the message names the layout
    // ID, for example ending in id/face_rectangle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
