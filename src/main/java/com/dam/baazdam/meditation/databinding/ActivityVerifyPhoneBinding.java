/*
 * Holds typed references to the views of the phone-verification layout, so callers reach them
 * without their own id lookups. Either inflate overload builds the view tree and hands its root to
 * bind, which resolves all seven child views by id and only then calls the private constructor.
 * bind can also be called directly on a tree that is already inflated. A binding therefore never
 * holds a null view, and because every field is final, its references stay tied to the one tree
 * they were built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.otpview.OTPTextView;

public final class ActivityVerifyPhoneBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the root to ConstraintLayout, so
   * a tree with any other root type fails with a ClassCastException instead of producing a
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatButton btnVerify;

  @NonNull
  public final OTPTextView otpInput;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtPrivacyHint;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtTryAgain;

  private ActivityVerifyPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull AppCompatButton btnVerify,
      @NonNull OTPTextView otpInput, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtPrivacyHint, @NonNull AppCompatTextView txtTitle,
      @NonNull AppCompatTextView txtTryAgain) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnVerify = btnVerify;
    this.otpInput = otpInput;
    this.txtDescription = txtDescription;
    this.txtPrivacyHint = txtPrivacyHint;
    this.txtTitle = txtTitle;
    this.txtTryAgain = txtTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // suited to that parent. Adding the view is left to the step below.
    View root = inflater.inflate(R.layout.activity_verify_phone, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since the call goes
      // straight to it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btnBackward;
      // Lookups run in this fixed order and stop at the first null. If both btnVerify and txtTitle
      // are absent, the block is left with id equal to R.id.btnVerify, so only that view is
      // reported.
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      AppCompatButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.otpInput;
      OTPTextView otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtPrivacyHint;
      AppCompatTextView txtPrivacyHint = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyHint == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTryAgain;
      AppCompatTextView txtTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (txtTryAgain == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ActivityVerifyPhoneBinding((ConstraintLayout) rootView, btnBackward, btnVerify,
          otpInput, txtDescription, txtPrivacyHint, txtTitle, txtTryAgain);
    }
    // id still holds the value from the lookup that failed. getResourceName turns it into a
    // package:type/entry name ending in id/txtTryAgain, or whichever view was missing, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
