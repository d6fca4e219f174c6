/*
 * Binds the views of the first-screen overlay layout to typed final fields, so callers reach each
 * child without looking it up by id. Either inflate the layout and bind it in one call, or pass an
 * existing root to bind. bind looks up every required id in a fixed order and fails on the first
 * one that is absent. Several fields hold nested bindings built from a found container view rather
 * than the view itself. The root is a BottomSheetLayoutEx, and getRoot and fsoBottomSheet expose
 * the same object.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.views.BottomSheetLayoutEx;
import com.syverex.SmoreApp.views.SlidingImageView;

public final class ActivityFirstscreenoverlayBinding {

  /**
   * Kept private and returned by getRoot; it is the same object as fsoBottomSheet, because bind
   * casts the root for both.
   */
  @NonNull
  private final BottomSheetLayoutEx rootView;

  @NonNull
  public final View activityFirstscreenoverlayAppsBorder;

  @NonNull
  public final View activityFirstscreenoverlayOffset;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView debugClose;

  @NonNull
  public final ListView debugItems;

  @NonNull
  public final TextView debugText;

  @NonNull
  public final FrameLayout debugView;

  @NonNull
  public final ProgressBar fsoAdProgressView;

  @NonNull
  public final ProgressBar fsoAdProgressViewUnlockIcon;

  @NonNull
  public final BottomSheetLayoutEx fsoBottomSheet;

  @NonNull
  public final TextView fsoCacheMarker;

  @NonNull
  public final ImageView fsoCameraImageview;

  @NonNull
  public final FrameLayout fsoContainer;

  @NonNull
  public final SlidingImageView fsoFavoriteAppsButton;

  @NonNull
  public final LinearLayout fsoFooterLayoutPlaceholder;

  /**
   * Holds a binding for the header subtree, built from the view found under fso_header_layout; the
   * nested fields below work the same way for their own ids.
   */
  @NonNull
  public final FirstscreenHeaderBinding fsoHeaderLayout;

  @NonNull
  public final FirstscreenInfoBinding fsoInformationWrapper;

  /**
   * A ViewStub removes itself from the hierarchy when it is inflated, so afterwards this field
   * still points at the detached stub and not at the content that replaced it.
   */
  @NonNull
  public final ViewStub fsoLoadingImageview;

  @NonNull
  public final ImageView fsoMaintenance;

  @NonNull
  public final ImageView fsoPhoneImageview;

  @NonNull
  public final FirstscreenTourBinding fsoTourView;

  @NonNull
  public final DraggableUnlockIconBinding fsoUnlockIconContainer;

  @NonNull
  public final LockscreenFavoriteAppsBinding lockscreenFavoriteApps;

  /**
   * Same stub behaviour as fsoLoadingImageview applies here and to progressbarLayout2.
   */
  @NonNull
  public final ViewStub progressbarLayout;

  @NonNull
  public final ViewStub progressbarLayout2;

  /**
   * Private, so instances come only from bind or inflate, which null-check every view argument
   * before calling; each field is final and set once here.
   */
  private ActivityFirstscreenoverlayBinding(@NonNull BottomSheetLayoutEx rootView,
      @NonNull View activityFirstscreenoverlayAppsBorder,
      @NonNull View activityFirstscreenoverlayOffset, @NonNull ConstraintLayout content,
      @NonNull ImageView debugClose, @NonNull ListView debugItems, @NonNull TextView debugText,
      @NonNull FrameLayout debugView, @NonNull ProgressBar fsoAdProgressView,
      @NonNull ProgressBar fsoAdProgressViewUnlockIcon, @NonNull BottomSheetLayoutEx fsoBottomSheet,
      @NonNull TextView fsoCacheMarker, @NonNull ImageView fsoCameraImageview,
      @NonNull FrameLayout fsoContainer, @NonNull SlidingImageView fsoFavoriteAppsButton,
      @NonNull LinearLayout fsoFooterLayoutPlaceholder, @NonNull FirstscreenHeaderBinding fsoHeaderLayout,
      @NonNull FirstscreenInfoBinding fsoInformationWrapper, @NonNull ViewStub fsoLoadingImageview,
      @NonNull ImageView fsoMaintenance, @NonNull ImageView fsoPhoneImageview,
      @NonNull FirstscreenTourBinding fsoTourView,
      @NonNull DraggableUnlockIconBinding fsoUnlockIconContainer,
      @NonNull LockscreenFavoriteAppsBinding lockscreenFavoriteApps,
      @NonNull ViewStub progressbarLayout, @NonNull ViewStub progressbarLayout2) {
    this.rootView = rootView;
    this.activityFirstscreenoverlayAppsBorder = activityFirstscreenoverlayAppsBorder;
    this.activityFirstscreenoverlayOffset = activityFirstscreenoverlayOffset;
    this.content = content;
    this.debugClose = debugClose;
    this.debugItems = debugItems;
    this.debugText = debugText;
    this.debugView = debugView;
    this.fsoAdProgressView = fsoAdProgressView;
    this.fsoAdProgressViewUnlockIcon = fsoAdProgressViewUnlockIcon;
    this.fsoBottomSheet = fsoBottomSheet;
    this.fsoCacheMarker = fsoCacheMarker;
    this.fsoCameraImageview = fsoCameraImageview;
    this.fsoContainer = fsoContainer;
    this.fsoFavoriteAppsButton = fsoFavoriteAppsButton;
    this.fsoFooterLayoutPlaceholder = fsoFooterLayoutPlaceholder;
    this.fsoHeaderLayout = fsoHeaderLayout;
    this.fsoInformationWrapper = fsoInformationWrapper;
    this.fsoLoadingImageview = fsoLoadingImageview;
    this.fsoMaintenance = fsoMaintenance;
    this.fsoPhoneImageview = fsoPhoneImageview;
    this.fsoTourView = fsoTourView;
    this.fsoUnlockIconContainer = fsoUnlockIconContainer;
    this.lockscreenFavoriteApps = lockscreenFavoriteApps;
    this.progressbarLayout = progressbarLayout;
    this.progressbarLayout2 = progressbarLayout2;
  }

  @NonNull
  public BottomSheetLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place it in a hierarchy itself.
   */
  @NonNull
  public static ActivityFirstscreenoverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstscreenoverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, which bind
    // needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_firstscreenoverlay, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it; adding after
    // inflation keeps root as the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from anywhere, not only from inflate, but it must be a BottomSheetLayoutEx or
   * the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityFirstscreenoverlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the failing id,
    // skipping the remaining lookups and reaching the throw below; only a full pass returns.
    // Because the order is fixed, a layout lacking both debug_close and fso_maintenance reports
    // only debug_close.
    missingId: {
      id = R.id.activity_firstscreenoverlay_apps_border;
      // findChildViewById searches the children of rootView and their descendants, never rootView
      // itself. Its result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException instead of giving null.
      View activityFirstscreenoverlayAppsBorder = ViewBindings.findChildViewById(rootView, id);
      if (activityFirstscreenoverlayAppsBorder == null) {
        break missingId;
      }

      id = R.id.activity_firstscreenoverlay_offset;
      View activityFirstscreenoverlayOffset = ViewBindings.findChildViewById(rootView, id);
      if (activityFirstscreenoverlayOffset == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.debug_close;
      ImageView debugClose = ViewBindings.findChildViewById(rootView, id);
      if (debugClose == null) {
        break missingId;
      }

      id = R.id.debug_items;
      ListView debugItems = ViewBindings.findChildViewById(rootView, id);
      if (debugItems == null) {
        break missingId;
      }

      id = R.id.debug_text;
      TextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = R.id.debug_view;
      FrameLayout debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.fso_ad_progress_view;
      ProgressBar fsoAdProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fsoAdProgressView == null) {
        break missingId;
      }

      id = R.id.fso_ad_progress_view_unlock_icon;
      ProgressBar fsoAdProgressViewUnlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (fsoAdProgressViewUnlockIcon == null) {
        break missingId;
      }

      // The bottom sheet is the root itself, which findChildViewById cannot return, so it is taken
      // by a cast rather than a lookup and needs no null check.
      BottomSheetLayoutEx fsoBottomSheet = (BottomSheetLayoutEx) rootView;

      id = R.id.fso_cache_marker;
      TextView fsoCacheMarker = ViewBindings.findChildViewById(rootView, id);
      if (fsoCacheMarker == null) {
        break missingId;
      }

      id = R.id.fso_camera_imageview;
      ImageView fsoCameraImageview = ViewBindings.findChildViewById(rootView, id);
      if (fsoCameraImageview == null) {
        break missingId;
      }

      id = R.id.fso_container;
      FrameLayout fsoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fsoContainer == null) {
        break missingId;
      }

      id = R.id.fso_favorite_apps_button;
      SlidingImageView fsoFavoriteAppsButton = ViewBindings.findChildViewById(rootView, id);
      if (fsoFavoriteAppsButton == null) {
        break missingId;
      }

      id = R.id.fso_footer_layout_placeholder;
      LinearLayout fsoFooterLayoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (fsoFooterLayoutPlaceholder == null) {
        break missingId;
      }

      id = R.id.fso_header_layout;
      View fsoHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (fsoHeaderLayout == null) {
        break missingId;
      }
      // The container is found and null-checked first, then handed to the nested binding's bind
      // for the views inside it; only the resulting binding is stored.
      FirstscreenHeaderBinding binding_fsoHeaderLayout = FirstscreenHeaderBinding.bind(fsoHeaderLayout);

      id = R.id.fso_information_wrapper;
      View fsoInformationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (fsoInformationWrapper == null) {
        break missingId;
      }
      FirstscreenInfoBinding binding_fsoInformationWrapper = FirstscreenInfoBinding.bind(fsoInformationWrapper);

      id = R.id.fso_loading_imageview;
      ViewStub fsoLoadingImageview = ViewBindings.findChildViewById(rootView, id);
      if (fsoLoadingImageview == null) {
        break missingId;
      }

      id = R.id.fso_maintenance;
      ImageView fsoMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (fsoMaintenance == null) {
        break missingId;
      }

      id = R.id.fso_phone_imageview;
      ImageView fsoPhoneImageview = ViewBindings.findChildViewById(rootView, id);
      if (fsoPhoneImageview == null) {
        break missingId;
      }

      id = R.id.fso_tour_view;
      View fsoTourView = ViewBindings.findChildViewById(rootView, id);
      if (fsoTourView == null) {
        break missingId;
      }
      FirstscreenTourBinding binding_fsoTourView = FirstscreenTourBinding.bind(fsoTourView);

      id = R.id.fso_unlock_icon_container;
      View fsoUnlockIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (fsoUnlockIconContainer == null) {
        break missingId;
      }
      DraggableUnlockIconBinding binding_fsoUnlockIconContainer = DraggableUnlockIconBinding.bind(fsoUnlockIconContainer);

      id = R.id.lockscreen_favorite_apps;
      View lockscreenFavoriteApps = ViewBindings.findChildViewById(rootView, id);
      if (lockscreenFavoriteApps == null) {
        break missingId;
      }
      LockscreenFavoriteAppsBinding binding_lockscreenFavoriteApps = LockscreenFavoriteAppsBinding.bind(lockscreenFavoriteApps);

      id = R.id.progressbar_layout;
      ViewStub progressbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLayout == null) {
        break missingId;
      }

      id = R.id.progressbar_layout2;
      ViewStub progressbarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (progressbarLayout2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null; the root is
      // passed twice, once as rootView and once as fsoBottomSheet.
      return new ActivityFirstscreenoverlayBinding((BottomSheetLayoutEx) rootView,
          activityFirstscreenoverlayAppsBorder, activityFirstscreenoverlayOffset, content,
          debugClose, debugItems, debugText, debugView, fsoAdProgressView,
          fsoAdProgressViewUnlockIcon, fsoBottomSheet, fsoCacheMarker, fsoCameraImageview,
          fsoContainer, fsoFavoriteAppsButton, fsoFooterLayoutPlaceholder,
          binding_fsoHeaderLayout, binding_fsoInformationWrapper, fsoLoadingImageview,
          fsoMaintenance, fsoPhoneImageview, binding_fsoTourView, binding_fsoUnlockIconContainer,
          binding_lockscreenFavoriteApps, progressbarLayout, progressbarLayout2);
    }
    // getResourceName turns the int id into its full package, type and entry name, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets no partial binding; any absent required view ends the call with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
