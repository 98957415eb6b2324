/*
 * Binds the views of the fragment_profile layout, whose root is a ScrollView, into one object with
 * a typed field for each of its twenty child views. Both inflate overloads end in bind, and bind
 * can also be called directly on a tree inflated elsewhere. bind resolves the ids one after
 * another in the order they are declared and constructs the object only when every lookup
 * succeeds. The first missing id stops the sequence and becomes the name in the thrown exception.
 * The fields are final and set only in the private constructor, so every instance comes from bind.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.dam.baazdam.meditation.views.AdvancedSwitch;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatButton btnLogout;

  @NonNull
  public final AppCompatButton btnPremiumDiffDays;

  @NonNull
  public final LinearLayoutCompat containerConfigAboutUs;

  @NonNull
  public final LinearLayoutCompat containerConfigBackgroundSound;

  @NonNull
  public final LinearLayoutCompat containerConfigContactUs;

  @NonNull
  public final LinearLayoutCompat containerConfigJournal;

  @NonNull
  public final LinearLayoutCompat containerConfigNotifications;

  @NonNull
  public final LinearLayoutCompat containerConfigProfile;

  @NonNull
  public final LinearLayoutCompat containerConfigPurchasedCourses;

  @NonNull
  public final LinearLayoutCompat containerConfigSettings;

  @NonNull
  public final LinearLayoutCompat containerSettingsPanel;

  @NonNull
  public final LinearLayoutCompat containerSettingsProfileHeader;

  @NonNull
  public final LinearLayoutCompat containerShowContentSource;

  @NonNull
  public final LinearLayoutCompat containerSubscriptionStatus;

  @NonNull
  public final AppCompatImageView imgProfile;

  /**
   * Typed as the app's own AdvancedSwitch from its views package; findChildViewById takes its type
   * from this assignment, so the layout must declare that same class at this id, or the cast fails
   * at runtime with a ClassCastException.
   */
  @NonNull
  public final AdvancedSwitch switchBackgroundSound;

  @NonNull
  public final AppCompatTextView txtFullName;

  @NonNull
  public final AppCompatTextView txtPhoneNumber;

  @NonNull
  public final AppCompatTextView txtVersion;

  private FragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull AppCompatButton btnLogout,
      @NonNull AppCompatButton btnPremiumDiffDays,
      @NonNull LinearLayoutCompat containerConfigAboutUs,
      @NonNull LinearLayoutCompat containerConfigBackgroundSound,
      @NonNull LinearLayoutCompat containerConfigContactUs,
      @NonNull LinearLayoutCompat containerConfigJournal,
      @NonNull LinearLayoutCompat containerConfigNotifications,
      @NonNull LinearLayoutCompat containerConfigProfile,
      @NonNull LinearLayoutCompat containerConfigPurchasedCourses,
      @NonNull LinearLayoutCompat containerConfigSettings,
      @NonNull LinearLayoutCompat containerSettingsPanel,
      @NonNull LinearLayoutCompat containerSettingsProfileHeader,
      @NonNull LinearLayoutCompat containerShowContentSource,
      @NonNull LinearLayoutCompat containerSubscriptionStatus,
      @NonNull AppCompatImageView imgProfile, @NonNull AdvancedSwitch switchBackgroundSound,
      @NonNull AppCompatTextView txtFullName, @NonNull AppCompatTextView txtPhoneNumber,
      @NonNull AppCompatTextView txtVersion) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnLogout = btnLogout;
    this.btnPremiumDiffDays = btnPremiumDiffDays;
    this.containerConfigAboutUs = containerConfigAboutUs;
    this.containerConfigBackgroundSound = containerConfigBackgroundSound;
    this.containerConfigContactUs = containerConfigContactUs;
    this.containerConfigJournal = containerConfigJournal;
    this.containerConfigNotifications = containerConfigNotifications;
    this.containerConfigProfile = containerConfigProfile;
    this.containerConfigPurchasedCourses = containerConfigPurchasedCourses;
    this.containerConfigSettings = containerConfigSettings;
    this.containerSettingsPanel = containerSettingsPanel;
    this.containerSettingsProfileHeader = containerSettingsProfileHeader;
    this.containerShowContentSource = containerShowContentSource;
    this.containerSubscriptionStatus = containerSubscriptionStatus;
    this.imgProfile = imgProfile;
    this.switchBackgroundSound = switchBackgroundSound;
    this.txtFullName = txtFullName;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and the separate
    // addView below does the attaching, so a true attachToParent with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing id still throws even when the root was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Every lookup either succeeds and falls through to the next or breaks out of this block; only
    // when all twenty succeed is the return reached, so the code after the block runs only on
    // failure.
    missingId: {
      // Lookups go in declaration order, so when several ids are missing the reported one is the
      // earliest: with btnBackward present and both btnLogout and txtVersion absent, id holds
      // R.id.btnLogout at the break.
      id = R.id.btnBackward;
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      AppCompatButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnPremiumDiffDays;
      AppCompatButton btnPremiumDiffDays = ViewBindings.findChildViewById(rootView, id);
      if (btnPremiumDiffDays == null) {
        break missingId;
      }

      id = R.id.containerConfigAboutUs;
      LinearLayoutCompat containerConfigAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigAboutUs == null) {
        break missingId;
      }

      id = R.id.containerConfigBackgroundSound;
      LinearLayoutCompat containerConfigBackgroundSound = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigBackgroundSound == null) {
        break missingId;
      }

      id = R.id.containerConfigContactUs;
      LinearLayoutCompat containerConfigContactUs = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigContactUs == null) {
        break missingId;
      }

      id = R.id.containerConfigJournal;
      LinearLayoutCompat containerConfigJournal = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigJournal == null) {
        break missingId;
      }

      id = R.id.containerConfigNotifications;
      LinearLayoutCompat containerConfigNotifications = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigNotifications == null) {
        break missingId;
      }

      id = R.id.containerConfigProfile;
      LinearLayoutCompat containerConfigProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigProfile == null) {
        break missingId;
      }

      id = R.id.containerConfigPurchasedCourses;
      LinearLayoutCompat containerConfigPurchasedCourses = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigPurchasedCourses == null) {
        break missingId;
      }

      id = R.id.containerConfigSettings;
      LinearLayoutCompat containerConfigSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerConfigSettings == null) {
        break missingId;
      }

      id = R.id.containerSettingsPanel;
      LinearLayoutCompat containerSettingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (containerSettingsPanel == null) {
        break missingId;
      }

      id = R.id.containerSettingsProfileHeader;
      LinearLayoutCompat containerSettingsProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerSettingsProfileHeader == null) {
        break missingId;
      }

      id = R.id.containerShowContentSource;
      LinearLayoutCompat containerShowContentSource = ViewBindings.findChildViewById(rootView, id);
      if (containerShowContentSource == null) {
        break missingId;
      }

      id = R.id.containerSubscriptionStatus;
      LinearLayoutCompat containerSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      AppCompatImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.switchBackgroundSound;
      AdvancedSwitch switchBackgroundSound = ViewBindings.findChildViewById(rootView, id);
      if (switchBackgroundSound == null) {
        break missingId;
      }

      id = R.id.txtFullName;
      AppCompatTextView txtFullName = ViewBindings.findChildViewById(rootView, id);
      if (txtFullName == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      AppCompatTextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      AppCompatTextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type fails here with
      // a ClassCastException after all child lookups have passed.
      return new FragmentProfileBinding((ScrollView) rootView, btnBackward, btnLogout,
          btnPremiumDiffDays, containerConfigAboutUs, containerConfigBackgroundSound,
          containerConfigContactUs, containerConfigJournal, containerConfigNotifications,
          containerConfigProfile, containerConfigPurchasedCourses, containerConfigSettings,
          containerSettingsPanel, containerSettingsProfileHeader, containerShowContentSource,
          containerSubscriptionStatus, imgProfile, switchBackgroundSound, txtFullName,
          txtPhoneNumber, txtVersion);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as written in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown whether one or many views are absent; only the first absent
    // id appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
