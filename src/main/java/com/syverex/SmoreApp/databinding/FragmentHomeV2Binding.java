/*
 * Binds the home screen layout, whose root is a NestedScrollView, to fifteen typed child
 * references. These cover a banner, a dismissible notification block, the points balance,
 * recommendation and ways-to-earn sections, and an offerwall discover view. inflate builds the
 * tree from R.layout.fragment_home_v2 and hands it to bind. bind checks each id in alphabetical
 * order and returns only when all fifteen are found, so code using an instance from bind can read
 * any field without null checks.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.tapjoy.TJOfferwallDiscoverView;

@SuppressWarnings("all")
public final class FragmentHomeV2Binding implements ViewBinding {
  /**
   * Kept private. getRoot returns it typed as NestedScrollView, so callers can use scrolling
   * methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout homeBanner;

  @NonNull
  public final FrameLayout notification;

  @NonNull
  public final ImageView notificationDismiss;

  @NonNull
  public final AppCompatTextView notificationText;

  @NonNull
  public final AppCompatTextView notificationTitle;

  @NonNull
  public final AppCompatTextView pointsBalance;

  @NonNull
  public final LinearLayout recommendations;

  @NonNull
  public final LinearLayout recommendationsContainer;

  @NonNull
  public final AppCompatTextView recommendationsTitle;

  /**
   * If the view under tapjoy_home_placement is of another class, the assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final TJOfferwallDiscoverView tapjoyHomePlacement;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final LinearLayout waysToEarnContainer;

  /**
   * The list inside the ways-to-earn section. bind only finds it, so the adapter and layout
   * manager must be set by the caller.
   */
  @NonNull
  public final RecyclerView waysToEarnRecyclerView;

  @NonNull
  public final AppCompatTextView waysToEarnTitle;

  @NonNull
  public final AppCompatTextView welcomeText;

  private FragmentHomeV2Binding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout homeBanner, @NonNull FrameLayout notification,
      @NonNull ImageView notificationDismiss, @NonNull AppCompatTextView notificationText,
      @NonNull AppCompatTextView notificationTitle, @NonNull AppCompatTextView pointsBalance,
      @NonNull LinearLayout recommendations, @NonNull LinearLayout recommendationsContainer,
      @NonNull AppCompatTextView recommendationsTitle,
      @NonNull TJOfferwallDiscoverView tapjoyHomePlacement, @NonNull LinearLayout textContainer,
      @NonNull LinearLayout waysToEarnContainer, @NonNull RecyclerView waysToEarnRecyclerView,
      @NonNull AppCompatTextView waysToEarnTitle, @NonNull AppCompatTextView welcomeText) {
    this.rootView = rootView;
    this.homeBanner = homeBanner;
    this.notification = notification;
    this.notificationDismiss = notificationDismiss;
    this.notificationText = notificationText;
    this.notificationTitle = notificationTitle;
    this.pointsBalance = pointsBalance;
    this.recommendations = recommendations;
    this.recommendationsContainer = recommendationsContainer;
    this.recommendationsTitle = recommendationsTitle;
    this.tapjoyHomePlacement = tapjoyHomePlacement;
    this.textContainer = textContainer;
    this.waysToEarnContainer = waysToEarnContainer;
    this.waysToEarnRecyclerView = waysToEarnRecyclerView;
    this.waysToEarnTitle = waysToEarnTitle;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the root's layout params.
    // addView happens here only on request, so a caller passing attachToParent true must also pass
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV2Binding bind(@NonNull View rootView) {
    int id;
    // All fifteen lookups share this labeled block, and a null result breaks out with id left at
    // the id just tried. For example, with welcome_text absent and everything before it present,
    // the message carries the resource name for R.id.welcome_text.
    missingId: {
      id = R.id.home_banner;
      FrameLayout homeBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeBanner == null) {
        break missingId;
      }

      // Only descendants of rootView are searched, so an id set on the root itself would not be
      // found here.
      id = R.id.notification;
      FrameLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_dismiss;
      ImageView notificationDismiss = ViewBindings.findChildViewById(rootView, id);
      if (notificationDismiss == null) {
        break missingId;
      }

      id = R.id.notification_text;
      AppCompatTextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.notification_title;
      AppCompatTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.points_balance;
      AppCompatTextView pointsBalance = ViewBindings.findChildViewById(rootView, id);
      if (pointsBalance == null) {
        break missingId;
      }

      id = R.id.recommendations;
      LinearLayout recommendations = ViewBindings.findChildViewById(rootView, id);
      if (recommendations == null) {
        break missingId;
      }

      id = R.id.recommendations_container;
      LinearLayout recommendationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsContainer == null) {
        break missingId;
      }

      id = R.id.recommendations_title;
      AppCompatTextView recommendationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTitle == null) {
        break missingId;
      }

      id = R.id.tapjoy_home_placement;
      TJOfferwallDiscoverView tapjoyHomePlacement = ViewBindings.findChildViewById(rootView, id);
      if (tapjoyHomePlacement == null) {
        break missingId;
      }

      id = R.id.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.ways_to_earn_container;
      LinearLayout waysToEarnContainer = ViewBindings.findChildViewById(rootView, id);
      if (waysToEarnContainer == null) {
        break missingId;
      }

      id = R.id.ways_to_earn_recycler_view;
      RecyclerView waysToEarnRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (waysToEarnRecyclerView == null) {
        break missingId;
      }

      id = R.id.ways_to_earn_title;
      AppCompatTextView waysToEarnTitle = ViewBindings.findChildViewById(rootView, id);
      if (waysToEarnTitle == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      AppCompatTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The cast to NestedScrollView throws ClassCastException if the layout root is another type;
      // it runs last, after every child lookup succeeds.
      return new FragmentHomeV2Binding((NestedScrollView) rootView, homeBanner, notification,
          notificationDismiss, notificationText, notificationTitle, pointsBalance, recommendations,
          recommendationsContainer, recommendationsTitle, tapjoyHomePlacement, textContainer,
          waysToEarnContainer, waysToEarnRecyclerView, waysToEarnTitle, welcomeText);
    }
    // Reached only through a break, so id refers to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
