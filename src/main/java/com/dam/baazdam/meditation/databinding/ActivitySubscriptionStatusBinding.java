/*
 * Holds typed references to the views of the activity_subscription_status layout: a back button, a
 * purchase button, two LinearLayoutCompat containers and four text views under a ConstraintLayout
 * root. Callers use either inflate overload or pass an existing view to bind. Every route ends in
 * bind, which checks the eight children one after another. It builds the immutable binding only if
 * none is missing; otherwise it reports the first absent id by name.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class ActivitySubscriptionStatusBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose ConstraintLayout return type narrows ViewBinding's View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatButton btnPurchaseSubscription;

  @NonNull
  public final LinearLayoutCompat containerBenefitsList;

  @NonNull
  public final LinearLayoutCompat containerTopBanner;

  @NonNull
  public final AppCompatTextView txtPurchasedBenefits;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtTopBannerDescription;

  @NonNull
  public final AppCompatTextView txtTopBannerTitle;

  private ActivitySubscriptionStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward,
      @NonNull AppCompatButton btnPurchaseSubscription,
      @NonNull LinearLayoutCompat containerBenefitsList,
      @NonNull LinearLayoutCompat containerTopBanner,
      @NonNull AppCompatTextView txtPurchasedBenefits, @NonNull AppCompatTextView txtTitle,
      @NonNull AppCompatTextView txtTopBannerDescription,
      @NonNull AppCompatTextView txtTopBannerTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnPurchaseSubscription = btnPurchaseSubscription;
    this.containerBenefitsList = containerBenefitsList;
    this.containerTopBanner = containerTopBanner;
    this.txtPurchasedBenefits = txtPurchasedBenefits;
    this.txtTitle = txtTitle;
    this.txtTopBannerDescription = txtTopBannerDescription;
    this.txtTopBannerTitle = txtTopBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because attaching during inflation would make inflate return the
    // parent instead of the layout root that bind needs. The parent is passed only to create
    // layout params.
    View root = inflater.inflate(R.layout.activity_subscription_status, parent, false);
    // A true flag with a null parent fails at this call, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionStatusBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block. Success always returns from inside it,
    // so the code after it runs only on failure.
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      // If btnBackward is present but btnPurchaseSubscription is not, id is left at
      // R.id.btnPurchaseSubscription, the later lookups are skipped, and that id alone is
      // reported.
      id = R.id.btnPurchaseSubscription;
      AppCompatButton btnPurchaseSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseSubscription == null) {
        break missingId;
      }

      id = R.id.containerBenefitsList;
      LinearLayoutCompat containerBenefitsList = ViewBindings.findChildViewById(rootView, id);
      if (containerBenefitsList == null) {
        break missingId;
      }

      id = R.id.containerTopBanner;
      LinearLayoutCompat containerTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerTopBanner == null) {
        break missingId;
      }

      id = R.id.txtPurchasedBenefits;
      AppCompatTextView txtPurchasedBenefits = ViewBindings.findChildViewById(rootView, id);
      if (txtPurchasedBenefits == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTopBannerDescription;
      AppCompatTextView txtTopBannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtTopBannerDescription == null) {
        break missingId;
      }

      id = R.id.txtTopBannerTitle;
      AppCompatTextView txtTopBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTopBannerTitle == null) {
        break missingId;
      }

      // Four arguments are AppCompatTextView, so their order alone maps each view to its field.
      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySubscriptionStatusBinding((ConstraintLayout) rootView, btnBackward,
          btnPurchaseSubscription, containerBenefitsList, containerTopBanner,
          txtPurchasedBenefits, txtTitle, txtTopBannerDescription, txtTopBannerTitle);
    }
    // The resource name has the form "package:id/entry", for example ending in
    // "id/txtTopBannerTitle" when that view was the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
