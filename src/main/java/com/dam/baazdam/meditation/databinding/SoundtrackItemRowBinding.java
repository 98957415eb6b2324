/*
 * Binds the soundtrack_item_row layout, which has a counter container, a sound icon and a title
 * inside a ConstraintLayout root. Either inflate overload inflates the layout and hands the root
 * to bind. bind checks the two ID lookups, takes the root itself as the row container, then checks
 * the title, so the holder is fully populated or bind throws.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class SoundtrackItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat containerCounter;

  @NonNull
  public final AppCompatImageView imgSoundIcon;

  /**
   * This holds the same object as rootView, so calling getRoot and reading rowContainer give one
   * shared view.
   */
  @NonNull
  public final ConstraintLayout rowContainer;

  @NonNull
  public final TextView txtItemTitle;

  private SoundtrackItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat containerCounter, @NonNull AppCompatImageView imgSoundIcon,
      @NonNull ConstraintLayout rowContainer, @NonNull TextView txtItemTitle) {
    this.rootView = rootView;
    this.containerCounter = containerCounter;
    this.imgSoundIcon = imgSoundIcon;
    this.rowContainer = rowContainer;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundtrackItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundtrackItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params. Attaching is done by hand so bind gets
    // the row, and a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.soundtrack_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundtrackItemRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup fails the break leaves id naming that
    // view. If imgSoundIcon is missing, the message names R.id.imgSoundIcon. The rowContainer cast
    // between the lookups throws ClassCastException for a non-ConstraintLayout root before
    // txtItemTitle is ever checked.
    missingId: {
      id = R.id.containerCounter;
      LinearLayoutCompat containerCounter = ViewBindings.findChildViewById(rootView, id);
      if (containerCounter == null) {
        break missingId;
      }

      id = R.id.imgSoundIcon;
      AppCompatImageView imgSoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSoundIcon == null) {
        break missingId;
      }

      // The root layout itself serves as the row container.
      ConstraintLayout rowContainer = (ConstraintLayout) rootView;

      id = R.id.txtItemTitle;
      TextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      // Reached only when containerCounter, imgSoundIcon and txtItemTitle were all found.
      return new SoundtrackItemRowBinding((ConstraintLayout) rootView, containerCounter,
          imgSoundIcon, rowContainer, txtItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
