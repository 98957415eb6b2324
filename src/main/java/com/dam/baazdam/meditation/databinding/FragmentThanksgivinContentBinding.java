/*
 * Binds the fragment_thanksgivin_content layout, a ConstraintLayout holding five image views
 * numbered 01 to 05, into one object with a field for each. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds the five images by id in numeric order and
 * constructs the binding only when all of them exist. A missing image stops the lookups and raises
 * an exception naming that id.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class FragmentThanksgivinContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five image fields are independent references with no shared state; the numbers in their
   * names match the ids bind looks up and the order in which it checks them.
   */
  @NonNull
  public final AppCompatImageView imageThanksgiving01;

  @NonNull
  public final AppCompatImageView imageThanksgiving02;

  @NonNull
  public final AppCompatImageView imageThanksgiving03;

  @NonNull
  public final AppCompatImageView imageThanksgiving04;

  @NonNull
  public final AppCompatImageView imageThanksgiving05;

  private FragmentThanksgivinContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageThanksgiving01,
      @NonNull AppCompatImageView imageThanksgiving02,
      @NonNull AppCompatImageView imageThanksgiving03,
      @NonNull AppCompatImageView imageThanksgiving04,
      @NonNull AppCompatImageView imageThanksgiving05) {
    this.rootView = rootView;
    this.imageThanksgiving01 = imageThanksgiving01;
    this.imageThanksgiving02 = imageThanksgiving02;
    this.imageThanksgiving03 = imageThanksgiving03;
    this.imageThanksgiving04 = imageThanksgiving04;
    this.imageThanksgiving05 = imageThanksgiving05;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThanksgivinContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThanksgivinContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent without adding it; attaching happens only through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_thanksgivin_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThanksgivinContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Breaking out skips the return, so control reaches the exception code only on failure; if the
    // first three images exist and imageThanksgiving04 does not, id equals
    // R.id.imageThanksgiving04 there.
    missingId: {
      id = R.id.imageThanksgiving01;
      AppCompatImageView imageThanksgiving01 = ViewBindings.findChildViewById(rootView, id);
      if (imageThanksgiving01 == null) {
        break missingId;
      }

      id = R.id.imageThanksgiving02;
      AppCompatImageView imageThanksgiving02 = ViewBindings.findChildViewById(rootView, id);
      if (imageThanksgiving02 == null) {
        break missingId;
      }

      id = R.id.imageThanksgiving03;
      AppCompatImageView imageThanksgiving03 = ViewBindings.findChildViewById(rootView, id);
      if (imageThanksgiving03 == null) {
        break missingId;
      }

      id = R.id.imageThanksgiving04;
      AppCompatImageView imageThanksgiving04 = ViewBindings.findChildViewById(rootView, id);
      if (imageThanksgiving04 == null) {
        break missingId;
      }

      id = R.id.imageThanksgiving05;
      AppCompatImageView imageThanksgiving05 = ViewBindings.findChildViewById(rootView, id);
      if (imageThanksgiving05 == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, as the private field requires; any other root type
      // makes this cast throw a ClassCastException.
      return new FragmentThanksgivinContentBinding((ConstraintLayout) rootView,
          imageThanksgiving01, imageThanksgiving02, imageThanksgiving03, imageThanksgiving04,
          imageThanksgiving05);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
