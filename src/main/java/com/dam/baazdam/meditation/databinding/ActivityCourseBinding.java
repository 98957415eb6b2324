/*
 * Wraps the course layout's root and its six required views in one object: back and like buttons,
 * a details button, a top banner image, a loading spinner and the course text. Callers get an
 * instance from either inflate overload or from bind on a view they already have. bind either
 * returns the holder with every field set or throws before any holder exists.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  /**
   * The back and like controls are both image buttons and differ only by id, so each lookup
   * depends on the id matching the right widget.
   */
  @NonNull
  public final AppCompatImageButton btnLikeCourse;

  @NonNull
  public final AppCompatButton btnShowDetails;

  @NonNull
  public final AppCompatImageView imgTopBanner;

  /**
   * A SpinKitView from the com.github.ybq spinkit library; its lookup and cast follow the same
   * path as the platform views.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtCourseContent;

  private ActivityCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull AppCompatImageButton btnLikeCourse,
      @NonNull AppCompatButton btnShowDetails, @NonNull AppCompatImageView imgTopBanner,
      @NonNull SpinKitView spinKit, @NonNull AppCompatTextView txtCourseContent) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnLikeCourse = btnLikeCourse;
    this.btnShowDetails = btnShowDetails;
    this.imgTopBanner = imgTopBanner;
    this.spinKit = spinKit;
    this.txtCourseContent = txtCourseContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving the caller to place getRoot in a window or
   * container.
   */
  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; attachment is a separate addView call,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in field order, and the first null one ends the block. For example, if
   * imgTopBanner is absent, the three buttons resolve, id is left at R.id.imgTopBanner, and
   * spinKit and txtCourseContent are never looked up.
   */
  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnLikeCourse;
      AppCompatImageButton btnLikeCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnLikeCourse == null) {
        break missingId;
      }

      id = R.id.btnShowDetails;
      AppCompatButton btnShowDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDetails == null) {
        break missingId;
      }

      id = R.id.imgTopBanner;
      AppCompatImageView imgTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgTopBanner == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtCourseContent;
      AppCompatTextView txtCourseContent = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseContent == null) {
        break missingId;
      }

      // The view tree must have a ConstraintLayout at its root, or this cast throws
      // ClassCastException.
      return new ActivityCourseBinding((ConstraintLayout) rootView, btnBackward, btnLikeCourse,
          btnShowDetails, imgTopBanner, spinKit, txtCourseContent);
    }
    // Converts the failing id to its package:type/entry name so the exception message identifies
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
