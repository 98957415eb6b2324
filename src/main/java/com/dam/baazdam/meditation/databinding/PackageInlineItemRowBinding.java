/*
 * Gives typed access to the views of the package_inline_item_row layout: a radio button, three
 * text views and a container. Both inflate overloads inflate the layout and pass its root to bind,
 * which looks up each child by ID and builds an immutable holder. bind can also wrap a view
 * inflated elsewhere, and it throws instead of returning a partial holder when a child is missing.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class PackageInlineItemRowBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatRadioButton radioButtonItem;

  @NonNull
  public final AppCompatTextView txtItemDescription;

  @NonNull
  public final AppCompatTextView txtItemPrice;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  private PackageInlineItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat container, @NonNull AppCompatRadioButton radioButtonItem,
      @NonNull AppCompatTextView txtItemDescription, @NonNull AppCompatTextView txtItemPrice,
      @NonNull AppCompatTextView txtItemTitle) {
    this.rootView = rootView;
    this.container = container;
    this.radioButtonItem = radioButtonItem;
    this.txtItemDescription = txtItemDescription;
    this.txtItemPrice = txtItemPrice;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageInlineItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageInlineItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching happens
    // below, so bind gets the inflated root and not the parent. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.package_inline_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageInlineItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a null result leaves id naming that view. For
    // example, if container is found but radioButtonItem is not, the message reports
    // R.id.radioButtonItem. The first missing view stops the rest.
    missingId: {
      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.radioButtonItem;
      AppCompatRadioButton radioButtonItem = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonItem == null) {
        break missingId;
      }

      id = R.id.txtItemDescription;
      AppCompatTextView txtItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDescription == null) {
        break missingId;
      }

      id = R.id.txtItemPrice;
      AppCompatTextView txtItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPrice == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      // This is reached only when all five children were found. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new PackageInlineItemRowBinding((ConstraintLayout) rootView, container,
          radioButtonItem, txtItemDescription, txtItemPrice, txtItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
