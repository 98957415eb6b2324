/*
 * Wraps the ConstraintLayout root of the activity_start layout together with its SpinKitView and
 * two text views. Both inflate overloads inflate without attaching and pass the root to bind. bind
 * resolves the three children in order and throws if any is absent, so a returned binding always
 * has every field set.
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
import com.github.ybq.android.spinkit.SpinKitView;

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtStartDescription;

  @NonNull
  public final AppCompatTextView txtVersion;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView txtStartDescription, @NonNull AppCompatTextView txtVersion) {
    this.rootView = rootView;
    this.spinKit = spinKit;
    this.txtStartDescription = txtStartDescription;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no container layout params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view afterwards, instead of letting the inflater attach it, keeps the returned
    // view the layout root rather than the parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.spinKit;
      // With spinKit absent, id stays at R.id.spinKit and the message names it, even if the text
      // views are also missing.
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtStartDescription;
      AppCompatTextView txtStartDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDescription == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      AppCompatTextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityStartBinding((ConstraintLayout) rootView, spinKit, txtStartDescription,
          txtVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
