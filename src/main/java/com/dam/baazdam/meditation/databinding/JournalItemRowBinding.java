/*
 * Binds a journal list row: a ConstraintLayout root with five text views for body preview, entry
 * date, meditation link, mood and title. inflate creates the row from its layout and passes the
 * root to bind. bind looks up each text view in alphabetical id order and stops at the first
 * absent one with an error naming it. Unlike some other row bindings, no field here aliases the
 * root, which is reachable only through getRoot.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class JournalItemRowBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way to reach the row's top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView txtBodyPreview;

  @NonNull
  public final AppCompatTextView txtEntryDate;

  @NonNull
  public final AppCompatTextView txtMeditationLink;

  @NonNull
  public final AppCompatTextView txtMood;

  @NonNull
  public final AppCompatTextView txtTitle;

  private JournalItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView txtBodyPreview, @NonNull AppCompatTextView txtEntryDate,
      @NonNull AppCompatTextView txtMeditationLink, @NonNull AppCompatTextView txtMood,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.txtBodyPreview = txtBodyPreview;
    this.txtEntryDate = txtEntryDate;
    this.txtMeditationLink = txtMeditationLink;
    this.txtMood = txtMood;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JournalItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JournalItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment happens separately so that bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.journal_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JournalItemRowBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    // Five lookups run in order: txtBodyPreview, txtEntryDate, txtMeditationLink, txtMood,
    // txtTitle. If txtMood is missing, the first three succeed, id is left at R.id.txtMood, and
    // txtTitle is skipped.
    missingId: {
      id = R.id.txtBodyPreview;
      // findChildViewById infers its return type from this variable, so a view with this id of
      // another class fails with ClassCastException, not the missing-view error.
      AppCompatTextView txtBodyPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtBodyPreview == null) {
        break missingId;
      }

      id = R.id.txtEntryDate;
      AppCompatTextView txtEntryDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryDate == null) {
        break missingId;
      }

      id = R.id.txtMeditationLink;
      AppCompatTextView txtMeditationLink = ViewBindings.findChildViewById(rootView, id);
      if (txtMeditationLink == null) {
        break missingId;
      }

      id = R.id.txtMood;
      AppCompatTextView txtMood = ViewBindings.findChildViewById(rootView, id);
      if (txtMood == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root cast comes only after every lookup succeeds, so a wrong root type surfaces here
      // rather than before the children are checked.
      return new JournalItemRowBinding((ConstraintLayout) rootView, txtBodyPreview, txtEntryDate,
          txtMeditationLink, txtMood, txtTitle);
    }
    // The id that failed is turned into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
