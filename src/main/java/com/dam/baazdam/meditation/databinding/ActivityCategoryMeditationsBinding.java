/*
 * Binds the views of the category-meditations layout to typed, final fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, which looks up the recycler,
 * scroll view, spinner and two text views under the root. It builds a holder only when all five
 * are present. The holder never changes after it is built, and getRoot returns the
 * ConstraintLayout at the top of the tree.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityCategoryMeditationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerMeditations;

  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtMeditationsCount;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityCategoryMeditationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerMeditations, @NonNull NestedScrollView scrollRoot,
      @NonNull SpinKitView spinKit, @NonNull AppCompatTextView txtMeditationsCount,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.recyclerMeditations = recyclerMeditations;
    this.scrollRoot = scrollRoot;
    this.spinKit = spinKit;
    this.txtMeditationsCount = txtMeditationsCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attaching, so the root's XML layout attributes are not turned
   * into LayoutParams for any container.
   */
  @NonNull
  public static ActivityCategoryMeditationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryMeditationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout attributes resolve against it; attaching
    // happens below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_category_meditations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in the same order as the fields: recycler, scroll view, spinner, count text,
   * title. For example, if only the spinner is absent, the first two lookups succeed, id ends as
   * R.id.spinKit and the exception names that entry.
   */
  @NonNull
  public static ActivityCategoryMeditationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.recyclerMeditations;
      RecyclerView recyclerMeditations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMeditations == null) {
        break missingId;
      }

      id = R.id.scrollRoot;
      NestedScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtMeditationsCount;
      AppCompatTextView txtMeditationsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMeditationsCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityCategoryMeditationsBinding((ConstraintLayout) rootView, recyclerMeditations,
          scrollRoot, spinKit, txtMeditationsCount, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which view is missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
