/*
 * Binds the date picker layout: a ConstraintLayout root holding previous and next month buttons,
 * month and year labels, a selected-date text, seven weekday labels, a days RecyclerView and a
 * LinearLayoutCompat container. inflate loads the layout and hands the root to bind. bind resolves
 * all fourteen children by id, in alphabetical order of their names rather than their order on
 * screen, and returns a binding only when every lookup succeeds. Otherwise it throws, naming the
 * first missing id. Callers then read the public fields directly instead of searching the view
 * tree themselves.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class LayoutDatePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Next and previous month buttons are plain image buttons here; any month-change behaviour must
   * be attached by the code that holds this binding.
   */
  @NonNull
  public final AppCompatImageButton btnNextMonth;

  @NonNull
  public final AppCompatImageButton btnPreviousMonth;

  @NonNull
  public final LinearLayoutCompat containerDatePicker;

  /**
   * The days grid is only located here; its adapter and layout manager must be set by the caller
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView recyclerDays;

  @NonNull
  public final AppCompatTextView tvSelectedDate;

  @NonNull
  public final AppCompatTextView txtFriday;

  @NonNull
  public final AppCompatTextView txtMonday;

  /**
   * Typed as plain TextView, unlike the weekday labels, so the layout may hold any TextView
   * subclass under this id.
   */
  @NonNull
  public final TextView txtMonthName;

  @NonNull
  public final AppCompatTextView txtSaturday;

  @NonNull
  public final AppCompatTextView txtSunday;

  @NonNull
  public final AppCompatTextView txtThursday;

  @NonNull
  public final AppCompatTextView txtTuesday;

  @NonNull
  public final AppCompatTextView txtWednesday;

  /**
   * Also a plain TextView, matching txtMonthName rather than the AppCompat weekday labels.
   */
  @NonNull
  public final TextView txtYearNumber;

  /**
   * Takes the root plus all fourteen children in the same alphabetical order that bind checks
   * them.
   */
  private LayoutDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNextMonth, @NonNull AppCompatImageButton btnPreviousMonth,
      @NonNull LinearLayoutCompat containerDatePicker, @NonNull RecyclerView recyclerDays,
      @NonNull AppCompatTextView tvSelectedDate, @NonNull AppCompatTextView txtFriday,
      @NonNull AppCompatTextView txtMonday, @NonNull TextView txtMonthName,
      @NonNull AppCompatTextView txtSaturday, @NonNull AppCompatTextView txtSunday,
      @NonNull AppCompatTextView txtThursday, @NonNull AppCompatTextView txtTuesday,
      @NonNull AppCompatTextView txtWednesday, @NonNull TextView txtYearNumber) {
    this.rootView = rootView;
    this.btnNextMonth = btnNextMonth;
    this.btnPreviousMonth = btnPreviousMonth;
    this.containerDatePicker = containerDatePicker;
    this.recyclerDays = recyclerDays;
    this.tvSelectedDate = tvSelectedDate;
    this.txtFriday = txtFriday;
    this.txtMonday = txtMonday;
    this.txtMonthName = txtMonthName;
    this.txtSaturday = txtSaturday;
    this.txtSunday = txtSunday;
    this.txtThursday = txtThursday;
    this.txtTuesday = txtTuesday;
    this.txtWednesday = txtWednesday;
    this.txtYearNumber = txtYearNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent supplies layout params only, and addView below attaches when
    // asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDatePickerBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    // Each lookup overwrites id before searching, so at a break id holds exactly the failing
    // view's id. For example, if txtMonday is missing, the two buttons, the container,
    // recyclerDays, tvSelectedDate and txtFriday are found first. The message then names
    // txtMonday, and the six ids after it are never looked up.
    missingId: {
      id = R.id.btnNextMonth;
      AppCompatImageButton btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btnPreviousMonth;
      AppCompatImageButton btnPreviousMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousMonth == null) {
        break missingId;
      }

      id = R.id.containerDatePicker;
      LinearLayoutCompat containerDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (containerDatePicker == null) {
        break missingId;
      }

      id = R.id.recyclerDays;
      RecyclerView recyclerDays = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDays == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      AppCompatTextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      id = R.id.txtFriday;
      AppCompatTextView txtFriday = ViewBindings.findChildViewById(rootView, id);
      if (txtFriday == null) {
        break missingId;
      }

      id = R.id.txtMonday;
      AppCompatTextView txtMonday = ViewBindings.findChildViewById(rootView, id);
      if (txtMonday == null) {
        break missingId;
      }

      id = R.id.txtMonthName;
      // The generic lookup casts to TextView here; an AppCompatTextView or other subclass with
      // this id passes, while an unrelated view type throws ClassCastException.
      TextView txtMonthName = ViewBindings.findChildViewById(rootView, id);
      if (txtMonthName == null) {
        break missingId;
      }

      id = R.id.txtSaturday;
      AppCompatTextView txtSaturday = ViewBindings.findChildViewById(rootView, id);
      if (txtSaturday == null) {
        break missingId;
      }

      id = R.id.txtSunday;
      AppCompatTextView txtSunday = ViewBindings.findChildViewById(rootView, id);
      if (txtSunday == null) {
        break missingId;
      }

      id = R.id.txtThursday;
      AppCompatTextView txtThursday = ViewBindings.findChildViewById(rootView, id);
      if (txtThursday == null) {
        break missingId;
      }

      id = R.id.txtTuesday;
      AppCompatTextView txtTuesday = ViewBindings.findChildViewById(rootView, id);
      if (txtTuesday == null) {
        break missingId;
      }

      id = R.id.txtWednesday;
      AppCompatTextView txtWednesday = ViewBindings.findChildViewById(rootView, id);
      if (txtWednesday == null) {
        break missingId;
      }

      id = R.id.txtYearNumber;
      TextView txtYearNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtYearNumber == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all fourteen children are
      // found, so a wrong root type is reported last.
      return new LayoutDatePickerBinding((ConstraintLayout) rootView, btnNextMonth,
          btnPreviousMonth, containerDatePicker, recyclerDays, tvSelectedDate, txtFriday, txtMonday,
          txtMonthName, txtSaturday, txtSunday, txtThursday, txtTuesday, txtWednesday, txtYearNumber);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
