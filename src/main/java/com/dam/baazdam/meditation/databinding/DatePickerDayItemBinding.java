/*
 * Binds date_picker_day_item, whose root is itself the day text view, so there are no children to
 * look up and tvDay and getRoot() return the same object. bind needs only a non-null view of class
 * AppCompatTextView.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.dam.baazdam.meditation.R;

public final class DatePickerDayItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvDay;

  private DatePickerDayItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvDay) {
    this.rootView = rootView;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a true attachToParent then adds the view to parent, which must be
    // non-null.
    View root = inflater.inflate(R.layout.date_picker_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDayItemBinding bind(@NonNull View rootView) {
    // Casting null does not throw, and there are no child lookups here, so without this check a
    // null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvDay is the root itself; a view of another class throws ClassCastException here.
    AppCompatTextView tvDay = (AppCompatTextView) rootView;

    return new DatePickerDayItemBinding((AppCompatTextView) rootView, tvDay);
  }
}
