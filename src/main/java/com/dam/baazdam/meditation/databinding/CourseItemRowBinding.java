/*
 * Binds the course_item_row layout: a ConstraintLayout root holding an icon, download and play
 * images, and duration and title text. inflate builds the view tree and passes its root to bind.
 * bind finds the five children by id in a fixed order and throws, naming the first one that is
 * absent, so every returned instance has all fields non-null.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class CourseItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final AppCompatImageView imgBtnDownload;

  @NonNull
  public final AppCompatImageView imgBtnPlay;

  @NonNull
  public final AppCompatTextView txtItemDuration;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  /**
   * Reachable only through bind, after all five lookups have returned views.
   */
  private CourseItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageIcon, @NonNull AppCompatImageView imgBtnDownload,
      @NonNull AppCompatImageView imgBtnPlay, @NonNull AppCompatTextView txtItemDuration,
      @NonNull AppCompatTextView txtItemTitle) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imgBtnDownload = imgBtnDownload;
    this.imgBtnPlay = imgBtnPlay;
    this.txtItemDuration = txtItemDuration;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request; passing true for attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.course_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is updated before each lookup so a break carries the missing view's id; with imgBtnPlay
    // and txtItemTitle both absent, the message names imgBtnPlay, which is checked third.
    missingId: {
      id = R.id.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.imgBtnDownload;
      AppCompatImageView imgBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnDownload == null) {
        break missingId;
      }

      id = R.id.imgBtnPlay;
      AppCompatImageView imgBtnPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnPlay == null) {
        break missingId;
      }

      id = R.id.txtItemDuration;
      AppCompatTextView txtItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDuration == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type throws ClassCastException after all
      // the lookups have passed.
      return new CourseItemRowBinding((ConstraintLayout) rootView, imageIcon, imgBtnDownload,
          imgBtnPlay, txtItemDuration, txtItemTitle);
    }
    // Resolves the id to its resource name so the exception message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
