/*
 * Binds the soundtrack_volume_control_item layout: a seek bar and a text view inside a
 * LinearLayoutCompat root. Either inflate overload inflates the layout and calls bind, which looks
 * up both children by ID and builds the immutable holder. If either child is missing, bind throws
 * naming that view instead of returning a partial holder.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class SoundtrackVolumeControlItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Resolved by ID beneath the root, and never null once construction succeeds.
   */
  @NonNull
  public final AppCompatSeekBar soundVolumeSeekbar;

  @NonNull
  public final AppCompatTextView txtSoundVolume;

  private SoundtrackVolumeControlItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatSeekBar soundVolumeSeekbar, @NonNull AppCompatTextView txtSoundVolume) {
    this.rootView = rootView;
    this.soundVolumeSeekbar = soundVolumeSeekbar;
    this.txtSoundVolume = txtSoundVolume;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundtrackVolumeControlItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundtrackVolumeControlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root for bind. Attaching happens
    // afterward, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.soundtrack_volume_control_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundtrackVolumeControlItemBinding bind(@NonNull View rootView) {
    int id;
    // The seek bar is looked up before the text, and id is set before each lookup. If the seek bar
    // is found but txtSoundVolume is not, id equals R.id.txtSoundVolume when the exception is
    // built.
    missingId: {
      id = R.id.soundVolumeSeekbar;
      AppCompatSeekBar soundVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (soundVolumeSeekbar == null) {
        break missingId;
      }

      id = R.id.txtSoundVolume;
      AppCompatTextView txtSoundVolume = ViewBindings.findChildViewById(rootView, id);
      if (txtSoundVolume == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat, and anything else throws
      // ClassCastException.
      return new SoundtrackVolumeControlItemBinding((LinearLayoutCompat) rootView,
          soundVolumeSeekbar, txtSoundVolume);
    }
    // The failing ID becomes its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
