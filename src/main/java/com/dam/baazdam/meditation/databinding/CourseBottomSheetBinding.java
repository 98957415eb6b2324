/*
 * Wraps the views of the course_bottom_sheet layout in one immutable object, so callers reach each
 * widget through a typed final field instead of repeated lookups. Callers get an instance from
 * inflate, which creates the layout and hands its root to bind, or from bind directly on a view
 * that is already inflated. bind looks up every child by id and stops at the first id it cannot
 * find, then throws. A returned binding therefore has all seventeen public view fields set. The
 * root view doubles as the bottomSheet field.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class CourseBottomSheetBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is the same object as bottomSheet, because bind casts the
   * one root into both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final AppCompatButton btnOrderCourse;

  @NonNull
  public final ConstraintLayout containerCourseStatistics;

  @NonNull
  public final LinearLayoutCompat containerPayment;

  @NonNull
  public final AppCompatImageView dragHandler;

  @NonNull
  public final AppCompatImageButton iconDuration;

  @NonNull
  public final AppCompatImageButton iconLike;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerCourseItems;

  @NonNull
  public final AppCompatImageView sectionDivider;

  @NonNull
  public final AppCompatTextView txtCourseDescription;

  @NonNull
  public final AppCompatTextView txtCourseDuration;

  @NonNull
  public final AppCompatTextView txtCoursePrice;

  @NonNull
  public final AppCompatTextView txtCourseTitle;

  @NonNull
  public final AppCompatTextView txtDurationValue;

  @NonNull
  public final AppCompatTextView txtLikes;

  @NonNull
  public final AppCompatTextView txtLikesCount;

  /**
   * Private, so instances come only from bind, which passes every argument only after each lookup
   * has succeeded.
   */
  private CourseBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull AppCompatButton btnOrderCourse,
      @NonNull ConstraintLayout containerCourseStatistics,
      @NonNull LinearLayoutCompat containerPayment, @NonNull AppCompatImageView dragHandler,
      @NonNull AppCompatImageButton iconDuration, @NonNull AppCompatImageButton iconLike,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerCourseItems,
      @NonNull AppCompatImageView sectionDivider,
      @NonNull AppCompatTextView txtCourseDescription,
      @NonNull AppCompatTextView txtCourseDuration, @NonNull AppCompatTextView txtCoursePrice,
      @NonNull AppCompatTextView txtCourseTitle, @NonNull AppCompatTextView txtDurationValue,
      @NonNull AppCompatTextView txtLikes, @NonNull AppCompatTextView txtLikesCount) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnOrderCourse = btnOrderCourse;
    this.containerCourseStatistics = containerCourseStatistics;
    this.containerPayment = containerPayment;
    this.dragHandler = dragHandler;
    this.iconDuration = iconDuration;
    this.iconLike = iconLike;
    this.progressBar = progressBar;
    this.recyclerCourseItems = recyclerCourseItems;
    this.sectionDivider = sectionDivider;
    this.txtCourseDescription = txtCourseDescription;
    this.txtCourseDuration = txtCourseDuration;
    this.txtCoursePrice = txtCoursePrice;
    this.txtCourseTitle = txtCourseTitle;
    this.txtDurationValue = txtDurationValue;
    this.txtLikes = txtLikes;
    this.txtLikesCount = txtLikesCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, so getRoot() and bottomSheet are the same object on every
    // instance.
    return rootView;
  }

  @NonNull
  public static CourseBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML have no container to
    // apply to and the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below, while a given
    // parent still supplies layout params for the root; passing true requires a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.course_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves this block id names
    // exactly the view that was absent; reaching the return means every lookup found its view.
    missingId: {
      // The root itself is the bottom sheet; a root that is not a ConstraintLayout throws
      // ClassCastException here, before any lookup.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.btnOrderCourse;
      // findChildViewById searches inside rootView and returns null when the id is absent; the
      // result is cast to the local's type, so a view with the right id but another class throws
      // ClassCastException rather than the missing-id error.
      AppCompatButton btnOrderCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderCourse == null) {
        break missingId;
      }

      // Checks run in field order, so if both progressBar and txtLikes were absent the exception
      // would name progressBar, which is checked earlier.
      id = R.id.containerCourseStatistics;
      ConstraintLayout containerCourseStatistics = ViewBindings.findChildViewById(rootView, id);
      if (containerCourseStatistics == null) {
        break missingId;
      }

      id = R.id.containerPayment;
      LinearLayoutCompat containerPayment = ViewBindings.findChildViewById(rootView, id);
      if (containerPayment == null) {
        break missingId;
      }

      id = R.id.dragHandler;
      AppCompatImageView dragHandler = ViewBindings.findChildViewById(rootView, id);
      if (dragHandler == null) {
        break missingId;
      }

      id = R.id.iconDuration;
      AppCompatImageButton iconDuration = ViewBindings.findChildViewById(rootView, id);
      if (iconDuration == null) {
        break missingId;
      }

      id = R.id.iconLike;
      AppCompatImageButton iconLike = ViewBindings.findChildViewById(rootView, id);
      if (iconLike == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerCourseItems;
      RecyclerView recyclerCourseItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCourseItems == null) {
        break missingId;
      }

      id = R.id.sectionDivider;
      AppCompatImageView sectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionDivider == null) {
        break missingId;
      }

      id = R.id.txtCourseDescription;
      AppCompatTextView txtCourseDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseDescription == null) {
        break missingId;
      }

      id = R.id.txtCourseDuration;
      AppCompatTextView txtCourseDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseDuration == null) {
        break missingId;
      }

      id = R.id.txtCoursePrice;
      AppCompatTextView txtCoursePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtCoursePrice == null) {
        break missingId;
      }

      id = R.id.txtCourseTitle;
      AppCompatTextView txtCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseTitle == null) {
        break missingId;
      }

      id = R.id.txtDurationValue;
      AppCompatTextView txtDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationValue == null) {
        break missingId;
      }

      id = R.id.txtLikes;
      AppCompatTextView txtLikes = ViewBindings.findChildViewById(rootView, id);
      if (txtLikes == null) {
        break missingId;
      }

      id = R.id.txtLikesCount;
      AppCompatTextView txtLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLikesCount == null) {
        break missingId;
      }

      // Every local is non-null here; rootView is cast again instead of reusing bottomSheet, but
      // both refer to the same object.
      return new CourseBottomSheetBinding((ConstraintLayout) rootView, bottomSheet, btnOrderCourse,
          containerCourseStatistics, containerPayment, dragHandler, iconDuration, iconLike,
          progressBar, recyclerCourseItems, sectionDivider, txtCourseDescription, txtCourseDuration,
          txtCoursePrice, txtCourseTitle, txtDurationValue, txtLikes, txtLikesCount);
    }
    // Turns the numeric id into its package:type/entry resource name, ending for example in
    // id/txtLikesCount, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view fails here, at bind time, rather than later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
