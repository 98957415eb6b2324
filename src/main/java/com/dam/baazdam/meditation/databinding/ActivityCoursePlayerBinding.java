/*
 * Binds the course player screen's layout, R.layout.activity_course_player, to typed references
 * for seventeen named views, plus the root. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each child by id in a fixed order and stores them all in a
 * new holder whose fields are final. Instances come only from bind, because the constructor is
 * private. A layout that lacks any of these views therefore fails at binding time, with a
 * NullPointerException that names the id, rather than later when the view is first used.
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
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityCoursePlayerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). bind casts the view it receives to ConstraintLayout, so a
   * layout whose top element has another type fails there with ClassCastException.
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
  public final AppCompatImageButton btnLikeCourse;

  @NonNull
  public final AppCompatImageButton btnPlayPauseControl;

  /**
   * Declared as a text view, not a button. The element with this id must be an AppCompatTextView
   * or a subclass, or the assignment in bind throws ClassCastException.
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
  public final AppCompatImageView imageCourseBanner;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtCourseDescription;

  @NonNull
  public final AppCompatTextView txtCourseItemTitle;

  @NonNull
  public final AppCompatTextView txtCourseTitle;

  @NonNull
  public final AppCompatTextView txtMediaCurrentTime;

  @NonNull
  public final AppCompatTextView txtMediaDuration;

  /**
   * Stores the references as given, in the same order as bind's lookups. bind is the only caller,
   * and it passes only values it has already checked for null.
   */
  private ActivityCoursePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull AppCompatButton btnChooseBackgroundSound,
      @NonNull AppCompatImageButton btnForwardMusic10Second,
      @NonNull AppCompatImageButton btnLikeCourse,
      @NonNull AppCompatImageButton btnPlayPauseControl,
      @NonNull AppCompatTextView btnPlaybackSpeed,
      @NonNull AppCompatImageButton btnReplyMusic10Second,
      @NonNull AppCompatImageButton btnSkipNextMusic,
      @NonNull AppCompatImageButton btnSkipPreviousMusic, @NonNull AppCompatImageView imageCourseBanner,
      @NonNull AppCompatSeekBar seekBar, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView txtCourseDescription,
      @NonNull AppCompatTextView txtCourseItemTitle, @NonNull AppCompatTextView txtCourseTitle,
      @NonNull AppCompatTextView txtMediaCurrentTime,
      @NonNull AppCompatTextView txtMediaDuration) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnChooseBackgroundSound = btnChooseBackgroundSound;
    this.btnForwardMusic10Second = btnForwardMusic10Second;
    this.btnLikeCourse = btnLikeCourse;
    this.btnPlayPauseControl = btnPlayPauseControl;
    this.btnPlaybackSpeed = btnPlaybackSpeed;
    this.btnReplyMusic10Second = btnReplyMusic10Second;
    this.btnSkipNextMusic = btnSkipNextMusic;
    this.btnSkipPreviousMusic = btnSkipPreviousMusic;
    this.imageCourseBanner = imageCourseBanner;
    this.seekBar = seekBar;
    this.spinKit = spinKit;
    this.txtCourseDescription = txtCourseDescription;
    this.txtCourseItemTitle = txtCourseItemTitle;
    this.txtCourseTitle = txtCourseTitle;
    this.txtMediaCurrentTime = txtMediaCurrentTime;
    this.txtMediaDuration = txtMediaDuration;
  }

  /**
   * Returns the same object that bind received, typed as ConstraintLayout instead of View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater builds no layout
   * parameters for the root from its XML, and the view is left unattached.
   */
  @NonNull
  public static ActivityCoursePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is then passed to
   * parent.addView.
   */
  @NonNull
  public static ActivityCoursePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout's own root and not
    // parent. parent is still passed so the inflater can build layout parameters for that root
    // from its XML attributes.
    View root = inflater.inflate(R.layout.activity_course_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a view is missing, the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry the required ids, such as a root inflated elsewhere.
   * The children are searched for below rootView, and rootView itself must be a ConstraintLayout.
   */
  @NonNull
  public static ActivityCoursePlayerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the return, while id still
    // holds the id that failed. Example: if both btnLikeCourse (the fourth check) and seekBar (the
    // eleventh) are absent, the break happens at btnLikeCourse, and seekBar is never searched.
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

      id = R.id.btnLikeCourse;
      AppCompatImageButton btnLikeCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnLikeCourse == null) {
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

      id = R.id.imageCourseBanner;
      AppCompatImageView imageCourseBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageCourseBanner == null) {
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

      id = R.id.txtCourseDescription;
      AppCompatTextView txtCourseDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseDescription == null) {
        break missingId;
      }

      id = R.id.txtCourseItemTitle;
      AppCompatTextView txtCourseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseItemTitle == null) {
        break missingId;
      }

      id = R.id.txtCourseTitle;
      AppCompatTextView txtCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseTitle == null) {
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

      // Reached only when all seventeen lookups succeeded. The root is cast only here, so a root
      // that is not a ConstraintLayout, with every child present, fails with ClassCastException
      // instead of the missing-view error.
      return new ActivityCoursePlayerBinding((ConstraintLayout) rootView, btnBackward,
          btnChooseBackgroundSound, btnForwardMusic10Second, btnLikeCourse, btnPlayPauseControl,
          btnPlaybackSpeed, btnReplyMusic10Second, btnSkipNextMusic, btnSkipPreviousMusic,
          imageCourseBanner, seekBar, spinKit, txtCourseDescription, txtCourseItemTitle,
          txtCourseTitle, txtMediaCurrentTime, txtMediaDuration);
    }
    // getResourceName turns the numeric id into its full resource name, with package, type and
    // entry, so the message names the absent view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
