/*
 * Binds date_picker_day_selected_item, whose root is a single text view with no separate field, so
 * the binding offers only getRoot(). bind checks the view for null and casts it, and those are the
 * only ways it can fail.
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

public final class DatePickerDaySelectedItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private DatePickerDaySelectedItemBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerDaySelectedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerDaySelectedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true adds the view to parent, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.date_picker_day_selected_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDaySelectedItemBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unnoticed, so it is rejected here instead of surfacing
    // later through getRoot().
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException here.
    return new DatePickerDaySelectedItemBinding((AppCompatTextView) rootView);
  }
}
