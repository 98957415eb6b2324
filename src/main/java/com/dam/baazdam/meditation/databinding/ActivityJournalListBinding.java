/*
 * Binds the journal list screen's layout, R.layout.activity_journal_list, to typed references for
 * ten named views: an add button, a back button, a stats container, a search field, the list, a
 * SpinKit progress view and four text labels. Either inflate overload creates the tree from the
 * layout and calls bind on its root. bind looks up the children by id in a fixed order and returns
 * a holder with final fields. If a view is absent, it throws a NullPointerException that names the
 * first missing id.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityJournalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material FloatingActionButton, so the element with this id must be of that class
   * or a subclass.
   */
  @NonNull
  public final FloatingActionButton btnAddJournal;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final LinearLayoutCompat containerStats;

  @NonNull
  public final AppCompatEditText edtSearch;

  /**
   * Only the RecyclerView itself is bound. Its rows are not looked up by this binding.
   */
  @NonNull
  public final RecyclerView recyclerJournal;

  @NonNull
  public final SpinKitView spinKit;

  /**
   * Bound like every other view. It is required even though the layout may keep it hidden, so bind
   * fails if the id is missing from the layout.
   */
  @NonNull
  public final AppCompatTextView txtEmptyList;

  @NonNull
  public final AppCompatTextView txtStatsMonth;

  @NonNull
  public final AppCompatTextView txtStatsTotal;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so bindings come only from bind after every lookup succeeded. It stores each
   * reference once.
   */
  private ActivityJournalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnAddJournal, @NonNull AppCompatImageButton btnBackward,
      @NonNull LinearLayoutCompat containerStats, @NonNull AppCompatEditText edtSearch,
      @NonNull RecyclerView recyclerJournal, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView txtEmptyList, @NonNull AppCompatTextView txtStatsMonth,
      @NonNull AppCompatTextView txtStatsTotal, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnAddJournal = btnAddJournal;
    this.btnBackward = btnBackward;
    this.containerStats = containerStats;
    this.edtSearch = edtSearch;
    this.recyclerJournal = recyclerJournal;
    this.spinKit = spinKit;
    this.txtEmptyList = txtEmptyList;
    this.txtStatsMonth = txtStatsMonth;
    this.txtStatsTotal = txtStatsTotal;
    this.txtTitle = txtTitle;
  }

  /**
   * Returns the root passed to bind, already cast to ConstraintLayout there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). The root is neither attached nor given layout
   * parameters from a parent.
   */
  @NonNull
  public static ActivityJournalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJournalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout's root is returned. Attaching happens below only
    // when asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_journal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJournalListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run from btnAddJournal to txtTitle. Example: if recyclerJournal (fifth) and txtTitle
    // (tenth) are both missing, only recyclerJournal is reported, because the break stops the
    // search there.
    missingId: {
      id = R.id.btnAddJournal;
      FloatingActionButton btnAddJournal = ViewBindings.findChildViewById(rootView, id);
      if (btnAddJournal == null) {
        break missingId;
      }

      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerStats;
      LinearLayoutCompat containerStats = ViewBindings.findChildViewById(rootView, id);
      if (containerStats == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.recyclerJournal;
      RecyclerView recyclerJournal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerJournal == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtEmptyList;
      AppCompatTextView txtEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyList == null) {
        break missingId;
      }

      id = R.id.txtStatsMonth;
      AppCompatTextView txtStatsMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtStatsMonth == null) {
        break missingId;
      }

      id = R.id.txtStatsTotal;
      AppCompatTextView txtStatsTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtStatsTotal == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached once all ten lookups returned views. Casting rootView here throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityJournalListBinding((ConstraintLayout) rootView, btnAddJournal, btnBackward,
          containerStats, edtSearch, recyclerJournal, spinKit, txtEmptyList, txtStatsMonth,
          txtStatsTotal, txtTitle);
    }
    // The numeric id of the failed lookup is turned into its resource name, so the error
    // identifies the view. The NullPointerException keeps bind from ever returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
