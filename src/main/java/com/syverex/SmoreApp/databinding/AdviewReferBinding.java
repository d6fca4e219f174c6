/*
 * Binds a layout whose LinearLayout root holds an auto-fitting points text view and a share text
 * view. Each inflate overload inflates this layout and hands its root to bind. bind requires both
 * children and throws naming the first one missing.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

import me.grantland.widget.AutofitTextView;

public final class AdviewReferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field type is the library AutofitTextView; the found view is returned as this type, so the
   * layout must declare that class for this ID.
   */
  @NonNull
  public final AutofitTextView adviewReferPoints;

  @NonNull
  public final TextView adviewReferShare;

  private AdviewReferBinding(@NonNull LinearLayout rootView,
      @NonNull AutofitTextView adviewReferPoints, @NonNull TextView adviewReferShare) {
    this.rootView = rootView;
    this.adviewReferPoints = adviewReferPoints;
    this.adviewReferShare = adviewReferShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviewReferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdviewReferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the LinearLayout root as the returned view; attaching, when requested,
    // is done afterwards.
    View root = inflater.inflate(R.layout.adview_refer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviewReferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are absent, adview_refer_points is checked first and is the one reported.
      id = R.id.adview_refer_points;
      AutofitTextView adviewReferPoints = ViewBindings.findChildViewById(rootView, id);
      if (adviewReferPoints == null) {
        break missingId;
      }

      id = R.id.adview_refer_share;
      TextView adviewReferShare = ViewBindings.findChildViewById(rootView, id);
      if (adviewReferShare == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new AdviewReferBinding((LinearLayout) rootView, adviewReferPoints, adviewReferShare);
    }
    // This converts the int ID into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
