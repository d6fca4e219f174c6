/*
 * Binds the dialog_apps layout, holding its LinearLayout root and five children: cancel and save
 * Buttons, a RelativeLayout, a RecyclerView and a title TextView. An instance comes from inflate,
 * which builds the tree from the layout, or from bind on an existing tree. bind resolves each
 * child by id and throws a NullPointerException naming the first one not found.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogAppsCancel;

  /**
   * The lookup result is assigned to this type in bind, so a view with that id but of another
   * class fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout dialogAppsLoading;

  /**
   * Only the reference is held; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView dialogAppsRecycler;

  @NonNull
  public final Button dialogAppsSave;

  @NonNull
  public final TextView dialogAppsTitle;

  private DialogAppsBinding(@NonNull LinearLayout rootView, @NonNull Button dialogAppsCancel,
      @NonNull RelativeLayout dialogAppsLoading, @NonNull RecyclerView dialogAppsRecycler,
      @NonNull Button dialogAppsSave, @NonNull TextView dialogAppsTitle) {
    this.rootView = rootView;
    this.dialogAppsCancel = dialogAppsCancel;
    this.dialogAppsLoading = dialogAppsLoading;
    this.dialogAppsRecycler = dialogAppsRecycler;
    this.dialogAppsSave = dialogAppsSave;
    this.dialogAppsTitle = dialogAppsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately through addView so that bind gets the layout's top view; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    // For example, if dialog_apps_recycler is absent, the cancel and loading lookups succeed, id
    // is R.id.dialog_apps_recycler at the break, and save and title are never looked up.
    missingId: {
      id = R.id.dialog_apps_cancel;
      Button dialogAppsCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsCancel == null) {
        break missingId;
      }

      id = R.id.dialog_apps_loading;
      RelativeLayout dialogAppsLoading = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsLoading == null) {
        break missingId;
      }

      id = R.id.dialog_apps_recycler;
      RecyclerView dialogAppsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsRecycler == null) {
        break missingId;
      }

      id = R.id.dialog_apps_save;
      Button dialogAppsSave = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsSave == null) {
        break missingId;
      }

      id = R.id.dialog_apps_title;
      TextView dialogAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAppsTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the top
      // view is not a LinearLayout.
      return new DialogAppsBinding((LinearLayout) rootView, dialogAppsCancel, dialogAppsLoading,
          dialogAppsRecycler, dialogAppsSave, dialogAppsTitle);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
