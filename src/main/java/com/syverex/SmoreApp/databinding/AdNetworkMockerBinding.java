/*
 * Holds typed references to the views of the ad network mocker screen: a list of fields, two
 * buttons, two spinners and three text views, all looked up once. Both inflate overloads end in
 * bind, and a root that is already inflated can also be passed to bind directly. bind looks up
 * each child in a fixed order. It either returns a binding with every field filled or throws,
 * naming the first view it could not find, so every public field is non-null once an instance
 * exists.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class AdNetworkMockerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFields;

  @NonNull
  public final Button reset;

  @NonNull
  public final Button save;

  @NonNull
  public final Spinner spinnerAdSource;

  @NonNull
  public final Spinner spinnerNetwork;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded.
   */
  private AdNetworkMockerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewFields, @NonNull Button reset, @NonNull Button save,
      @NonNull Spinner spinnerAdSource, @NonNull Spinner spinnerNetwork,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.recyclerViewFields = recyclerViewFields;
    this.reset = reset;
    this.save = save;
    this.spinnerAdSource = spinnerAdSource;
    this.spinnerNetwork = spinnerNetwork;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNetworkMockerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNetworkMockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than parent, which is the
    // view bind needs; parent is still used to build layout params. Adding the view afterwards
    // gives the same attachment.
    View root = inflater.inflate(R.layout.ad_network_mocker, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNetworkMockerBinding bind(@NonNull View rootView) {
    // id always holds the ID of the last lookup attempted, so after a break it names the missing
    // view.
    int id;
    // Each failed lookup breaks out of this labeled block; reaching the return means all eight
    // children were found.
    missingId: {
      id = R.id.recycler_view_fields;
      // findChildViewById searches the root's children, not the root view itself.
      RecyclerView recyclerViewFields = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFields == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.spinner_ad_source;
      Spinner spinnerAdSource = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAdSource == null) {
        break missingId;
      }

      id = R.id.spinner_network;
      Spinner spinnerNetwork = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNetwork == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root fails here with
      // ClassCastException.
      return new AdNetworkMockerBinding((ConstraintLayout) rootView, recyclerViewFields, reset,
          save, spinnerAdSource, spinnerNetwork, textView3, textView4, textView6);
    }
    // getResourceName turns the int ID into a package:type/name string; for example, a missing
    // save button gives a message ending in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
