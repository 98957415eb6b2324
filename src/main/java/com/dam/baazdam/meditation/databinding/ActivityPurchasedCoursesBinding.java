/*
 * Binds the activity_purchased_courses layout's root and six child views, namely a back button, a
 * banner image, a course list, a loading view and two texts, so callers use them as fields.
 * inflate builds the tree from the layout and passes its root to bind. bind looks up each id in
 * declaration order and returns a binding only when every one is found; otherwise it throws with
 * the first missing id's resource name. The binding holds only these final references, tied to the
 * tree given to bind.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityPurchasedCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatImageView imageBanner;

  /**
   * bind only locates this list; nothing here gives it an adapter or other setup.
   */
  @NonNull
  public final RecyclerView recyclerCourses;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtPurchasedCourses;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityPurchasedCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull AppCompatImageView imageBanner,
      @NonNull RecyclerView recyclerCourses, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView txtPurchasedCourses, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.imageBanner = imageBanner;
    this.recyclerCourses = recyclerCourses;
    this.spinKit = spinKit;
    this.txtPurchasedCourses = txtPurchasedCourses;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchasedCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the root is then added with addView.
   */
  @NonNull
  public static ActivityPurchasedCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root itself, which is what bind
    // expects; parent here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_purchased_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchasedCoursesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The first null lookup ends the block with id still holding its value; for example, missing
    // only spinKit reports R.id.spinKit after the three views before it were found.
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      AppCompatImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.recyclerCourses;
      RecyclerView recyclerCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCourses == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtPurchasedCourses;
      AppCompatTextView txtPurchasedCourses = ViewBindings.findChildViewById(rootView, id);
      if (txtPurchasedCourses == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; the cast throws ClassCastException when the root
      // is not a ConstraintLayout.
      return new ActivityPurchasedCoursesBinding((ConstraintLayout) rootView, btnBackward,
          imageBanner, recyclerCourses, spinKit, txtPurchasedCourses, txtTitle);
    }
    // getResourceName gives the id's package:type/entry name for the message, and the throw keeps
    // bind from returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
