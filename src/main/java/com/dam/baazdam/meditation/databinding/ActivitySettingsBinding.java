/*
 * Inflates the activity_settings layout, or wraps a view that is already inflated, and holds its
 * ConstraintLayout root and eight child views as final fields. Both inflate overloads end in bind.
 * bind looks up every child by resource id in a fixed order and calls the private constructor only
 * once all of them are found. If a child is missing, a NullPointerException names its id, so a
 * caller gets either a fully populated binding or none.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.dam.baazdam.meditation.views.AdvancedSwitch;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The root is kept private and is exposed through getRoot, which narrows ViewBinding's View
   * return type to ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final LinearLayoutCompat containerAppNotifications;

  @NonNull
  public final LinearLayoutCompat containerThemeMode;

  @NonNull
  public final AppCompatRadioButton radioThemeDark;

  @NonNull
  public final RadioGroup radioThemeGroup;

  @NonNull
  public final AppCompatRadioButton radioThemeLight;

  @NonNull
  public final AdvancedSwitch switchAppNotifications;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward,
      @NonNull LinearLayoutCompat containerAppNotifications,
      @NonNull LinearLayoutCompat containerThemeMode,
      @NonNull AppCompatRadioButton radioThemeDark, @NonNull RadioGroup radioThemeGroup,
      @NonNull AppCompatRadioButton radioThemeLight, @NonNull AdvancedSwitch switchAppNotifications,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.containerAppNotifications = containerAppNotifications;
    this.containerThemeMode = containerThemeMode;
    this.radioThemeDark = radioThemeDark;
    this.radioThemeGroup = radioThemeGroup;
    this.radioThemeLight = radioThemeLight;
    this.switchAppNotifications = switchAppNotifications;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root from a container, and the
    // root stays detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than the layout's own root,
    // and bind needs that root. So the parent is passed only to derive layout params, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A true flag needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block's last statement returns, so control reaches the throw only through a break, and
    // id still holds the lookup that failed.
    missingId: {
      id = R.id.btnBackward;
      // The order of these lookups decides which id is reported when several are missing. For
      // example, with both btnBackward and txtTitle absent, only btnBackward is named.
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.containerAppNotifications;
      LinearLayoutCompat containerAppNotifications = ViewBindings.findChildViewById(rootView, id);
      if (containerAppNotifications == null) {
        break missingId;
      }

      id = R.id.containerThemeMode;
      LinearLayoutCompat containerThemeMode = ViewBindings.findChildViewById(rootView, id);
      if (containerThemeMode == null) {
        break missingId;
      }

      id = R.id.radioThemeDark;
      AppCompatRadioButton radioThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (radioThemeDark == null) {
        break missingId;
      }

      id = R.id.radioThemeGroup;
      RadioGroup radioThemeGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioThemeGroup == null) {
        break missingId;
      }

      id = R.id.radioThemeLight;
      AppCompatRadioButton radioThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (radioThemeLight == null) {
        break missingId;
      }

      id = R.id.switchAppNotifications;
      AdvancedSwitch switchAppNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchAppNotifications == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Two arguments are AppCompatRadioButton and two are LinearLayoutCompat, so only their
      // position ties each view to its field. The cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, btnBackward,
          containerAppNotifications, containerThemeMode, radioThemeDark, radioThemeGroup,
          radioThemeLight, switchAppNotifications, txtTitle);
    }
    // getResourceName returns the qualified form. A failed txtTitle lookup gives a message ending
    // in "package:id/txtTitle", with the app's package in front.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
