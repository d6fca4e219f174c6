/*
 * Binds the dialog_bubble layout, holding its LinearLayout root and six children: up and down
 * arrow ImageViews, a CardView, an inner LinearLayout, a next Button and a text TextView. inflate
 * creates the tree and passes it to bind. bind looks each child up by id in a fixed order and
 * builds the binding only when all six are found. On the first miss it throws a
 * NullPointerException naming that id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held alongside dialogBubbleArrowUp; both arrows are required, so the layout must contain both
   * views even if only one is shown at a time.
   */
  @NonNull
  public final ImageView dialogBubbleArrowDown;

  @NonNull
  public final ImageView dialogBubbleArrowUp;

  @NonNull
  public final CardView dialogBubbleBackground;

  /**
   * Shares its type with rootView but is found by its own id, dialog_bubble_linearlayout, in the
   * lookup under the root.
   */
  @NonNull
  public final LinearLayout dialogBubbleLinearlayout;

  @NonNull
  public final Button dialogBubbleNext;

  @NonNull
  public final TextView dialogBubbleText;

  private DialogBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogBubbleArrowDown, @NonNull ImageView dialogBubbleArrowUp,
      @NonNull CardView dialogBubbleBackground, @NonNull LinearLayout dialogBubbleLinearlayout,
      @NonNull Button dialogBubbleNext, @NonNull TextView dialogBubbleText) {
    this.rootView = rootView;
    this.dialogBubbleArrowDown = dialogBubbleArrowDown;
    this.dialogBubbleArrowUp = dialogBubbleArrowUp;
    this.dialogBubbleBackground = dialogBubbleBackground;
    this.dialogBubbleLinearlayout = dialogBubbleLinearlayout;
    this.dialogBubbleNext = dialogBubbleNext;
    this.dialogBubbleText = dialogBubbleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards through addView, so bind always gets the layout's top view;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBubbleBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // For example, if dialog_bubble_next is missing, the first four lookups succeed, id equals
    // R.id.dialog_bubble_next at the break, and dialog_bubble_text is never looked up.
    missingId: {
      id = R.id.dialog_bubble_arrow_down;
      ImageView dialogBubbleArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleArrowDown == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_arrow_up;
      ImageView dialogBubbleArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleArrowUp == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_background;
      // The CardView class comes from the AndroidX cardview library, so a view with this id of any
      // other class makes the assignment throw ClassCastException.
      CardView dialogBubbleBackground = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleBackground == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_linearlayout;
      LinearLayout dialogBubbleLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleLinearlayout == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_next;
      Button dialogBubbleNext = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleNext == null) {
        break missingId;
      }

      id = R.id.dialog_bubble_text;
      TextView dialogBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogBubbleText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the top
      // view is not a LinearLayout.
      return new DialogBubbleBinding((LinearLayout) rootView, dialogBubbleArrowDown,
          dialogBubbleArrowUp, dialogBubbleBackground, dialogBubbleLinearlayout, dialogBubbleNext,
          dialogBubbleText);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
