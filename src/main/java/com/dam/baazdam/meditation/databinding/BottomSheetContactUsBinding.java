/*
 * Binds the contact-us bottom sheet, with six contact buttons plus an image, title, description
 * and drag handle, to typed fields. inflate produces the view tree, and bind turns it into a
 * binding. The root itself becomes bottomSheet, then ten child views are looked up in a fixed
 * order. The private constructor runs only when none of them is null. A missing view ends bind
 * with a NullPointerException naming its id instead of returning a binding, so callers never
 * receive a partly filled instance.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.google.android.material.button.MaterialButton;

public final class BottomSheetContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind stores the cast root in both fields.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final MaterialButton btnBale;

  @NonNull
  public final MaterialButton btnEmail;

  @NonNull
  public final MaterialButton btnRubika;

  @NonNull
  public final MaterialButton btnSms;

  @NonNull
  public final MaterialButton btnTelegramSupport;

  @NonNull
  public final MaterialButton btnWhatsAppSupport;

  @NonNull
  public final AppCompatImageView dragHandler;

  @NonNull
  public final AppCompatImageView imageContactUs;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BottomSheetContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull MaterialButton btnBale,
      @NonNull MaterialButton btnEmail, @NonNull MaterialButton btnRubika,
      @NonNull MaterialButton btnSms, @NonNull MaterialButton btnTelegramSupport,
      @NonNull MaterialButton btnWhatsAppSupport, @NonNull AppCompatImageView dragHandler,
      @NonNull AppCompatImageView imageContactUs, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnBale = btnBale;
    this.btnEmail = btnEmail;
    this.btnRubika = btnRubika;
    this.btnSms = btnSms;
    this.btnTelegramSupport = btnTelegramSupport;
    this.btnWhatsAppSupport = btnWhatsAppSupport;
    this.dragHandler = dragHandler;
    this.imageContactUs = imageContactUs;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so that attaching stays under this method's own check below.
    // The parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetContactUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The root is not looked up by id; the cast throws a ClassCastException at once if the
      // layout's root is not a ConstraintLayout.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.btnBale;
      // Lookups stop at the first miss. With both btnSms and txtTitle absent, id is R.id.btnSms
      // when the block is left, so only that view is reported and the later lookups are never
      // made.
      MaterialButton btnBale = ViewBindings.findChildViewById(rootView, id);
      if (btnBale == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      MaterialButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnRubika;
      MaterialButton btnRubika = ViewBindings.findChildViewById(rootView, id);
      if (btnRubika == null) {
        break missingId;
      }

      id = R.id.btnSms;
      MaterialButton btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.btnTelegramSupport;
      MaterialButton btnTelegramSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnTelegramSupport == null) {
        break missingId;
      }

      id = R.id.btnWhatsAppSupport;
      MaterialButton btnWhatsAppSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsAppSupport == null) {
        break missingId;
      }

      id = R.id.dragHandler;
      AppCompatImageView dragHandler = ViewBindings.findChildViewById(rootView, id);
      if (dragHandler == null) {
        break missingId;
      }

      id = R.id.imageContactUs;
      AppCompatImageView imageContactUs = ViewBindings.findChildViewById(rootView, id);
      if (imageContactUs == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as bottomSheet.
      return new BottomSheetContactUsBinding((ConstraintLayout) rootView, bottomSheet, btnBale,
          btnEmail, btnRubika, btnSms, btnTelegramSupport, btnWhatsAppSupport, dragHandler,
          imageContactUs, txtDescription, txtTitle);
    }
    // id is the first missing view's id; its resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
