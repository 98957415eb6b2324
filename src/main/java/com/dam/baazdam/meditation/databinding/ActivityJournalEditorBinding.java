/*
 * Binds the journal editor layout, R.layout.activity_journal_editor, to typed references for
 * twelve named views: back, delete and save buttons, title and body edit fields, a mood container,
 * a header frame, the scrolling content, a SpinKit progress view and three text labels. The
 * inflate overloads create the view tree and pass its root to bind. bind resolves each id in a
 * fixed order and either returns a holder with final fields or throws a NullPointerException
 * naming the first id it did not find. Containers such as containerMoods are bound as whole
 * layouts; their contents get no fields here.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityJournalEditorBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It must be a ConstraintLayout, because bind casts the given root to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatButton btnDeleteJournal;

  @NonNull
  public final AppCompatButton btnSaveJournal;

  /**
   * Only the container is bound. Any views placed inside it are reached through this
   * LinearLayoutCompat, not through fields of the binding.
   */
  @NonNull
  public final LinearLayoutCompat containerMoods;

  @NonNull
  public final AppCompatEditText edtBody;

  @NonNull
  public final AppCompatEditText edtTitle;

  @NonNull
  public final FrameLayout headerFrame;

  /**
   * The views inside this scroll view still get fields, because bind searches all descendants of
   * the root, not only its direct children.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtEditorTitle;

  @NonNull
  public final AppCompatTextView txtEntryDate;

  @NonNull
  public final AppCompatTextView txtLinkedMeditation;

  /**
   * Private, so every binding passes through bind's null checks first. It stores the references in
   * the order they were looked up.
   */
  private ActivityJournalEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull AppCompatButton btnDeleteJournal,
      @NonNull AppCompatButton btnSaveJournal, @NonNull LinearLayoutCompat containerMoods,
      @NonNull AppCompatEditText edtBody, @NonNull AppCompatEditText edtTitle,
      @NonNull FrameLayout headerFrame, @NonNull NestedScrollView scrollContent,
      @NonNull SpinKitView spinKit, @NonNull AppCompatTextView txtEditorTitle,
      @NonNull AppCompatTextView txtEntryDate,
      @NonNull AppCompatTextView txtLinkedMeditation) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnDeleteJournal = btnDeleteJournal;
    this.btnSaveJournal = btnSaveJournal;
    this.containerMoods = containerMoods;
    this.edtBody = edtBody;
    this.edtTitle = edtTitle;
    this.headerFrame = headerFrame;
    this.scrollContent = scrollContent;
    this.spinKit = spinKit;
    this.txtEditorTitle = txtEditorTitle;
    this.txtEntryDate = txtEntryDate;
    this.txtLinkedMeditation = txtLinkedMeditation;
  }

  /**
   * Gives callers the root as a ConstraintLayout; it is the same object bind was handed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJournalEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, since the root is added with
   * parent.addView.
   */
  @NonNull
  public static ActivityJournalEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root comes back. parent, when given,
    // lets the inflater apply the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_journal_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJournalEditorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed check breaks out of this block with id still set, which skips the return.
    // Example: with edtTitle (sixth check) and txtEntryDate (eleventh) both missing, the exception
    // names edtTitle.
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnDeleteJournal;
      AppCompatButton btnDeleteJournal = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteJournal == null) {
        break missingId;
      }

      id = R.id.btnSaveJournal;
      AppCompatButton btnSaveJournal = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveJournal == null) {
        break missingId;
      }

      id = R.id.containerMoods;
      LinearLayoutCompat containerMoods = ViewBindings.findChildViewById(rootView, id);
      if (containerMoods == null) {
        break missingId;
      }

      id = R.id.edtBody;
      AppCompatEditText edtBody = ViewBindings.findChildViewById(rootView, id);
      if (edtBody == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      AppCompatEditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtEditorTitle;
      AppCompatTextView txtEditorTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEditorTitle == null) {
        break missingId;
      }

      id = R.id.txtEntryDate;
      AppCompatTextView txtEntryDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryDate == null) {
        break missingId;
      }

      id = R.id.txtLinkedMeditation;
      AppCompatTextView txtLinkedMeditation = ViewBindings.findChildViewById(rootView, id);
      if (txtLinkedMeditation == null) {
        break missingId;
      }

      // Runs only once all twelve views were found. A root of another type than ConstraintLayout
      // fails on this cast with ClassCastException.
      return new ActivityJournalEditorBinding((ConstraintLayout) rootView, btnBackward,
          btnDeleteJournal, btnSaveJournal, containerMoods, edtBody, edtTitle, headerFrame,
          scrollContent, spinKit, txtEditorTitle, txtEntryDate, txtLinkedMeditation);
    }
    // The id is resolved to its resource name so the exception message reads as a view name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
