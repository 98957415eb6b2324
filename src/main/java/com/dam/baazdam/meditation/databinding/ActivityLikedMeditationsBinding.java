/*
 * A view binding for the activity_liked_meditations layout. Both inflate overloads build the view
 * tree and then pass it to bind. bind looks up the five child views by id in a fixed order and
 * wraps them in one object with public fields. If a view is missing, bind throws instead of
 * returning a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Holds the views of activity_liked_meditations.
 * bind only builds an instance when all five views are found.
 */
public final class ActivityLikedMeditationsBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout. getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final RecyclerView recyclerMeditations;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtEmptyList;

  @NonNull
  public final AppCompatTextView txtMeditationsCount;

  private ActivityLikedMeditationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward,
      @NonNull RecyclerView recyclerMeditations,
      @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView txtEmptyList,
      @NonNull AppCompatTextView txtMeditationsCount) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.recyclerMeditations = recyclerMeditations;
    this.spinKit = spinKit;
    this.txtEmptyList = txtEmptyList;
    this.txtMeditationsCount = txtMeditationsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLikedMeditationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLikedMeditationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added afterwards, so the returned root is the
    // layout's own root view. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_liked_meditations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLikedMeditationsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw below. The
    // constructor call is reached only after all five lookups succeed.
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.recyclerMeditations;
      RecyclerView recyclerMeditations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMeditations == null) {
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

      id = R.id.txtMeditationsCount;
      AppCompatTextView txtMeditationsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMeditationsCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityLikedMeditationsBinding((ConstraintLayout) rootView, btnBackward,
          recyclerMeditations, spinKit, txtEmptyList, txtMeditationsCount);
    }
    // The resource name in package:type/name form is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
