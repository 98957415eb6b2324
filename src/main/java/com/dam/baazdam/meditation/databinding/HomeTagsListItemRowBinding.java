/*
 * Wraps the home tag row layout, a ConstraintLayout root holding one required text view, and
 * exposes both as fields. Callers either inflate the layout, which hands the new root to bind, or
 * call bind on a view they already have. bind throws if the text view is absent, so any returned
 * binding holds both views.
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

public final class HomeTagsListItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout containerTag;

  @NonNull
  public final AppCompatTextView txtTagTitle;

  private HomeTagsListItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerTag, @NonNull AppCompatTextView txtTagTitle) {
    this.rootView = rootView;
    this.containerTag = containerTag;
    this.txtTagTitle = txtTagTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTagsListItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTagsListItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params. The
    // addView below does the single attach, and it needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.home_tags_list_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTagsListItemRowBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException before
      // any lookup.
      ConstraintLayout containerTag = (ConstraintLayout) rootView;

      id = R.id.txtTagTitle;
      AppCompatTextView txtTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTagTitle == null) {
        break missingId;
      }

      return new HomeTagsListItemRowBinding((ConstraintLayout) rootView, containerTag, txtTagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
