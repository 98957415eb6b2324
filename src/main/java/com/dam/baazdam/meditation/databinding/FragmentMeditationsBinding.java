/*
 * Binds the views of the fragment_meditations layout into one object with a typed field for each
 * child view. Callers either inflate the layout through one of the inflate overloads, which both
 * end in bind, or hand bind a view tree they already inflated. bind looks up the seven child ids
 * in a fixed order and builds the object only when all of them are found; otherwise it throws,
 * naming the first id that was absent. After construction the fields never change, so one instance
 * serves for as long as the view tree is kept.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentMeditationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerMeditations;

  @NonNull
  public final RecyclerView recyclerViewCategories;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final LinearLayoutCompat topContainer;

  @NonNull
  public final AppCompatTextView txtEmptyMeditations;

  @NonNull
  public final AppCompatTextView txtMeditationsCategoryName;

  @NonNull
  public final AppCompatTextView txtTitle;

  private FragmentMeditationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerMeditations, @NonNull RecyclerView recyclerViewCategories,
      @NonNull SpinKitView spinKit, @NonNull LinearLayoutCompat topContainer,
      @NonNull AppCompatTextView txtEmptyMeditations,
      @NonNull AppCompatTextView txtMeditationsCategoryName,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.recyclerMeditations = recyclerMeditations;
    this.recyclerViewCategories = recyclerViewCategories;
    this.spinKit = spinKit;
    this.topContainer = topContainer;
    this.txtEmptyMeditations = txtEmptyMeditations;
    this.txtMeditationsCategoryName = txtMeditationsCategoryName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeditationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeditationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step; parent must therefore be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_meditations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeditationsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block acts as a single failure exit: any null lookup breaks out with id still
    // holding the id that failed, so if recyclerMeditations and recyclerViewCategories are found
    // but spinKit is not, the message names spinKit.
    missingId: {
      id = R.id.recyclerMeditations;
      RecyclerView recyclerMeditations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMeditations == null) {
        break missingId;
      }

      id = R.id.recyclerViewCategories;
      RecyclerView recyclerViewCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCategories == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayoutCompat topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.txtEmptyMeditations;
      AppCompatTextView txtEmptyMeditations = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyMeditations == null) {
        break missingId;
      }

      id = R.id.txtMeditationsCategoryName;
      AppCompatTextView txtMeditationsCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (txtMeditationsCategoryName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentMeditationsBinding((ConstraintLayout) rootView, recyclerMeditations,
          recyclerViewCategories, spinKit, topContainer, txtEmptyMeditations,
          txtMeditationsCategoryName, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
