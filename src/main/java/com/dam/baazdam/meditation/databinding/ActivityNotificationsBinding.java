/*
 * Maps the activity_notifications layout into typed final fields: a back button, a title text,
 * four LinearLayoutCompat containers and four AdvancedSwitch views with matching Breath, Courses,
 * Meditation and Premium suffixes. bind resolves all ten children against the ConstraintLayout
 * root and hands them to the private constructor. The inflate overloads only inflate the layout,
 * optionally attach it and defer to bind. Callers read the fields directly after bind returns,
 * since nothing here is resolved lazily.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.dam.baazdam.meditation.views.AdvancedSwitch;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  /**
   * Held separately from switchRememberBreath; the binding does not tie the two together, so any
   * link between the row and its switch must be set up by the caller.
   */
  @NonNull
  public final LinearLayoutCompat containerRememberBreath;

  @NonNull
  public final LinearLayoutCompat containerRememberCourses;

  @NonNull
  public final LinearLayoutCompat containerRememberMeditation;

  @NonNull
  public final LinearLayoutCompat containerRememberPremium;

  /**
   * AdvancedSwitch is a project view type; the binding only stores the reference and sets no state
   * on it.
   */
  @NonNull
  public final AdvancedSwitch switchRememberBreath;

  @NonNull
  public final AdvancedSwitch switchRememberCourses;

  @NonNull
  public final AdvancedSwitch switchRememberMeditation;

  @NonNull
  public final AdvancedSwitch switchRememberPremium;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Parameter order matches the order in which bind resolves the views, and each argument is
   * stored unchanged in the field of the same name.
   */
  private ActivityNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward,
      @NonNull LinearLayoutCompat containerRememberBreath,
      @NonNull LinearLayoutCompat containerRememberCourses,
      @NonNull LinearLayoutCompat containerRememberMeditation,
      @NonNull LinearLayoutCompat containerRememberPremium,
      @NonNull AdvancedSwitch switchRememberBreath,
      @NonNull AdvancedSwitch switchRememberCourses,
      @NonNull AdvancedSwitch switchRememberMeditation,
      @NonNull AdvancedSwitch switchRememberPremium, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerRememberBreath = containerRememberBreath;
    this.containerRememberCourses = containerRememberCourses;
    this.containerRememberMeditation = containerRememberMeditation;
    this.containerRememberPremium = containerRememberPremium;
    this.switchRememberBreath = switchRememberBreath;
    this.switchRememberCourses = switchRememberCourses;
    this.switchRememberMeditation = switchRememberMeditation;
    this.switchRememberPremium = switchRememberPremium;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root itself; the optional
    // attach happens in the next step and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so on a break id names the view just found missing,
    // which is what the exception below reports.
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerRememberBreath;
      LinearLayoutCompat containerRememberBreath = ViewBindings.findChildViewById(rootView, id);
      if (containerRememberBreath == null) {
        break missingId;
      }

      id = R.id.containerRememberCourses;
      LinearLayoutCompat containerRememberCourses = ViewBindings.findChildViewById(rootView, id);
      if (containerRememberCourses == null) {
        break missingId;
      }

      id = R.id.containerRememberMeditation;
      LinearLayoutCompat containerRememberMeditation = ViewBindings.findChildViewById(rootView, id);
      if (containerRememberMeditation == null) {
        break missingId;
      }

      id = R.id.containerRememberPremium;
      LinearLayoutCompat containerRememberPremium = ViewBindings.findChildViewById(rootView, id);
      if (containerRememberPremium == null) {
        break missingId;
      }

      // Switches are checked after all four containers, so a layout lacking both
      // containerRememberPremium and switchRememberBreath reports containerRememberPremium.
      id = R.id.switchRememberBreath;
      AdvancedSwitch switchRememberBreath = ViewBindings.findChildViewById(rootView, id);
      if (switchRememberBreath == null) {
        break missingId;
      }

      id = R.id.switchRememberCourses;
      AdvancedSwitch switchRememberCourses = ViewBindings.findChildViewById(rootView, id);
      if (switchRememberCourses == null) {
        break missingId;
      }

      id = R.id.switchRememberMeditation;
      AdvancedSwitch switchRememberMeditation = ViewBindings.findChildViewById(rootView, id);
      if (switchRememberMeditation == null) {
        break missingId;
      }

      id = R.id.switchRememberPremium;
      AdvancedSwitch switchRememberPremium = ViewBindings.findChildViewById(rootView, id);
      if (switchRememberPremium == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every field of the new binding is
      // non-null.
      return new ActivityNotificationsBinding((ConstraintLayout) rootView, btnBackward,
          containerRememberBreath, containerRememberCourses, containerRememberMeditation,
          containerRememberPremium, switchRememberBreath, switchRememberCourses,
          switchRememberMeditation, switchRememberPremium, txtTitle);
    }
    // For example, if txtTitle were the only missing id, all nine earlier lookups pass and the
    // message reads Missing required view with ID: followed by the package name and :id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
