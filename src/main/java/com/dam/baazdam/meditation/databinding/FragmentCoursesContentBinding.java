/*
 * Binds the course content layout to typed fields: a ConstraintLayout root, five image views and
 * one text view. Every instance comes from bind, whether the caller passes an inflated view or
 * uses an inflate overload that builds one first, and bind returns one only when all six children
 * are found. Otherwise it throws, naming the first absent child in lookup order, so the public
 * fields are never null.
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

public final class FragmentCoursesContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageCreateMeditation;

  @NonNull
  public final AppCompatImageView imageJournal;

  @NonNull
  public final AppCompatImageView imageMeditationLearn;

  @NonNull
  public final AppCompatImageView imageTalkToMe;

  @NonNull
  public final AppCompatImageView imageVipCourses;

  @NonNull
  public final AppCompatTextView txtCourseLearningMeditationLikesCount;

  private FragmentCoursesContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageCreateMeditation, @NonNull AppCompatImageView imageJournal,
      @NonNull AppCompatImageView imageMeditationLearn,
      @NonNull AppCompatImageView imageTalkToMe, @NonNull AppCompatImageView imageVipCourses,
      @NonNull AppCompatTextView txtCourseLearningMeditationLikesCount) {
    this.rootView = rootView;
    this.imageCreateMeditation = imageCreateMeditation;
    this.imageJournal = imageJournal;
    this.imageMeditationLearn = imageMeditationLearn;
    this.imageTalkToMe = imageTalkToMe;
    this.imageVipCourses = imageVipCourses;
    this.txtCourseLearningMeditationLikesCount = txtCourseLearningMeditationLikesCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoursesContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoursesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does so only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_courses_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView precedes bind, a missing child throws with the view already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCoursesContentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      // Lookups go create meditation, journal, learn, talk to me, VIP courses, then the likes
      // count; if imageJournal is found but imageMeditationLearn is not, id remains
      // R.id.imageMeditationLearn.
      id = R.id.imageCreateMeditation;
      AppCompatImageView imageCreateMeditation = ViewBindings.findChildViewById(rootView, id);
      if (imageCreateMeditation == null) {
        break missingId;
      }

      id = R.id.imageJournal;
      AppCompatImageView imageJournal = ViewBindings.findChildViewById(rootView, id);
      if (imageJournal == null) {
        break missingId;
      }

      id = R.id.imageMeditationLearn;
      AppCompatImageView imageMeditationLearn = ViewBindings.findChildViewById(rootView, id);
      if (imageMeditationLearn == null) {
        break missingId;
      }

      id = R.id.imageTalkToMe;
      AppCompatImageView imageTalkToMe = ViewBindings.findChildViewById(rootView, id);
      if (imageTalkToMe == null) {
        break missingId;
      }

      id = R.id.imageVipCourses;
      AppCompatImageView imageVipCourses = ViewBindings.findChildViewById(rootView, id);
      if (imageVipCourses == null) {
        break missingId;
      }

      id = R.id.txtCourseLearningMeditationLikesCount;
      // The last of the six lookups; passing it means every field for the constructor is non-null.
      AppCompatTextView txtCourseLearningMeditationLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseLearningMeditationLikesCount == null) {
        break missingId;
      }

      // The only construction path, reached once all six views are found.
      return new FragmentCoursesContentBinding((ConstraintLayout) rootView,
          imageCreateMeditation, imageJournal, imageMeditationLearn, imageTalkToMe, imageVipCourses,
          txtCourseLearningMeditationLikesCount);
    }
    // Reached only through a break, so id holds the first id not found and getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
