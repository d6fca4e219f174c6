/*
 * Binds the views of the firstscreen_header layout to typed final fields, either by inflating that
 * layout or by wrapping a root that is already inflated. Both inflate overloads end in bind. bind
 * looks up nine child views by id in a fixed order and builds the binding only when every one is
 * found; otherwise it throws, naming the first id that is missing. The root must be a
 * ConstraintLayout, and that one object is held both as the private root and as the public layout
 * field.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.widget.FancyTextClock;

import me.grantland.widget.AutofitTextView;

public final class FirstscreenHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as firstscreenHeaderConstraintLayout, because bind
   * casts one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout firstscreenHeaderConstraintLayout;

  @NonNull
  public final LinearLayout fsoCoinsLayout;

  @NonNull
  public final TextView fsoCoinsTextview;

  @NonNull
  public final FancyTextClock fsoDateTextclock;

  @NonNull
  public final TextView fsoPointsTextview;

  @NonNull
  public final ImageView fsoRaffleIcon;

  @NonNull
  public final ImageView fsoShowMenuImageview;

  @NonNull
  public final FancyTextClock fsoTimeTextclock;

  @NonNull
  public final AutofitTextView fsoWeatherTextview;

  @NonNull
  public final Space spaceView;

  /**
   * Private, so instances come only from bind, and bind calls this only after every lookup has
   * returned a non-null view.
   */
  private FirstscreenHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout firstscreenHeaderConstraintLayout,
      @NonNull LinearLayout fsoCoinsLayout, @NonNull TextView fsoCoinsTextview,
      @NonNull FancyTextClock fsoDateTextclock, @NonNull TextView fsoPointsTextview,
      @NonNull ImageView fsoRaffleIcon, @NonNull ImageView fsoShowMenuImageview,
      @NonNull FancyTextClock fsoTimeTextclock, @NonNull AutofitTextView fsoWeatherTextview,
      @NonNull Space spaceView) {
    this.rootView = rootView;
    this.firstscreenHeaderConstraintLayout = firstscreenHeaderConstraintLayout;
    this.fsoCoinsLayout = fsoCoinsLayout;
    this.fsoCoinsTextview = fsoCoinsTextview;
    this.fsoDateTextclock = fsoDateTextclock;
    this.fsoPointsTextview = fsoPointsTextview;
    this.fsoRaffleIcon = fsoRaffleIcon;
    this.fsoShowMenuImageview = fsoShowMenuImageview;
    this.fsoTimeTextclock = fsoTimeTextclock;
    this.fsoWeatherTextview = fsoWeatherTextview;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstscreenHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstscreenHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater returns the
    // parent instead of the inflated view, and bind needs the layout's own root. Passing the
    // parent still gives the root layout params that suit it.
    View root = inflater.inflate(R.layout.firstscreen_header, parent, false);
    // Attaching is done by hand after inflation. Callers that pass true must also pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstscreenHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The root is taken by cast, not by lookup. A root of any other type throws
      // ClassCastException here, before any child is checked.
      ConstraintLayout firstscreenHeaderConstraintLayout = (ConstraintLayout) rootView;

      // Lookups run in this order, so the error names the earliest missing id. For example, if
      // fso_coins_layout is found but fso_coins_textview is not, id still holds
      // R.id.fso_coins_textview at the break.
      id = R.id.fso_coins_layout;
      LinearLayout fsoCoinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fsoCoinsLayout == null) {
        break missingId;
      }

      id = R.id.fso_coins_textview;
      TextView fsoCoinsTextview = ViewBindings.findChildViewById(rootView, id);
      if (fsoCoinsTextview == null) {
        break missingId;
      }

      id = R.id.fso_date_textclock;
      FancyTextClock fsoDateTextclock = ViewBindings.findChildViewById(rootView, id);
      if (fsoDateTextclock == null) {
        break missingId;
      }

      id = R.id.fso_points_textview;
      TextView fsoPointsTextview = ViewBindings.findChildViewById(rootView, id);
      if (fsoPointsTextview == null) {
        break missingId;
      }

      id = R.id.fso_raffle_icon;
      ImageView fsoRaffleIcon = ViewBindings.findChildViewById(rootView, id);
      if (fsoRaffleIcon == null) {
        break missingId;
      }

      id = R.id.fso_show_menu_imageview;
      ImageView fsoShowMenuImageview = ViewBindings.findChildViewById(rootView, id);
      if (fsoShowMenuImageview == null) {
        break missingId;
      }

      id = R.id.fso_time_textclock;
      FancyTextClock fsoTimeTextclock = ViewBindings.findChildViewById(rootView, id);
      if (fsoTimeTextclock == null) {
        break missingId;
      }

      id = R.id.fso_weather_textview;
      AutofitTextView fsoWeatherTextview = ViewBindings.findChildViewById(rootView, id);
      if (fsoWeatherTextview == null) {
        break missingId;
      }

      id = R.id.space_view;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root is cast again for the private root
      // field.
      return new FirstscreenHeaderBinding((ConstraintLayout) rootView,
          firstscreenHeaderConstraintLayout, fsoCoinsLayout, fsoCoinsTextview, fsoDateTextclock,
          fsoPointsTextview, fsoRaffleIcon, fsoShowMenuImageview, fsoTimeTextclock,
          fsoWeatherTextview, spaceView);
    }
    // Reached only through a break, so id holds the id whose lookup returned null. getResourceName
    // turns it into the readable package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
