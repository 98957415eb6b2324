/*
 * Binds the course_list_row layout, exposing an action button, a rounded header image, and brief,
 * duration and title texts under a ConstraintLayout root. Callers either inflate the layout, which
 * then flows into bind, or bind an existing view. bind looks up the five children in field order
 * and throws, naming the first id it cannot find, so an instance never holds a null view.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class CourseListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnAction;

  /**
   * Typed as the roundedimageview library's RoundedImageView, so the layout entry with this id
   * must be that class or bind fails on the cast.
   */
  @NonNull
  public final RoundedImageView imageHeaderIcon;

  @NonNull
  public final AppCompatTextView txtItemBrief;

  @NonNull
  public final AppCompatTextView txtItemDurationTime;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  /**
   * Private; bind is the only caller, and it calls only once every child has been found.
   */
  private CourseListRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnAction, @NonNull RoundedImageView imageHeaderIcon,
      @NonNull AppCompatTextView txtItemBrief, @NonNull AppCompatTextView txtItemDurationTime,
      @NonNull AppCompatTextView txtItemTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.imageHeaderIcon = imageHeaderIcon;
    this.txtItemBrief = txtItemBrief;
    this.txtItemDurationTime = txtItemDurationTime;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view to parent only when attachToParent is true, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.course_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseListRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id always holds the id of the lookup in progress; if txtItemBrief and txtItemTitle were both
    // missing, the message would name txtItemBrief, reached third of five.
    missingId: {
      id = R.id.btnAction;
      AppCompatImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.imageHeaderIcon;
      RoundedImageView imageHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderIcon == null) {
        break missingId;
      }

      id = R.id.txtItemBrief;
      AppCompatTextView txtItemBrief = ViewBindings.findChildViewById(rootView, id);
      if (txtItemBrief == null) {
        break missingId;
      }

      id = R.id.txtItemDurationTime;
      AppCompatTextView txtItemDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDurationTime == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new CourseListRowBinding((ConstraintLayout) rootView, btnAction, imageHeaderIcon,
          txtItemBrief, txtItemDurationTime, txtItemTitle);
    }
    // Converts the failing id to its resource name, such as one ending in id/btnAction, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
