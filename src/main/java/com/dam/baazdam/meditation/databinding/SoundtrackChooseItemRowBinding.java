/*
 * Wraps the soundtrack_choose_item_row layout, whose root is a single TextView. bind does no child
 * lookup, so the only ways it fails are a null or non-TextView root.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dam.baazdam.meditation.R;

public final class SoundtrackChooseItemRowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtTitle;

  private SoundtrackChooseItemRowBinding(@NonNull TextView rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundtrackChooseItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundtrackChooseItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.soundtrack_choose_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundtrackChooseItemRowBinding bind(@NonNull View rootView) {
    // The explicit null check makes a null root throw with the message rootView instead of failing
    // later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root view itself, so txtTitle and getRoot return the same TextView. A
    // change made through either one shows on that single view.
    TextView txtTitle = (TextView) rootView;

    return new SoundtrackChooseItemRowBinding((TextView) rootView, txtTitle);
  }
}
