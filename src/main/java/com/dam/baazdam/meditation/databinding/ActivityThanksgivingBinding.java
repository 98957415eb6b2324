/*
 * Binds the activity_thanksgiving layout: two image buttons, a LinearLayoutCompat container, an
 * image view and three text views inside a ConstraintLayout root. The inflate overloads create the
 * view tree and pass its root to bind. bind finds each child by id in order and returns a binding
 * only when all seven exist. When one is missing, bind converts its id into a resource name and
 * throws NullPointerException, so no partially filled binding is ever returned.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class ActivityThanksgivingBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns it as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatImageButton btnLikeThanksgiving;

  @NonNull
  public final LinearLayoutCompat containerThanksgivingItems;

  @NonNull
  public final AppCompatImageView imageThanksgivingBanner;

  @NonNull
  public final AppCompatTextView tctThanksgivingDescription;

  @NonNull
  public final AppCompatTextView txtThanksgivingItemTitle;

  @NonNull
  public final AppCompatTextView txtThanksgivingTitle;

  private ActivityThanksgivingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward,
      @NonNull AppCompatImageButton btnLikeThanksgiving,
      @NonNull LinearLayoutCompat containerThanksgivingItems,
      @NonNull AppCompatImageView imageThanksgivingBanner,
      @NonNull AppCompatTextView tctThanksgivingDescription,
      @NonNull AppCompatTextView txtThanksgivingItemTitle,
      @NonNull AppCompatTextView txtThanksgivingTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnLikeThanksgiving = btnLikeThanksgiving;
    this.containerThanksgivingItems = containerThanksgivingItems;
    this.imageThanksgivingBanner = imageThanksgivingBanner;
    this.tctThanksgivingDescription = tctThanksgivingDescription;
    this.txtThanksgivingItemTitle = txtThanksgivingItemTitle;
    this.txtThanksgivingTitle = txtThanksgivingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThanksgivingBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params. The caller is expected to
    // attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThanksgivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If the inflater attached the view, it would return the parent, but bind expects the layout
    // root. So attaching happens in a separate addView, and the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_thanksgiving, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThanksgivingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Control leaves this labelled block only by returning a complete binding or by breaking with
    // id set to the view that was not found.
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnLikeThanksgiving;
      AppCompatImageButton btnLikeThanksgiving = ViewBindings.findChildViewById(rootView, id);
      if (btnLikeThanksgiving == null) {
        break missingId;
      }

      id = R.id.containerThanksgivingItems;
      LinearLayoutCompat containerThanksgivingItems = ViewBindings.findChildViewById(rootView, id);
      if (containerThanksgivingItems == null) {
        break missingId;
      }

      id = R.id.imageThanksgivingBanner;
      AppCompatImageView imageThanksgivingBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageThanksgivingBanner == null) {
        break missingId;
      }

      // For example, if tctThanksgivingDescription is missing while the earlier four were found,
      // id holds R.id.tctThanksgivingDescription. The two remaining lookups never run.
      id = R.id.tctThanksgivingDescription;
      AppCompatTextView tctThanksgivingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tctThanksgivingDescription == null) {
        break missingId;
      }

      id = R.id.txtThanksgivingItemTitle;
      AppCompatTextView txtThanksgivingItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtThanksgivingItemTitle == null) {
        break missingId;
      }

      id = R.id.txtThanksgivingTitle;
      AppCompatTextView txtThanksgivingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtThanksgivingTitle == null) {
        break missingId;
      }

      // Three arguments share AppCompatTextView and two share AppCompatImageButton, so their order
      // must match the constructor's parameter order. The cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ActivityThanksgivingBinding((ConstraintLayout) rootView, btnBackward,
          btnLikeThanksgiving, containerThanksgivingItems, imageThanksgivingBanner,
          tctThanksgivingDescription, txtThanksgivingItemTitle, txtThanksgivingTitle);
    }
    // getResourceName turns the numeric id into "package:id/entry", giving a readable message such
    // as one ending in "id/txtThanksgivingTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
