/*
 * Binds course_list_wide_item_row, which carries the same five ids and widget types as
 * course_list_row but in its own layout, so the two bindings expose matching field names over
 * different layouts. inflate creates the view tree and delegates to bind. bind resolves the
 * children in a fixed order and throws at the first missing id, so callers receive either a
 * complete binding or an exception.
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

public final class CourseListWideItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnAction;

  /**
   * Must be a RoundedImageView in this layout too, or the cast in bind throws ClassCastException.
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
   * Private; only bind builds instances, after checking that every argument is non-null.
   */
  private CourseListWideItemRowBinding(@NonNull ConstraintLayout rootView,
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
  public static CourseListWideItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseListWideItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params during inflation; attaching
    // happens separately and only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.course_list_wide_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseListWideItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step records its id before the lookup; the first null result breaks out with that id,
    // so a layout missing both btnAction and txtItemDurationTime reports btnAction.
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

      // Reached only with all five views found; the root is cast here, so a root of another class
      // throws ClassCastException.
      return new CourseListWideItemRowBinding((ConstraintLayout) rootView, btnAction, imageHeaderIcon,
          txtItemBrief, txtItemDurationTime, txtItemTitle);
    }
    // Turns the id that broke out of the block into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
