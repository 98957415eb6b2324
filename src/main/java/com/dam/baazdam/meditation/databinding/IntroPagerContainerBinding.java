/*
 * Holds one intro pager page: a ConstraintLayout root with a header image, a title and a
 * description. inflate loads the layout and passes its root to bind. bind looks up each child by
 * id in a fixed order and builds the binding only if every one is found. Otherwise it throws,
 * naming the first id that is missing.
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

public final class IntroPagerContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageIntroHeader;

  /**
   * Aliases the root view: bind fills it by casting rootView, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout pagerContainer;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  private IntroPagerContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageIntroHeader, @NonNull ConstraintLayout pagerContainer,
      @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imageIntroHeader = imageIntroHeader;
    this.pagerContainer = pagerContainer;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPagerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroPagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent's layout params apply without adding the
    // view twice. The conditional addView then attaches it at most once.
    View root = inflater.inflate(R.layout.intro_pager_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPagerContainerBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    // For example, if imageIntroHeader is found but txtDescription is not, id still holds
    // R.id.txtDescription at the break. The message then names that view, and txtTitle is never
    // checked.
    missingId: {
      id = R.id.imageIntroHeader;
      AppCompatImageView imageIntroHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageIntroHeader == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout, which is a
      // different error from the missing-view one.
      ConstraintLayout pagerContainer = (ConstraintLayout) rootView;

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new IntroPagerContainerBinding((ConstraintLayout) rootView, imageIntroHeader,
          pagerContainer, txtDescription, txtTitle);
    }
    // getResourceName gives the full package:type/entry name, which the exception message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
