/*
 * Binds the package_item_row layout, whose root is a FrameLayout holding a purchase button, a top
 * container and four text views, so callers get fields instead of repeated findViewById calls.
 * Inflating and binding follow one path: either inflate overload inflates the layout and then
 * calls bind. bind returns a complete holder or throws.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class PackageItemRowBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, so callers can add or measure the row without casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnPurchase;

  @NonNull
  public final LinearLayoutCompat topContainer;

  @NonNull
  public final AppCompatTextView txtIcon;

  @NonNull
  public final AppCompatTextView txtItemDiscount;

  @NonNull
  public final AppCompatTextView txtItemPrice;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  private PackageItemRowBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnPurchase, @NonNull LinearLayoutCompat topContainer,
      @NonNull AppCompatTextView txtIcon, @NonNull AppCompatTextView txtItemDiscount,
      @NonNull AppCompatTextView txtItemPrice, @NonNull AppCompatTextView txtItemTitle) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
    this.topContainer = topContainer;
    this.txtIcon = txtIcon;
    this.txtItemDiscount = txtItemDiscount;
    this.txtItemPrice = txtItemPrice;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PackageItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is inflated detached, with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the row itself and bind can search beneath it.
    // The manual addView then does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.package_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btnPurchase to txtItemTitle, and each one overwrites id first. A null
    // result breaks out with id still set to the view that failed. If, say, only txtIcon is
    // absent, id equals R.id.txtIcon when the exception is built.
    missingId: {
      id = R.id.btnPurchase;
      AppCompatButton btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      // The resource ID is top_container while the field is topContainer, so a failure here
      // reports the underscored name.
      id = R.id.top_container;
      LinearLayoutCompat topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.txtIcon;
      AppCompatTextView txtIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtIcon == null) {
        break missingId;
      }

      id = R.id.txtItemDiscount;
      AppCompatTextView txtItemDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtItemDiscount == null) {
        break missingId;
      }

      id = R.id.txtItemPrice;
      AppCompatTextView txtItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtItemPrice == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      // All six views are non-null at this point. The root must be a FrameLayout or the cast
      // throws ClassCastException.
      return new PackageItemRowBinding((FrameLayout) rootView, btnPurchase, topContainer, txtIcon,
          txtItemDiscount, txtItemPrice, txtItemTitle);
    }
    // getResourceName turns the failing numeric ID into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
