/*
 * Binds custom_success_toast with the same shape as the error toast binding: a ConstraintLayout
 * root exposed as both getRoot() and customToastRootId, and one required txtMessage child. Because
 * the field names match, code that fills either toast uses the same names. bind throws, naming
 * txtMessage, when that child is absent.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class CustomSuccessToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, cast once in bind.
   */
  @NonNull
  public final ConstraintLayout customToastRootId;

  @NonNull
  public final AppCompatTextView txtMessage;

  private CustomSuccessToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout customToastRootId, @NonNull AppCompatTextView txtMessage) {
    this.rootView = rootView;
    this.customToastRootId = customToastRootId;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSuccessToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSuccessToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when asked; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_success_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSuccessToastBinding bind(@NonNull View rootView) {
    // Throws ClassCastException here if the layout root is not a ConstraintLayout.
    ConstraintLayout customToastRootId = (ConstraintLayout) rootView;

    // The only lookup in this binding; a null result is reported at once by resource name.
    int id = R.id.txtMessage;
    AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
    if (txtMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Both root arguments are the same view, and txtMessage has already been checked for null.
    return new CustomSuccessToastBinding((ConstraintLayout) rootView, customToastRootId, txtMessage);
  }
}
