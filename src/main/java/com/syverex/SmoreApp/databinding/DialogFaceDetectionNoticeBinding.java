/*
 * Binds the dialog_face_detection_notice layout, a ConstraintLayout with a close image, a heading,
 * a permission description and a continue button, to public final fields. inflate produces the
 * view tree and passes its root to bind. bind resolves four children by ID and also exposes the
 * root itself a second time as faceDetectionDialogView. It throws, naming the first ID it cannot
 * find.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogFaceDetectionNoticeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeCameraSign;

  @NonNull
  public final Button dialogContinueButton;

  @NonNull
  public final TextView dialogFaceDetectionHeading;

  /**
   * Holds the same object as the private rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout faceDetectionDialogView;

  @NonNull
  public final TextView faceDetectionPermissionDesc;

  private DialogFaceDetectionNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeCameraSign, @NonNull Button dialogContinueButton,
      @NonNull TextView dialogFaceDetectionHeading,
      @NonNull ConstraintLayout faceDetectionDialogView,
      @NonNull TextView faceDetectionPermissionDesc) {
    this.rootView = rootView;
    this.closeCameraSign = closeCameraSign;
    this.dialogContinueButton = dialogContinueButton;
    this.dialogFaceDetectionHeading = dialogFaceDetectionHeading;
    this.faceDetectionDialogView = faceDetectionDialogView;
    this.faceDetectionPermissionDesc = faceDetectionPermissionDesc;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceDetectionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container is involved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceDetectionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_face_detection_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceDetectionNoticeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_camera_sign;
      ImageView closeCameraSign = ViewBindings.findChildViewById(rootView, id);
      if (closeCameraSign == null) {
        break missingId;
      }

      id = R.id.dialog_continue_button;
      Button dialogContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogContinueButton == null) {
        break missingId;
      }

      id = R.id.dialog_face_detection_heading;
      TextView dialogFaceDetectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogFaceDetectionHeading == null) {
        break missingId;
      }

      // The root is assigned rather than looked up, because findChildViewById searches only the
      // root's children and never the root itself. This step cannot fail, so id is not updated.
      ConstraintLayout faceDetectionDialogView = (ConstraintLayout) rootView;

      id = R.id.face_detection_permission_desc;
      TextView faceDetectionPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (faceDetectionPermissionDesc == null) {
        break missingId;
      }

      // The root appears twice in the arguments, once as rootView and once as
      // faceDetectionDialogView, both cast to ConstraintLayout.
      return new DialogFaceDetectionNoticeBinding((ConstraintLayout) rootView, closeCameraSign,
          dialogContinueButton, dialogFaceDetectionHeading, faceDetectionDialogView,
          faceDetectionPermissionDesc);
    }
    // Reached only by a break; the message names the ID of whichever of the four lookups failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
