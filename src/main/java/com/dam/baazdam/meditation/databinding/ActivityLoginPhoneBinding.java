/*
 * Wraps the phone-login layout: a login button, a phone number field and the privacy hint become
 * typed fields. Either inflate creates the layout and hands the root to bind. bind checks the ids
 * in the order button, field, hint, and throws NullPointerException for the first one missing.
 * Only when all three are found does it build the holder, with the root cast to ConstraintLayout.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

/**
 * Holds the views of activity_login_phone.
 * bind only builds an instance when all three views are found.
 */
public final class ActivityLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatEditText edtPhoneNumber;

  @NonNull
  public final AppCompatTextView txtPrivacyHint;

  private ActivityLoginPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLogin,
      @NonNull AppCompatEditText edtPhoneNumber,
      @NonNull AppCompatTextView txtPrivacyHint) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.edtPhoneNumber = edtPhoneNumber;
    this.txtPrivacyHint = txtPrivacyHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller gets a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below instead of by the inflater. A true attachToParent needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the error after the block names exactly the missing
    // view.
    int id;
    missingId: {
      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.edtPhoneNumber;
      AppCompatEditText edtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtPrivacyHint;
      AppCompatTextView txtPrivacyHint = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyHint == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even when all three children exist.
      return new ActivityLoginPhoneBinding((ConstraintLayout) rootView, btnLogin, edtPhoneNumber,
          txtPrivacyHint);
    }
    // Reached only through a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
