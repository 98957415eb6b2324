/*
 * Binds the login layout's two buttons and privacy text to typed fields, so callers do not look
 * them up one by one. Both inflate overloads create the layout and pass its root to bind. bind
 * looks up each child id in turn and builds the holder only if all three are present; otherwise it
 * throws, naming the first id it could not find. getRoot returns the layout's top
 * ConstraintLayout.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

/**
 * Holds the views of activity_login.
 * bind only builds an instance when all three views are found.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLoginAsGuest;

  @NonNull
  public final AppCompatButton btnLoginViaPhoneNumber;

  @NonNull
  public final AppCompatTextView txtPrivacyHint;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLoginAsGuest,
      @NonNull AppCompatButton btnLoginViaPhoneNumber,
      @NonNull AppCompatTextView txtPrivacyHint) {
    this.rootView = rootView;
    this.btnLoginAsGuest = btnLoginAsGuest;
    this.btnLoginViaPhoneNumber = btnLoginViaPhoneNumber;
    this.txtPrivacyHint = txtPrivacyHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is created detached, so layout_ attributes on the root element
    // are not applied from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added afterward only when asked.
    // Passing attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was absent rather
    // than one that was found.
    int id;
    missingId: {
      id = R.id.btnLoginAsGuest;
      AppCompatButton btnLoginAsGuest = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginAsGuest == null) {
        break missingId;
      }

      id = R.id.btnLoginViaPhoneNumber;
      AppCompatButton btnLoginViaPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginViaPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtPrivacyHint;
      AppCompatTextView txtPrivacyHint = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyHint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLoginAsGuest,
          btnLoginViaPhoneNumber, txtPrivacyHint);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
