/*
 * Binds one dialog layout to typed references: two text views, an image button, and a nested
 * binding for an included close control. inflate builds the view tree and hands it to bind. bind
 * finds each child by id, wraps the close view with XButtonBinding.bind and casts the root to
 * LinearLayout before calling the private constructor.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogUsedCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XButtonBinding dialogUsedCodeClose;

  @NonNull
  public final TextView dialogUsedCodeHeader;

  @NonNull
  public final ImageButton dialogUsedCodeOk;

  @NonNull
  public final TextView dialogUsedCodeText;

  private DialogUsedCodeBinding(@NonNull LinearLayout rootView,
      @NonNull XButtonBinding dialogUsedCodeClose, @NonNull TextView dialogUsedCodeHeader,
      @NonNull ImageButton dialogUsedCodeOk, @NonNull TextView dialogUsedCodeText) {
    this.rootView = rootView;
    this.dialogUsedCodeClose = dialogUsedCodeClose;
    this.dialogUsedCodeHeader = dialogUsedCodeHeader;
    this.dialogUsedCodeOk = dialogUsedCodeOk;
    this.dialogUsedCodeText = dialogUsedCodeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUsedCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned unattached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUsedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. A non-null parent only shapes layout params, and
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_used_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUsedCodeBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      id = R.id.dialog_used_code_close;
      // Looked up as a plain View because it is only handed on to XButtonBinding.bind. This null
      // check covers the included root alone; anything inside it is left to that bind call, which
      // runs before the three later lookups.
      View dialogUsedCodeClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsedCodeClose == null) {
        break missingId;
      }
      XButtonBinding binding_dialogUsedCodeClose = XButtonBinding.bind(dialogUsedCodeClose);

      id = R.id.dialog_used_code_header;
      TextView dialogUsedCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsedCodeHeader == null) {
        break missingId;
      }

      id = R.id.dialog_used_code_ok;
      ImageButton dialogUsedCodeOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsedCodeOk == null) {
        break missingId;
      }

      id = R.id.dialog_used_code_text;
      TextView dialogUsedCodeText = ViewBindings.findChildViewById(rootView, id);
      if (dialogUsedCodeText == null) {
        break missingId;
      }

      return new DialogUsedCodeBinding((LinearLayout) rootView, binding_dialogUsedCodeClose,
          dialogUsedCodeHeader, dialogUsedCodeOk, dialogUsedCodeText);
    }
    // Names the first id that failed; for example, a missing header puts the resource name of
    // dialog_used_code_header in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
