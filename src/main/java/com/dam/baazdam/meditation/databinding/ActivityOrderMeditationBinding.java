/*
 * Holds direct references to the root and the named child views of the activity_order_meditation
 * layout, so an activity can reach each widget as a field instead of looking it up again and
 * again. Both inflate methods build the view tree from that layout and pass its root to bind. bind
 * resolves each id in a fixed order and then either constructs the binding or throws an exception
 * naming the first id it could not find. The binding keeps no state beyond these final references,
 * so an instance stays tied to the one tree it was bound to, and inflating again yields a new tree
 * and a new binding.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * The constructor is private, so instances come only from bind, and every field refers to the very
 * view found under the root that bind received.
 */
public final class ActivityOrderMeditationBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is typed as ConstraintLayout because bind
   * casts the root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnBackward;

  @NonNull
  public final AppCompatButton btnSubmitForm;

  @NonNull
  public final EditText editAge;

  @NonNull
  public final EditText editJob;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editTelegram;

  @NonNull
  public final AppCompatImageView imgTopBanner;

  @NonNull
  public final EditText multiLineEditText;

  /**
   * Nine RadioGroup fields are held, and for eight of them only the group is reachable through
   * this binding, so their buttons have to be found from the group itself.
   */
  @NonNull
  public final RadioGroup radioAffirmations;

  @NonNull
  public final RadioGroup radioEnvironment;

  @NonNull
  public final RadioGroup radioExperience;

  @NonNull
  public final RadioGroup radioGender;

  /**
   * This button and radioGenderMale are looked up by their own ids, apart from radioGender, so
   * bind fails if either is absent even when the group is present.
   */
  @NonNull
  public final RadioButton radioGenderFemale;

  @NonNull
  public final RadioButton radioGenderMale;

  @NonNull
  public final RadioGroup radioGuidance;

  @NonNull
  public final RadioGroup radioHealth;

  @NonNull
  public final RadioGroup radioMusic;

  @NonNull
  public final RadioGroup radioPosition;

  @NonNull
  public final RadioGroup radioVisual;

  /**
   * bind only finds this list and sets nothing on it; any adapter or other setup is left to
   * whoever holds the binding.
   */
  @NonNull
  public final RecyclerView recyclerPrices;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtChooseFileDuration;

  @NonNull
  public final AppCompatTextView txtOption01;

  @NonNull
  public final AppCompatTextView txtOption02;

  @NonNull
  public final AppCompatTextView txtOption03;

  @NonNull
  public final AppCompatTextView txtOption04;

  @NonNull
  public final AppCompatTextView txtPageTitle;

  @NonNull
  public final AppCompatTextView txtSessionWithNiloofar;

  @NonNull
  public final AppCompatTextView txtSessionWithNiloofarInfo;

  @NonNull
  public final AppCompatTextView txtSubjectCanWorking;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null. Many
   * parameters share a type, such as the EditText and AppCompatTextView runs, so the argument
   * order at the call in bind must match this list, because a swap would still compile.
   */
  private ActivityOrderMeditationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnBackward, @NonNull AppCompatButton btnSubmitForm,
      @NonNull EditText editAge, @NonNull EditText editJob, @NonNull EditText editPhone,
      @NonNull EditText editTelegram, @NonNull AppCompatImageView imgTopBanner,
      @NonNull EditText multiLineEditText, @NonNull RadioGroup radioAffirmations,
      @NonNull RadioGroup radioEnvironment, @NonNull RadioGroup radioExperience,
      @NonNull RadioGroup radioGender, @NonNull RadioButton radioGenderFemale,
      @NonNull RadioButton radioGenderMale, @NonNull RadioGroup radioGuidance,
      @NonNull RadioGroup radioHealth, @NonNull RadioGroup radioMusic,
      @NonNull RadioGroup radioPosition, @NonNull RadioGroup radioVisual,
      @NonNull RecyclerView recyclerPrices, @NonNull SpinKitView spinKit,
      @NonNull AppCompatTextView txtChooseFileDuration, @NonNull AppCompatTextView txtOption01,
      @NonNull AppCompatTextView txtOption02, @NonNull AppCompatTextView txtOption03,
      @NonNull AppCompatTextView txtOption04, @NonNull AppCompatTextView txtPageTitle,
      @NonNull AppCompatTextView txtSessionWithNiloofar,
      @NonNull AppCompatTextView txtSessionWithNiloofarInfo,
      @NonNull AppCompatTextView txtSubjectCanWorking) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.btnSubmitForm = btnSubmitForm;
    this.editAge = editAge;
    this.editJob = editJob;
    this.editPhone = editPhone;
    this.editTelegram = editTelegram;
    this.imgTopBanner = imgTopBanner;
    this.multiLineEditText = multiLineEditText;
    this.radioAffirmations = radioAffirmations;
    this.radioEnvironment = radioEnvironment;
    this.radioExperience = radioExperience;
    this.radioGender = radioGender;
    this.radioGenderFemale = radioGenderFemale;
    this.radioGenderMale = radioGenderMale;
    this.radioGuidance = radioGuidance;
    this.radioHealth = radioHealth;
    this.radioMusic = radioMusic;
    this.radioPosition = radioPosition;
    this.radioVisual = radioVisual;
    this.recyclerPrices = recyclerPrices;
    this.spinKit = spinKit;
    this.txtChooseFileDuration = txtChooseFileDuration;
    this.txtOption01 = txtOption01;
    this.txtOption02 = txtOption02;
    this.txtOption03 = txtOption03;
    this.txtOption04 = txtOption04;
    this.txtPageTitle = txtPageTitle;
    this.txtSessionWithNiloofar = txtSessionWithNiloofar;
    this.txtSessionWithNiloofarInfo = txtSessionWithNiloofarInfo;
    this.txtSubjectCanWorking = txtSubjectCanWorking;
  }

  /**
   * Returns the same root object bind received, which is also the view that inflate may have added
   * to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere until the caller places it.
   */
  @NonNull
  public static ActivityOrderMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added to it
   * with addView.
   */
  @NonNull
  public static ActivityOrderMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so parent only supplies layout params here. Attaching
    // by hand below means bind gets the layout's own root, not the parent that LayoutInflater
    // returns when it attaches.
    View root = inflater.inflate(R.layout.activity_order_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so if an id is missing, the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Does no inflation itself, so it works on any view whose tree holds these ids, including one
   * inflated elsewhere.
   */
  @NonNull
  public static ActivityOrderMeditationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A failed lookup breaks straight out of this labeled block to the error path below, while
    // full success returns from inside it. Code after the block therefore runs only when some
    // lookup returned null.
    missingId: {
      // Lookups run in this fixed order. If btnBackward is found but btnSubmitForm is not, id
      // still holds R.id.btnSubmitForm at the break, so that is the name reported even if later
      // views are missing too.
      id = R.id.btnBackward;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // match. The result is cast to the variable's type, so a view of another class under this id
      // throws ClassCastException here.
      AppCompatImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btnSubmitForm;
      AppCompatButton btnSubmitForm = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitForm == null) {
        break missingId;
      }

      id = R.id.edit_age;
      EditText editAge = ViewBindings.findChildViewById(rootView, id);
      if (editAge == null) {
        break missingId;
      }

      id = R.id.edit_job;
      EditText editJob = ViewBindings.findChildViewById(rootView, id);
      if (editJob == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_telegram;
      EditText editTelegram = ViewBindings.findChildViewById(rootView, id);
      if (editTelegram == null) {
        break missingId;
      }

      id = R.id.imgTopBanner;
      AppCompatImageView imgTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgTopBanner == null) {
        break missingId;
      }

      id = R.id.multiLineEditText;
      EditText multiLineEditText = ViewBindings.findChildViewById(rootView, id);
      if (multiLineEditText == null) {
        break missingId;
      }

      id = R.id.radio_affirmations;
      RadioGroup radioAffirmations = ViewBindings.findChildViewById(rootView, id);
      if (radioAffirmations == null) {
        break missingId;
      }

      id = R.id.radio_environment;
      RadioGroup radioEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (radioEnvironment == null) {
        break missingId;
      }

      id = R.id.radio_experience;
      RadioGroup radioExperience = ViewBindings.findChildViewById(rootView, id);
      if (radioExperience == null) {
        break missingId;
      }

      id = R.id.radio_gender;
      RadioGroup radioGender = ViewBindings.findChildViewById(rootView, id);
      if (radioGender == null) {
        break missingId;
      }

      id = R.id.radio_gender_female;
      RadioButton radioGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioGenderFemale == null) {
        break missingId;
      }

      id = R.id.radio_gender_male;
      RadioButton radioGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (radioGenderMale == null) {
        break missingId;
      }

      id = R.id.radio_guidance;
      RadioGroup radioGuidance = ViewBindings.findChildViewById(rootView, id);
      if (radioGuidance == null) {
        break missingId;
      }

      id = R.id.radio_health;
      RadioGroup radioHealth = ViewBindings.findChildViewById(rootView, id);
      if (radioHealth == null) {
        break missingId;
      }

      id = R.id.radio_music;
      RadioGroup radioMusic = ViewBindings.findChildViewById(rootView, id);
      if (radioMusic == null) {
        break missingId;
      }

      id = R.id.radio_position;
      RadioGroup radioPosition = ViewBindings.findChildViewById(rootView, id);
      if (radioPosition == null) {
        break missingId;
      }

      id = R.id.radio_visual;
      RadioGroup radioVisual = ViewBindings.findChildViewById(rootView, id);
      if (radioVisual == null) {
        break missingId;
      }

      id = R.id.recyclerPrices;
      RecyclerView recyclerPrices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPrices == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.txtChooseFileDuration;
      AppCompatTextView txtChooseFileDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtChooseFileDuration == null) {
        break missingId;
      }

      id = R.id.txtOption01;
      AppCompatTextView txtOption01 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption01 == null) {
        break missingId;
      }

      id = R.id.txtOption02;
      AppCompatTextView txtOption02 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption02 == null) {
        break missingId;
      }

      id = R.id.txtOption03;
      AppCompatTextView txtOption03 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption03 == null) {
        break missingId;
      }

      id = R.id.txtOption04;
      AppCompatTextView txtOption04 = ViewBindings.findChildViewById(rootView, id);
      if (txtOption04 == null) {
        break missingId;
      }

      id = R.id.txtPageTitle;
      AppCompatTextView txtPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPageTitle == null) {
        break missingId;
      }

      id = R.id.txtSessionWithNiloofar;
      AppCompatTextView txtSessionWithNiloofar = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionWithNiloofar == null) {
        break missingId;
      }

      id = R.id.txtSessionWithNiloofarInfo;
      AppCompatTextView txtSessionWithNiloofarInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtSessionWithNiloofarInfo == null) {
        break missingId;
      }

      id = R.id.txtSubjectCanWorking;
      AppCompatTextView txtSubjectCanWorking = ViewBindings.findChildViewById(rootView, id);
      if (txtSubjectCanWorking == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded; a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view exception.
      return new ActivityOrderMeditationBinding((ConstraintLayout) rootView, btnBackward,
          btnSubmitForm, editAge, editJob, editPhone, editTelegram, imgTopBanner,
          multiLineEditText, radioAffirmations, radioEnvironment, radioExperience, radioGender,
          radioGenderFemale, radioGenderMale, radioGuidance, radioHealth, radioMusic, radioPosition,
          radioVisual, recyclerPrices, spinKit, txtChooseFileDuration, txtOption01, txtOption02,
          txtOption03, txtOption04, txtPageTitle, txtSessionWithNiloofar, txtSessionWithNiloofarInfo,
          txtSubjectCanWorking);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true, and callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
