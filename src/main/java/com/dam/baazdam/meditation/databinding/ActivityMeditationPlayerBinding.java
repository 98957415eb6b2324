/*
 * Holds typed references to the seventeen named child views of the activity_meditation_player
 * layout, plus its ConstraintLayout root, so callers avoid repeated id lookups. A caller either
 * calls one of the inflate overloads, both of which end in bind, or passes an already inflated
 * view straight to bind. bind resolves every view once, in a fixed order, and the private
 * constructor only stores the results. All fields are final, so the references stay fixed for the
 * life of the binding object.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.dam.baazdam.meditation.views.StarryView;
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityMeditationPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatButton btnChooseBackgroundSound;

  @NonNull
  public final AppCompatButton btnDownload;

  @NonNull
  public final AppCompatImageButton btnForwardMusic10Second;

  @NonNull
  public final AppCompatImageButton btnLike;

  @NonNull
  public final AppCompatImageButton btnPlayPauseControl;

  /**
   * Typed as a text view rather than a button, so only text-view methods are available on it
   * without a cast.
   */
  @NonNull
  public final AppCompatTextView btnPlaybackSpeed;

  @NonNull
  public final AppCompatImageButton btnReplyMusic10Second;

  @NonNull
  public final AppCompatImageButton btnSkipNextMusic;

  @NonNull
  public final AppCompatImageButton btnSkipPreviousMusic;

  @NonNull
  public final AppCompatImageView imageBackgroundBanner;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final StarryView starryView;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  @NonNull
  public final AppCompatTextView txtMediaCurrentTime;

  @NonNull
  public final AppCompatTextView txtMediaDuration;

  /**
   * Private so that instances come only from bind, which has already confirmed every argument was
   * found; the constructor performs no checks of its own.
   */
  private ActivityMeditationPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull AppCompatButton btnChooseBackgroundSound,
      @NonNull AppCompatButton btnDownload, @NonNull AppCompatImageButton btnForwardMusic10Second,
      @NonNull AppCompatImageButton btnLike, @NonNull AppCompatImageButton btnPlayPauseControl,
      @NonNull AppCompatTextView btnPlaybackSpeed,
      @NonNull AppCompatImageButton btnReplyMusic10Second,
      @NonNull AppCompatImageButton btnSkipNextMusic,
      @NonNull AppCompatImageButton btnSkipPreviousMusic,
      @NonNull AppCompatImageView imageBackgroundBanner, @NonNull AppCompatSeekBar seekBar,
      @NonNull SpinKitView spinKit, @NonNull StarryView starryView,
      @NonNull AppCompatTextView txtItemTitle, @NonNull AppCompatTextView txtMediaCurrentTime,
      @NonNull AppCompatTextView txtMediaDuration) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnChooseBackgroundSound = btnChooseBackgroundSound;
    this.btnDownload = btnDownload;
    this.btnForwardMusic10Second = btnForwardMusic10Second;
    this.btnLike = btnLike;
    this.btnPlayPauseControl = btnPlayPauseControl;
    this.btnPlaybackSpeed = btnPlaybackSpeed;
    this.btnReplyMusic10Second = btnReplyMusic10Second;
    this.btnSkipNextMusic = btnSkipNextMusic;
    this.btnSkipPreviousMusic = btnSkipPreviousMusic;
    this.imageBackgroundBanner = imageBackgroundBanner;
    this.seekBar = seekBar;
    this.spinKit = spinKit;
    this.starryView = starryView;
    this.txtItemTitle = txtItemTitle;
    this.txtMediaCurrentTime = txtMediaCurrentTime;
    this.txtMediaDuration = txtMediaDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMeditationPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true: the parent only supplies
    // layout params here, and attaching is done separately below, so the returned view is always
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_meditation_player, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single exit for any failed lookup: each null check breaks out with id
    // still holding the id that was not found, and only a full run reaches the return inside the
    // block.
    missingId: {
      // Lookups run in the same order as the constructor parameters; the first missing view ends
      // the search, so later ids are never checked.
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

      id = R.id.btnDownload;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnForwardMusic10Second;
      AppCompatImageButton btnForwardMusic10Second = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardMusic10Second == null) {
        break missingId;
      }

      id = R.id.btnLike;
      AppCompatImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnPlayPauseControl;
      AppCompatImageButton btnPlayPauseControl = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPauseControl == null) {
        break missingId;
      }

      id = R.id.btnPlaybackSpeed;
      AppCompatTextView btnPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaybackSpeed == null) {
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

      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.starryView;
      StarryView starryView = ViewBindings.findChildViewById(rootView, id);
      if (starryView == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      id = R.id.txtMediaCurrentTime;
      AppCompatTextView txtMediaCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (txtMediaCurrentTime == null) {
        break missingId;
      }

      id = R.id.txtMediaDuration;
      AppCompatTextView txtMediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtMediaDuration == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when all children were found.
      return new ActivityMeditationPlayerBinding((ConstraintLayout) rootView, btnBackward,
          btnChooseBackgroundSound, btnDownload, btnForwardMusic10Second, btnLike,
          btnPlayPauseControl, btnPlaybackSpeed, btnReplyMusic10Second, btnSkipNextMusic,
          btnSkipPreviousMusic, imageBackgroundBanner, seekBar, spinKit, starryView, txtItemTitle,
          txtMediaCurrentTime, txtMediaDuration);
    }
    // Turns the numeric id into its resource name for the message; for example, if btnDownload
    // were absent after btnBackward and btnChooseBackgroundSound were found, the message ends with
    // the package name followed by :id/btnDownload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
