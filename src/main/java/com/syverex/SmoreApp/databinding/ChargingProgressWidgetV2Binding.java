/*
 * Wraps the second charging progress widget layout and exposes its root LinearLayoutCompat with
 * the battery level text, the second charging icon, a RelativeLayout holding the text, and the
 * progress bar. The inflate overloads build the tree from charging_progress_widget_v2 and hand it
 * to bind. bind checks each required child in order and throws at the first one it cannot find. It
 * shares the battery_level_text and progressbar_charging ids with the first widget binding but
 * uses its own icon and text layout ids.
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
 * View binding for the second version of the charging progress widget layout.
 */
public final class ChargingProgressWidgetV2Binding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView batteryLevelText;

  @NonNull
  public final ImageView chargingIcon2;

  /**
   * Refers to the root layout itself, so it holds the same object as rootView.
   */
  @NonNull
  public final LinearLayoutCompat chargingProgressParent;

  @NonNull
  public final RelativeLayout progressBarTextLayout2;

  @NonNull
  public final ProgressBar progressbarCharging;

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  private ChargingProgressWidgetV2Binding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView batteryLevelText, @NonNull ImageView chargingIcon2,
      @NonNull LinearLayoutCompat chargingProgressParent,
      @NonNull RelativeLayout progressBarTextLayout2,
      @NonNull ProgressBar progressbarCharging) {
    this.rootView = rootView;
    this.batteryLevelText = batteryLevelText;
    this.chargingIcon2 = chargingIcon2;
    this.chargingProgressParent = chargingProgressParent;
    this.progressBarTextLayout2 = progressBarTextLayout2;
    this.progressbarCharging = progressbarCharging;
  }

  @NonNull
  public LinearLayoutCompat getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ChargingProgressWidgetV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargingProgressWidgetV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; the root is attached afterwards
    // through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.charging_progress_widget_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargingProgressWidgetV2Binding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a child is missing the exception below names that
    // child. A child that comes later in the order is not checked once an earlier one is absent.
    missingId: {
      id = R.id.battery_level_text;
      TextView batteryLevelText = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelText == null) {
        break missingId;
      }

      id = R.id.charging_icon2;
      ImageView chargingIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (chargingIcon2 == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup. A root of another type throws
      // ClassCastException before the remaining children are checked.
      LinearLayoutCompat chargingProgressParent = (LinearLayoutCompat) rootView;

      id = R.id.progress_bar_text_layout2;
      RelativeLayout progressBarTextLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTextLayout2 == null) {
        break missingId;
      }

      id = R.id.progressbar_charging;
      ProgressBar progressbarCharging = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCharging == null) {
        break missingId;
      }

      return new ChargingProgressWidgetV2Binding((LinearLayoutCompat) rootView, batteryLevelText,
          chargingIcon2, chargingProgressParent, progressBarTextLayout2, progressbarCharging);
    }
    // For example, if progress_bar_text_layout2 is missing, id holds
    // R.id.progress_bar_text_layout2 at the break and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
