/*
 * Binds the activity_packages_vip layout's root and eight child views, among them a back button, a
 * banner container with two banner texts, a list, a loading view and two more texts, so callers
 * use them as fields. inflate builds the tree from the layout and hands its root to bind. bind
 * checks the ids in declaration order and constructs the binding when all are found; otherwise it
 * throws with the resource name of the first id that is absent.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityPackagesVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  /**
   * The two banner text fields are looked up by their own ids, not through this container, so the
   * container and both texts must each exist under the root.
   */
  @NonNull
  public final LinearLayoutCompat containerTopBanner;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtPackagesList;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtTopBannerDescription;

  @NonNull
  public final AppCompatTextView txtTopBannerTitle;

  private ActivityPackagesVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward,
      @NonNull LinearLayoutCompat containerTopBanner, @NonNull RecyclerView recyclerView,
      @NonNull SpinKitView spinKit, @NonNull AppCompatTextView txtPackagesList,
      @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtTopBannerDescription,
      @NonNull AppCompatTextView txtTopBannerTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerTopBanner = containerTopBanner;
    this.recyclerView = recyclerView;
    this.spinKit = spinKit;
    this.txtPackagesList = txtPackagesList;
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
  public static ActivityPackagesVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added to it with addView.
   */
  @NonNull
  public static ActivityPackagesVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation, so bind receives the layout's root itself rather than the
    // parent LayoutInflater would return after attaching.
    View root = inflater.inflate(R.layout.activity_packages_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagesVipBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id still set to it. For example, a tree lacking only
    // recyclerView reports R.id.recyclerView, because btnBackward and containerTopBanner were
    // found before it.
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerTopBanner;
      LinearLayoutCompat containerTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerTopBanner == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtPackagesList;
      AppCompatTextView txtPackagesList = ViewBindings.findChildViewById(rootView, id);
      if (txtPackagesList == null) {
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

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityPackagesVipBinding((ConstraintLayout) rootView, btnBackward,
          containerTopBanner, recyclerView, spinKit, txtPackagesList, txtTitle,
          txtTopBannerDescription, txtTopBannerTitle);
    }
    // The id is turned into its package:type/entry name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
