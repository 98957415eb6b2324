/*
 * Binds custom_error_toast, a ConstraintLayout root with one message text view. The root is
 * exposed twice, through getRoot() and as customToastRootId. bind throws, naming txtMessage, when
 * that child is missing, so callers can set the message on any returned instance.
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

public final class CustomErrorToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind casts one view into both fields.
   */
  @NonNull
  public final ConstraintLayout customToastRootId;

  @NonNull
  public final AppCompatTextView txtMessage;

  private CustomErrorToastBinding(@NonNull ConstraintLayout rootView,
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
  public static CustomErrorToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomErrorToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; with attachToParent true the view is added to parent afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_error_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomErrorToastBinding bind(@NonNull View rootView) {
    // A root of another class throws ClassCastException here, before the child lookup.
    ConstraintLayout customToastRootId = (ConstraintLayout) rootView;

    // With only one required child there is no labeled block; this single check throws directly.
    int id = R.id.txtMessage;
    AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
    if (txtMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // txtMessage is non-null here, and both root arguments are the same view.
    return new CustomErrorToastBinding((ConstraintLayout) rootView, customToastRootId, txtMessage);
  }
}
