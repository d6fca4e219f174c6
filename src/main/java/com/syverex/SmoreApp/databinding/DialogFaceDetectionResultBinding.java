/*
 * Binds the dialog_face_detection_result layout to public final fields: a heading, a body text, an
 * image and a continue button inside a LinearLayout root. inflate creates the tree and passes it
 * to bind. bind resolves the four children in order and reuses the root itself as
 * dialogFaceDetectionResult. It returns the holder or throws a NullPointerException carrying the
 * missing ID's resource name.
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
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogFaceDetectionResultBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogFaceDetectionHeading;

  /**
   * Same object as rootView, so getRoot and this field refer to one view.
   */
  @NonNull
  public final LinearLayout dialogFaceDetectionResult;

  @NonNull
  public final Button dialogFaceDetectionResultContinueButton;

  @NonNull
  public final TextView dialogFaceDetectionText;

  @NonNull
  public final ImageView messageSign;

  private DialogFaceDetectionResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogFaceDetectionHeading,
      @NonNull LinearLayout dialogFaceDetectionResult,
      @NonNull Button dialogFaceDetectionResultContinueButton,
      @NonNull TextView dialogFaceDetectionText, @NonNull ImageView messageSign) {
    this.rootView = rootView;
    this.dialogFaceDetectionHeading = dialogFaceDetectionHeading;
    this.dialogFaceDetectionResult = dialogFaceDetectionResult;
    this.dialogFaceDetectionResultContinueButton = dialogFaceDetectionResultContinueButton;
    this.dialogFaceDetectionText = dialogFaceDetectionText;
    this.messageSign = messageSign;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceDetectionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceDetectionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since addView is called on it without a
    // check.
    View root = inflater.inflate(R.layout.dialog_face_detection_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceDetectionResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_face_detection_heading;
      TextView dialogFaceDetectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogFaceDetectionHeading == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup, because findChildViewById only searches
      // beneath the root. If the root is not a LinearLayout, the cast fails with
      // ClassCastException before the remaining lookups run.
      LinearLayout dialogFaceDetectionResult = (LinearLayout) rootView;

      id = R.id.dialog_face_detection_result_continue_button;
      Button dialogFaceDetectionResultContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogFaceDetectionResultContinueButton == null) {
        break missingId;
      }

      id = R.id.dialog_face_detection_text;
      TextView dialogFaceDetectionText = ViewBindings.findChildViewById(rootView, id);
      if (dialogFaceDetectionText == null) {
        break missingId;
      }

      id = R.id.message_sign;
      ImageView messageSign = ViewBindings.findChildViewById(rootView, id);
      if (messageSign == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as dialogFaceDetectionResult, after all four
      // child lookups returned non-null.
      return new DialogFaceDetectionResultBinding((LinearLayout) rootView,
          dialogFaceDetectionHeading, dialogFaceDetectionResult,
          dialogFaceDetectionResultContinueButton, dialogFaceDetectionText, messageSign);
    }
    // Example: if message_sign alone is absent, the three earlier lookups pass and id ends as
    // R.id.message_sign. That resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
