/*
 * Holds typed references to the nine views of the change-name layout: a back button, a submit
 * button, two name inputs, a header frame, an avatar and three account text views. inflate builds
 * the view tree and hands it to bind. bind checks every view and either returns a complete holder
 * or throws, naming the first view it could not find. Callers read the public fields directly and
 * attach getRoot where the screen needs it.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class ActivityChangeNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatButton btnSubmitChanges;

  /**
   * The first and last name inputs are separate fields, so callers read each text on its own.
   */
  @NonNull
  public final AppCompatEditText edtFirstName;

  @NonNull
  public final AppCompatEditText edtLastName;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final AppCompatImageView imageProfileAvatar;

  @NonNull
  public final AppCompatTextView txtAccount;

  @NonNull
  public final AppCompatTextView txtAccountFullName;

  @NonNull
  public final AppCompatTextView txtAccountPhoneNumber;

  private ActivityChangeNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull AppCompatButton btnSubmitChanges,
      @NonNull AppCompatEditText edtFirstName, @NonNull AppCompatEditText edtLastName,
      @NonNull FrameLayout headerFrame, @NonNull AppCompatImageView imageProfileAvatar,
      @NonNull AppCompatTextView txtAccount, @NonNull AppCompatTextView txtAccountFullName,
      @NonNull AppCompatTextView txtAccountPhoneNumber) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnSubmitChanges = btnSubmitChanges;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.headerFrame = headerFrame;
    this.imageProfileAvatar = imageProfileAvatar;
    this.txtAccount = txtAccount;
    this.txtAccountFullName = txtAccountFullName;
    this.txtAccountPhoneNumber = txtAccountPhoneNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for screens that set the root as their content themselves; no container is
   * involved, so the root's own layout attributes are not applied as LayoutParams.
   */
  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView lets one path serve both cases.
    // The parent still supplies LayoutParams for the root when it is given. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup overwrites id before it searches, so id always names the view that failed. With
   * nine views, a layout missing only txtAccountPhoneNumber passes the first eight checks and
   * reports that last entry. No holder is ever built with a null field, which is what lets every
   * field carry NonNull.
   */
  @NonNull
  public static ActivityChangeNameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnSubmitChanges;
      AppCompatButton btnSubmitChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitChanges == null) {
        break missingId;
      }

      id = R.id.edtFirstName;
      AppCompatEditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edtLastName;
      AppCompatEditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.headerFrame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.imageProfileAvatar;
      AppCompatImageView imageProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileAvatar == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      AppCompatTextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAccountFullName;
      AppCompatTextView txtAccountFullName = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountFullName == null) {
        break missingId;
      }

      id = R.id.txtAccountPhoneNumber;
      AppCompatTextView txtAccountPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountPhoneNumber == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast to ConstraintLayout throws if the
      // layout's root is another view type.
      return new ActivityChangeNameBinding((ConstraintLayout) rootView, btnBackward,
          btnSubmitChanges, edtFirstName, edtLastName, headerFrame, imageProfileAvatar, txtAccount,
          txtAccountFullName, txtAccountPhoneNumber);
    }
    // Resolves the id to a readable resource name only on failure, so a successful bind never pays
    // for the name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
