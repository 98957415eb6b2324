/*
 * Binds the feed categories layout, a ConstraintLayout holding a RecyclerView and two text views,
 * to public final fields. Both inflate overloads route through bind, which finds each child by id
 * and either builds the instance or throws naming the first view it could not find.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class FeedCategoriesLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  @NonNull
  public final AppCompatTextView txtTotalItems;

  private FeedCategoriesLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerItems, @NonNull AppCompatTextView txtItemTitle,
      @NonNull AppCompatTextView txtTotalItems) {
    this.rootView = rootView;
    this.recyclerItems = recyclerItems;
    this.txtItemTitle = txtItemTitle;
    this.txtTotalItems = txtTotalItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedCategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedCategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.feed_categories_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedCategoriesLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.recyclerItems;
      // Order is recycler, item title, total items; if the recycler is found but txtItemTitle is
      // not, id stays R.id.txtItemTitle and the error names it.
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      id = R.id.txtTotalItems;
      AppCompatTextView txtTotalItems = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalItems == null) {
        break missingId;
      }

      return new FeedCategoriesLayoutBinding((ConstraintLayout) rootView, recyclerItems, txtItemTitle,
          txtTotalItems);
    }
    // Only reached by a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
