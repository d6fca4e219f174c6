/*
 * Wraps the inflated force-upgrade layout, whose root is a RelativeLayout, and exposes its button
 * and text view as typed fields. Callers either inflate the layout, which hands the new tree to
 * bind, or call bind on a tree they already hold. bind looks up each required child once and fails
 * fast if one is absent, so a constructed instance holds only non-null references.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

@SuppressWarnings("all")
public final class FragmentForceUpgradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button fragmentForceUpgradeButton;

  @NonNull
  public final TextView fragmentForceUpgradeText;

  private FragmentForceUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button fragmentForceUpgradeButton, @NonNull TextView fragmentForceUpgradeText) {
    this.rootView = rootView;
    this.fragmentForceUpgradeButton = fragmentForceUpgradeButton;
    this.fragmentForceUpgradeText = fragmentForceUpgradeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // left to the next step, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_force_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view it was
    // seeking, so the exception below names the first missing child rather than giving a generic
    // error.
    missingId: {
      id = R.id.fragment_force_upgrade_button;
      Button fragmentForceUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForceUpgradeButton == null) {
        break missingId;
      }

      id = R.id.fragment_force_upgrade_text;
      TextView fragmentForceUpgradeText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForceUpgradeText == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException.
      return new FragmentForceUpgradeBinding((RelativeLayout) rootView, fragmentForceUpgradeButton,
          fragmentForceUpgradeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
