/*
 * Binds the feed_nativead_list_item resource to typed final fields. The layout is a LinearLayout
 * list row with title, body and advertiser text, an image, a button, a divider and two container
 * layouts. inflate creates the row detached, optionally adds it to a parent, and passes it to
 * bind. bind finds the eight children in a fixed order and throws with the resource name of the
 * first one not found. The private constructor means every instance comes from bind with all
 * fields non-null.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FeedNativeadListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advertiserTextView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ImageView img;

  /**
   * Typed as a plain View, so any view class under item_divider is accepted without a cast
   * failure.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final FrameLayout optionsView;

  @NonNull
  public final LinearLayout sponsoredTextParent;

  @NonNull
  public final TextView titleTextView;

  private FeedNativeadListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView advertiserTextView, @NonNull TextView bodyTextView,
      @NonNull Button btnMore, @NonNull ImageView img, @NonNull View itemDivider,
      @NonNull FrameLayout optionsView, @NonNull LinearLayout sponsoredTextParent,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.advertiserTextView = advertiserTextView;
    this.bodyTextView = bodyTextView;
    this.btnMore = btnMore;
    this.img = img;
    this.itemDivider = itemDivider;
    this.optionsView = optionsView;
    this.sponsoredTextParent = sponsoredTextParent;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedNativeadListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedNativeadListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent without attaching, so the parent supplies layout params
    // only. addView below is reached only when the flag is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.feed_nativead_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedNativeadListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path, with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.advertiser_textView;
      TextView advertiserTextView = ViewBindings.findChildViewById(rootView, id);
      if (advertiserTextView == null) {
        break missingId;
      }

      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.btnMore;
      // findChildViewById returns its generic type. A view under btnMore that is not a Button
      // therefore throws ClassCastException at this assignment rather than being reported as
      // missing.
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.options_view;
      FrameLayout optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.sponsored_text_parent;
      LinearLayout sponsoredTextParent = ViewBindings.findChildViewById(rootView, id);
      if (sponsoredTextParent == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast to LinearLayout is the last
      // check.
      return new FeedNativeadListItemBinding((LinearLayout) rootView, advertiserTextView,
          bodyTextView, btnMore, img, itemDivider, optionsView, sponsoredTextParent, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
