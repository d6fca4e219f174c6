/*
 * Wraps the first charging progress widget layout and exposes its root RelativeLayout with the
 * battery level text, charging icon, text layout and progress bar. The inflate overloads build the
 * tree from charging_progress_widget_v1 and hand it to bind. bind checks each required child in
 * turn and creates the binding only when every lookup succeeds. At the first missing child it
 * stops and throws with that view's resource name.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

/**
 * View binding for the first version of the charging progress widget layout.
 */
public final class ChargingProgressWidgetV1Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView batteryLevelText;

  @NonNull
  public final ImageView chargingIcon;

  /**
   * Refers to the root layout itself, so it holds the same object as rootView.
   */
  @NonNull
  public final RelativeLayout chargingProgressParent;

  @NonNull
  public final LinearLayoutCompat progressBarTextLayout;

  @NonNull
  public final ProgressBar progressbarCharging;

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  private ChargingProgressWidgetV1Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView batteryLevelText, @NonNull ImageView chargingIcon,
      @NonNull RelativeLayout chargingProgressParent,
      @NonNull LinearLayoutCompat progressBarTextLayout,
      @NonNull ProgressBar progressbarCharging) {
    this.rootView = rootView;
    this.batteryLevelText = batteryLevelText;
    this.chargingIcon = chargingIcon;
    this.chargingProgressParent = chargingProgressParent;
    this.progressBarTextLayout = progressBarTextLayout;
    this.progressbarCharging = progressbarCharging;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ChargingProgressWidgetV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingProgressWidgetV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; the root is
    // attached afterwards through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.charging_progress_widget_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingProgressWidgetV1Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order text, icon, text layout, progress bar. id is updated before each
    // lookup, so the exception names the first absent view even when several are missing.
    missingId: {
      id = R.id.battery_level_text;
      TextView batteryLevelText = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelText == null) {
        break missingId;
      }

      id = R.id.charging_icon;
      ImageView chargingIcon = ViewBindings.findChildViewById(rootView, id);
      if (chargingIcon == null) {
        break missingId;
      }

      // Taken by casting the root itself rather than by an id lookup, so no missing-view check
      // applies here. A root that is not a RelativeLayout fails with ClassCastException.
      RelativeLayout chargingProgressParent = (RelativeLayout) rootView;

      id = R.id.progress_bar_text_layout;
      LinearLayoutCompat progressBarTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTextLayout == null) {
        break missingId;
      }

      id = R.id.progressbar_charging;
      ProgressBar progressbarCharging = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCharging == null) {
        break missingId;
      }

      return new ChargingProgressWidgetV1Binding((RelativeLayout) rootView, batteryLevelText,
          chargingIcon, chargingProgressParent, progressBarTextLayout, progressbarCharging);
    }
    // Reached only through a break. For example, if the icon is missing, id still holds
    // R.id.charging_icon and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
