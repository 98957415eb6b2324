/*
 * Binds the about-us bottom sheet layout to typed view fields. inflate builds the view tree and
 * passes its root to bind. bind takes the root itself as the bottomSheet view and looks up four
 * child views by id before constructing the binding. bottomSheet and rootView therefore name the
 * same ConstraintLayout object, and a binding exists only when every looked-up view was found.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

public final class BottomSheetAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root view and stores it in both fields rather than
   * finding it by id.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final MaterialButton btnOurInstagram;

  @NonNull
  public final AppCompatImageView dragHandler;

  @NonNull
  public final RoundedImageView imgProfile;

  @NonNull
  public final AppCompatTextView txtDescription;

  private BottomSheetAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull MaterialButton btnOurInstagram,
      @NonNull AppCompatImageView dragHandler, @NonNull RoundedImageView imgProfile,
      @NonNull AppCompatTextView txtDescription) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnOurInstagram = btnOurInstagram;
    this.dragHandler = dragHandler;
    this.imgProfile = imgProfile;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view with no parent layout params; the caller adds getRoot() to a
    // container if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.bottom_sheet_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The root is used directly instead of being searched for by id. If the root is some other
      // view type, this cast throws a ClassCastException before any lookup runs.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.btnOurInstagram;
      MaterialButton btnOurInstagram = ViewBindings.findChildViewById(rootView, id);
      if (btnOurInstagram == null) {
        break missingId;
      }

      id = R.id.dragHandler;
      AppCompatImageView dragHandler = ViewBindings.findChildViewById(rootView, id);
      if (dragHandler == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      RoundedImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      return new BottomSheetAboutUsBinding((ConstraintLayout) rootView, bottomSheet,
          btnOurInstagram, dragHandler, imgProfile, txtDescription);
    }
    // Runs only after a break, when id names the lookup that failed. For example, it holds
    // R.id.imgProfile if the image was the first missing view, and that view's resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
