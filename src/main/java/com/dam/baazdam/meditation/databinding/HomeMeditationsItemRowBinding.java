/*
 * Binds one row of the home_meditations_item_row layout: an action button, a rounded header image
 * and four text views inside a ConstraintLayout. inflate builds the row and passes its root to
 * bind, and bind can also take a row inflated elsewhere. bind resolves the six ids in order, stops
 * at the first one it cannot find and throws with that id's name. Otherwise it returns an object
 * whose final fields point at those views for the life of the row.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HomeMeditationsItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnAction;

  /**
   * RoundedImageView comes from an external library, not AppCompat; the layout must declare that
   * class at this id, since the generic lookup is checked only by the assignment in bind.
   */
  @NonNull
  public final RoundedImageView imageHeaderIcon;

  @NonNull
  public final AppCompatTextView txtFreeSign;

  @NonNull
  public final AppCompatTextView txtItemBrief;

  @NonNull
  public final AppCompatTextView txtItemReleaseDate;

  @NonNull
  public final AppCompatTextView txtItemTitle;

  private HomeMeditationsItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnAction, @NonNull RoundedImageView imageHeaderIcon,
      @NonNull AppCompatTextView txtFreeSign, @NonNull AppCompatTextView txtItemBrief,
      @NonNull AppCompatTextView txtItemReleaseDate,
      @NonNull AppCompatTextView txtItemTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.imageHeaderIcon = imageHeaderIcon;
    this.txtFreeSign = txtFreeSign;
    this.txtItemBrief = txtItemBrief;
    this.txtItemReleaseDate = txtItemReleaseDate;
    this.txtItemTitle = txtItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMeditationsItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMeditationsItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView below does it, after which bind still runs and
    // may throw, leaving the row attached to parent.
    View root = inflater.inflate(R.layout.home_meditations_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMeditationsItemRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // All six lookups share this labeled block: for a row with btnAction and imageHeaderIcon
    // present but txtFreeSign missing, the break leaves id at R.id.txtFreeSign, and the code after
    // the block reports it.
    missingId: {
      id = R.id.btnAction;
      AppCompatImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.imageHeaderIcon;
      RoundedImageView imageHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderIcon == null) {
        break missingId;
      }

      id = R.id.txtFreeSign;
      AppCompatTextView txtFreeSign = ViewBindings.findChildViewById(rootView, id);
      if (txtFreeSign == null) {
        break missingId;
      }

      id = R.id.txtItemBrief;
      AppCompatTextView txtItemBrief = ViewBindings.findChildViewById(rootView, id);
      if (txtItemBrief == null) {
        break missingId;
      }

      id = R.id.txtItemReleaseDate;
      AppCompatTextView txtItemReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (txtItemReleaseDate == null) {
        break missingId;
      }

      id = R.id.txtItemTitle;
      AppCompatTextView txtItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found, which is what backs the @NonNull on every
      // field.
      return new HomeMeditationsItemRowBinding((ConstraintLayout) rootView, btnAction,
          imageHeaderIcon, txtFreeSign, txtItemBrief, txtItemReleaseDate, txtItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
