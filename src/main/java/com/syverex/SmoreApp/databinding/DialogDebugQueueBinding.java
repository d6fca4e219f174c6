/*
 * Binds the dialog_debug_queue layout, a ConstraintLayout with one text view and five buttons, to
 * public final fields. inflate creates the views from the layout and passes the root to bind. bind
 * checks each child ID in turn and constructs the binding only when every one resolves; otherwise
 * it throws with the missing ID's resource name. The buttons are exposed as plain Button fields,
 * so click handling lives entirely in the code that uses this binding.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogDebugQueueBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button dialogDebugCached;

  @NonNull
  public final Button dialogDebugQueueDisplay;

  @NonNull
  public final Button dialogDebugQueueQueue;

  @NonNull
  public final Button dialogDebugQueueRender;

  @NonNull
  public final TextView dialogDebugQueueText;

  @NonNull
  public final Button dialogDebugStock;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DialogDebugQueueBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button dialogDebugCached, @NonNull Button dialogDebugQueueDisplay,
      @NonNull Button dialogDebugQueueQueue, @NonNull Button dialogDebugQueueRender,
      @NonNull TextView dialogDebugQueueText, @NonNull Button dialogDebugStock) {
    this.rootView = rootView;
    this.dialogDebugCached = dialogDebugCached;
    this.dialogDebugQueueDisplay = dialogDebugQueueDisplay;
    this.dialogDebugQueueQueue = dialogDebugQueueQueue;
    this.dialogDebugQueueRender = dialogDebugQueueRender;
    this.dialogDebugQueueText = dialogDebugQueueText;
    this.dialogDebugStock = dialogDebugStock;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, while passing parent
    // still lets the inflater compute layout params for that root.
    View root = inflater.inflate(R.layout.dialog_debug_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugQueueBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs: any failed lookup breaks to the code after the block,
    // and id keeps the last ID tried.
    missingId: {
      id = R.id.dialog_debug_cached;
      Button dialogDebugCached = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugCached == null) {
        break missingId;
      }

      id = R.id.dialog_debug_queue_display;
      Button dialogDebugQueueDisplay = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugQueueDisplay == null) {
        break missingId;
      }

      id = R.id.dialog_debug_queue_queue;
      Button dialogDebugQueueQueue = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugQueueQueue == null) {
        break missingId;
      }

      id = R.id.dialog_debug_queue_render;
      Button dialogDebugQueueRender = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugQueueRender == null) {
        break missingId;
      }

      id = R.id.dialog_debug_queue_text;
      TextView dialogDebugQueueText = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugQueueText == null) {
        break missingId;
      }

      id = R.id.dialog_debug_stock;
      Button dialogDebugStock = ViewBindings.findChildViewById(rootView, id);
      if (dialogDebugStock == null) {
        break missingId;
      }

      // Building the holder is the block's only normal exit, so reaching the throw below means a
      // lookup failed.
      return new DialogDebugQueueBinding((ConstraintLayout) rootView, dialogDebugCached,
          dialogDebugQueueDisplay, dialogDebugQueueQueue, dialogDebugQueueRender,
          dialogDebugQueueText, dialogDebugStock);
    }
    // Only the first missing ID is reported; once that one is restored, the next call may report
    // another.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
