/*
 * Binds a layout with a ConstraintLayout root holding an icon and a title to typed fields. inflate
 * builds the view, and bind looks up the two children by id, returning a binding only when both
 * exist and otherwise throwing a NullPointerException that names the missing one.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CategoryRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imgCategoryIcon;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  private CategoryRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imgCategoryIcon, @NonNull AppCompatTextView txtItemTitle) {
    this.rootView = rootView;
    this.imgCategoryIcon = imgCategoryIcon;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving a parent with attachToParent false yields layout params from that parent without
    // adding the view. Attaching is left to whoever owns the parent.
    View root = inflater.inflate(R.layout.category_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryRowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The icon is looked up first, so if both views are missing the message names
      // imgCategoryIcon.
      id = R.id.imgCategoryIcon;
      RoundedImageView imgCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCategoryIcon == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      // Unlike the bottom-sheet bindings, this root has no field of its own and is reachable only
      // through getRoot().
      return new CategoryRowItemBinding((ConstraintLayout) rootView, imgCategoryIcon, txtItemTitle);
    }
    // Reached only after a break; id identifies the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
