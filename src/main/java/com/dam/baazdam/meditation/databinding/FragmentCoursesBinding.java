/*
 * Binds the courses screen layout to typed fields: a ConstraintLayout root, three buttons, a
 * header container, a ViewPager, a SpinKitView and a title text view. Inflation and binding run in
 * one order: inflate builds the view tree, optionally adds it to a parent, then bind looks up all
 * seven children in a fixed order. The private constructor is reached only when every lookup
 * succeeds, so all public fields are non-null for the life of the instance; any missing child ends
 * binding with a NullPointerException carrying that child's resource name.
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
import androidx.viewpager.widget.ViewPager;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentCoursesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnMeditation;

  @NonNull
  public final AppCompatImageButton btnSearch;

  @NonNull
  public final AppCompatButton btnThanksgiving;

  @NonNull
  public final LinearLayoutCompat containerHeader;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtTitle;

  private FragmentCoursesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnMeditation, @NonNull AppCompatImageButton btnSearch,
      @NonNull AppCompatButton btnThanksgiving, @NonNull LinearLayoutCompat containerHeader,
      @NonNull ViewPager pager, @NonNull SpinKitView spinKit, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnMeditation = btnMeditation;
    this.btnSearch = btnSearch;
    this.btnThanksgiving = btnThanksgiving;
    this.containerHeader = containerHeader;
    this.pager = pager;
    this.spinKit = spinKit;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root receives no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoursesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps attachment under
    // this method's flag; a true flag with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.fragment_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView has already run, so a bind failure still leaves the inflated view inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCoursesBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      // Lookup order is meditation, search, thanksgiving, header, pager, spinner, title; if
      // everything up to containerHeader is present but pager is not, id is left at R.id.pager and
      // the exception names it.
      id = R.id.btnMeditation;
      AppCompatButton btnMeditation = ViewBindings.findChildViewById(rootView, id);
      if (btnMeditation == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      AppCompatImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btnThanksgiving;
      AppCompatButton btnThanksgiving = ViewBindings.findChildViewById(rootView, id);
      if (btnThanksgiving == null) {
        break missingId;
      }

      id = R.id.containerHeader;
      LinearLayoutCompat containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new FragmentCoursesBinding((ConstraintLayout) rootView, btnMeditation, btnSearch,
          btnThanksgiving, containerHeader, pager, spinKit, txtTitle);
    }
    // Reached only by a break, with id still set to the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
