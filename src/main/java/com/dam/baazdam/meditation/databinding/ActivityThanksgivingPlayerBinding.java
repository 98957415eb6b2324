/*
 * Connects the activity_thanksgiving_player layout to code: under a ConstraintLayout root it holds
 * seven image buttons, one text button, an image view and a text view. Callers obtain an instance
 * only from an inflate overload or from bind on an existing view. Both inflate paths end in bind,
 * which checks the ten children in a fixed sequence. bind builds the binding only when every child
 * is present; otherwise it throws with the name of the first missing id.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class ActivityThanksgivingPlayerBinding implements ViewBinding {
  /**
   * Read through getRoot, whose return type narrows ViewBinding's View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatButton btnChooseBackgroundSound;

  @NonNull
  public final AppCompatImageButton btnForwardMusic10Second;

  @NonNull
  public final AppCompatImageButton btnLikeThanksgiving;

  @NonNull
  public final AppCompatImageButton btnPlayPauseControl;

  @NonNull
  public final AppCompatImageButton btnReplyMusic10Second;

  @NonNull
  public final AppCompatImageButton btnSkipNextMusic;

  @NonNull
  public final AppCompatImageButton btnSkipPreviousMusic;

  @NonNull
  public final AppCompatImageView imageBackgroundBanner;

  @NonNull
  public final AppCompatTextView txtThanksgivingItemTitle;

  /**
   * Seven parameters share the AppCompatImageButton type, so only their position decides which
   * field each button lands in.
   */
  private ActivityThanksgivingPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward,
      @NonNull AppCompatButton btnChooseBackgroundSound,
      @NonNull AppCompatImageButton btnForwardMusic10Second,
      @NonNull AppCompatImageButton btnLikeThanksgiving,
      @NonNull AppCompatImageButton btnPlayPauseControl,
      @NonNull AppCompatImageButton btnReplyMusic10Second,
      @NonNull AppCompatImageButton btnSkipNextMusic,
      @NonNull AppCompatImageButton btnSkipPreviousMusic,
      @NonNull AppCompatImageView imageBackgroundBanner,
      @NonNull AppCompatTextView txtThanksgivingItemTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnChooseBackgroundSound = btnChooseBackgroundSound;
    this.btnForwardMusic10Second = btnForwardMusic10Second;
    this.btnLikeThanksgiving = btnLikeThanksgiving;
    this.btnPlayPauseControl = btnPlayPauseControl;
    this.btnReplyMusic10Second = btnReplyMusic10Second;
    this.btnSkipNextMusic = btnSkipNextMusic;
    this.btnSkipPreviousMusic = btnSkipPreviousMusic;
    this.imageBackgroundBanner = imageBackgroundBanner;
    this.txtThanksgivingItemTitle = txtThanksgivingItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThanksgivingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container: the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThanksgivingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflation would return the parent rather than the layout root, so attach is
    // false here. The parent is used only for layout params, and addView below handles attaching.
    View root = inflater.inflate(R.layout.activity_thanksgiving_player, parent, false);
    // attachToParent set to true presumes a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThanksgivingPlayerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every lookup failure breaks here. The only normal exit is the return at the end, so the
    // throw below always follows a missing view.
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnChooseBackgroundSound;
      AppCompatButton btnChooseBackgroundSound = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseBackgroundSound == null) {
        break missingId;
      }

      id = R.id.btnForwardMusic10Second;
      AppCompatImageButton btnForwardMusic10Second = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardMusic10Second == null) {
        break missingId;
      }

      id = R.id.btnLikeThanksgiving;
      AppCompatImageButton btnLikeThanksgiving = ViewBindings.findChildViewById(rootView, id);
      if (btnLikeThanksgiving == null) {
        break missingId;
      }

      // If the first four buttons are found but btnPlayPauseControl is not, id stays
      // R.id.btnPlayPauseControl. The five later lookups are skipped, and only that id appears in
      // the message.
      id = R.id.btnPlayPauseControl;
      AppCompatImageButton btnPlayPauseControl = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPauseControl == null) {
        break missingId;
      }

      id = R.id.btnReplyMusic10Second;
      AppCompatImageButton btnReplyMusic10Second = ViewBindings.findChildViewById(rootView, id);
      if (btnReplyMusic10Second == null) {
        break missingId;
      }

      id = R.id.btnSkipNextMusic;
      AppCompatImageButton btnSkipNextMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipNextMusic == null) {
        break missingId;
      }

      id = R.id.btnSkipPreviousMusic;
      AppCompatImageButton btnSkipPreviousMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipPreviousMusic == null) {
        break missingId;
      }

      id = R.id.imageBackgroundBanner;
      AppCompatImageView imageBackgroundBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundBanner == null) {
        break missingId;
      }

      id = R.id.txtThanksgivingItemTitle;
      AppCompatTextView txtThanksgivingItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtThanksgivingItemTitle == null) {
        break missingId;
      }

      // The argument list repeats the constructor's order exactly. A swapped pair of image buttons
      // would still compile but would bind the wrong views. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityThanksgivingPlayerBinding((ConstraintLayout) rootView, btnBackward,
          btnChooseBackgroundSound, btnForwardMusic10Second, btnLikeThanksgiving,
          btnPlayPauseControl, btnReplyMusic10Second, btnSkipNextMusic, btnSkipPreviousMusic,
          imageBackgroundBanner, txtThanksgivingItemTitle);
    }
    // getResourceName gives "package:id/entry", so a missing btnSkipNextMusic yields a message
    // ending in "id/btnSkipNextMusic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
