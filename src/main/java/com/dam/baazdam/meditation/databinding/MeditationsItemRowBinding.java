/*
 * Binds one meditation list row: a ConstraintLayout root with a banner card and image, title,
 * brief and release-date texts, free and downloaded markers, a show-more text, and download and
 * cancel buttons beside a circular progress indicator. inflate loads the row layout and passes its
 * root to bind. bind checks all eleven children by id in a fixed order and builds the binding only
 * when all exist. Otherwise it throws with the name of the first missing one. The binding only
 * holds references; visibility, text and download progress are set by whoever uses it.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class MeditationsItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Cancel and start buttons for a direct download are both required views, so the layout must
   * contain both even if only one is shown at a time.
   */
  @NonNull
  public final AppCompatButton btnCancelDirectDownload;

  @NonNull
  public final AppCompatButton btnDirectDownload;

  /**
   * Both the card and the image inside it are bound, so callers can style the card and load the
   * picture separately.
   */
  @NonNull
  public final CardView cardViewBanner;

  @NonNull
  public final AppCompatImageView imageBanner;

  /**
   * Comes from the Material components library; bind requires it like any other child, so a layout
   * without it fails to bind.
   */
  @NonNull
  public final CircularProgressIndicator progressDirectDownload;

  /**
   * The downloaded and free markers are separate text views, each checked on its own in bind.
   */
  @NonNull
  public final AppCompatTextView txtDownloadedSign;

  @NonNull
  public final AppCompatTextView txtFreeSign;

  @NonNull
  public final AppCompatTextView txtItemBrief;

  @NonNull
  public final AppCompatTextView txtItemReleaseDate;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  @NonNull
  public final AppCompatTextView txtShowMore;

  /**
   * Receives the root and eleven children in the same order bind looks them up.
   */
  private MeditationsItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancelDirectDownload,
      @NonNull AppCompatButton btnDirectDownload, @NonNull CardView cardViewBanner,
      @NonNull AppCompatImageView imageBanner,
      @NonNull CircularProgressIndicator progressDirectDownload,
      @NonNull AppCompatTextView txtDownloadedSign, @NonNull AppCompatTextView txtFreeSign,
      @NonNull AppCompatTextView txtItemBrief, @NonNull AppCompatTextView txtItemReleaseDate,
      @NonNull AppCompatTextView txtItemTitle, @NonNull AppCompatTextView txtShowMore) {
    this.rootView = rootView;
    this.btnCancelDirectDownload = btnCancelDirectDownload;
    this.btnDirectDownload = btnDirectDownload;
    this.cardViewBanner = cardViewBanner;
    this.imageBanner = imageBanner;
    this.progressDirectDownload = progressDirectDownload;
    this.txtDownloadedSign = txtDownloadedSign;
    this.txtFreeSign = txtFreeSign;
    this.txtItemBrief = txtItemBrief;
    this.txtItemReleaseDate = txtItemReleaseDate;
    this.txtItemTitle = txtItemTitle;
    this.txtShowMore = txtShowMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeditationsItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeditationsItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with parent passed only for layout params. The single addView
    // below attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meditations_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeditationsItemRowBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    // Lookups run from btnCancelDirectDownload through txtShowMore, and the first null ends the
    // chain. If only progressDirectDownload were absent, the first four would be found, id would
    // stay at R.id.progressDirectDownload, and the six text views after it would not be searched.
    missingId: {
      id = R.id.btnCancelDirectDownload;
      AppCompatButton btnCancelDirectDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDirectDownload == null) {
        break missingId;
      }

      id = R.id.btnDirectDownload;
      AppCompatButton btnDirectDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDirectDownload == null) {
        break missingId;
      }

      id = R.id.cardViewBanner;
      CardView cardViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardViewBanner == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      AppCompatImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.progressDirectDownload;
      // The variable's type drives the generic lookup's cast, so a view with this id that is not a
      // CircularProgressIndicator throws ClassCastException here.
      CircularProgressIndicator progressDirectDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDirectDownload == null) {
        break missingId;
      }

      id = R.id.txtDownloadedSign;
      AppCompatTextView txtDownloadedSign = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadedSign == null) {
        break missingId;
      }

      id = R.id.txtFreeSign;
      AppCompatTextView txtFreeSign = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeSign == null) {
        break missingId;
      }

      id = R.id.txtItemBrief;
      AppCompatTextView txtItemBrief = ViewBindings.findChildViewById(rootView, id);
      if (txtItemBrief == null) {
        break missingId;
      }

      id = R.id.txtItemReleaseDate;
      AppCompatTextView txtItemReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (txtItemReleaseDate == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      id = R.id.txtShowMore;
      AppCompatTextView txtShowMore = ViewBindings.findChildViewById(rootView, id);
      if (txtShowMore == null) {
        break missingId;
      }

      // The root is cast only now, after every child is found, so a non-ConstraintLayout root with
      // all children present fails at this point.
      return new MeditationsItemRowBinding((ConstraintLayout) rootView, btnCancelDirectDownload,
          btnDirectDownload, cardViewBanner, imageBanner, progressDirectDownload, txtDownloadedSign,
          txtFreeSign, txtItemBrief, txtItemReleaseDate, txtItemTitle, txtShowMore);
    }
    // Reached only after a break, so id names exactly the view whose lookup returned null, and the
    // message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
