/*
 * Binds the soundtracks bottom sheet layout to typed fields: three RecyclerViews, a volume
 * container, a seek bar with a label, a SpinKitView and title texts. inflate creates the tree and
 * hands the root to bind. bind reuses the root as bottomSheet and then resolves nine child views
 * in a fixed order, so a binding exists only when every one of them is present. Each RecyclerView
 * field is resolved by its own id, so the three are separate lists within one sheet.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class BottomSheetSoundtracksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root and stores it in both fields.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final LinearLayoutCompat containerVolumeController;

  @NonNull
  public final RecyclerView recyclerChooseItems;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerVolumeController;

  @NonNull
  public final AppCompatSeekBar soundVolumeSeekbar;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtSoundVolume;

  @NonNull
  public final AppCompatTextView txtSubtitle;

  @NonNull
  public final AppCompatTextView txtTitle;

  private BottomSheetSoundtracksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet,
      @NonNull LinearLayoutCompat containerVolumeController,
      @NonNull RecyclerView recyclerChooseItems, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerVolumeController,
      @NonNull AppCompatSeekBar soundVolumeSeekbar, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView txtSoundVolume, @NonNull AppCompatTextView txtSubtitle,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.containerVolumeController = containerVolumeController;
    this.recyclerChooseItems = recyclerChooseItems;
    this.recyclerView = recyclerView;
    this.recyclerVolumeController = recyclerVolumeController;
    this.soundVolumeSeekbar = soundVolumeSeekbar;
    this.spinKit = spinKit;
    this.txtSoundVolume = txtSoundVolume;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSoundtracksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the sheet's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSoundtracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent shapes layout params only; whether the view is added depends on
    // attachToParent below.
    View root = inflater.inflate(R.layout.bottom_sheet_soundtracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSoundtracksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.containerVolumeController;
      // findChildViewById searches beneath rootView, among its children and their descendants. The
      // root's own id therefore never satisfies these lookups.
      LinearLayoutCompat containerVolumeController = ViewBindings.findChildViewById(rootView, id);
      if (containerVolumeController == null) {
        break missingId;
      }

      id = R.id.recyclerChooseItems;
      RecyclerView recyclerChooseItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChooseItems == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerVolumeController;
      RecyclerView recyclerVolumeController = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVolumeController == null) {
        break missingId;
      }

      id = R.id.soundVolumeSeekbar;
      // If the seek bar is the first missing view, the four earlier lookups have succeeded and id
      // is R.id.soundVolumeSeekbar. spinKit and the three text views are then never searched.
      AppCompatSeekBar soundVolumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (soundVolumeSeekbar == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtSoundVolume;
      AppCompatTextView txtSoundVolume = ViewBindings.findChildViewById(rootView, id);
      if (txtSoundVolume == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      AppCompatTextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All nine lookups succeeded; the root is passed both as rootView and as bottomSheet.
      return new BottomSheetSoundtracksBinding((ConstraintLayout) rootView, bottomSheet,
          containerVolumeController, recyclerChooseItems, recyclerView, recyclerVolumeController,
          soundVolumeSeekbar, spinKit, txtSoundVolume, txtSubtitle, txtTitle);
    }
    // id still holds the lookup that failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
