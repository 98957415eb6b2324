/*
 * Binds the Rubika support dialog layout, whose root is a MaterialCardView, to three buttons and
 * two text views held in public final fields. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated view to bind. Every path reaches the private
 * constructor only after all five children are found, and otherwise fails with an exception naming
 * the first missing one.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogRubikaSupportBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatButton dialogRubikaBtnConfirm;

  @NonNull
  public final AppCompatButton dialogRubikaBtnCopyId;

  @NonNull
  public final AppCompatButton dialogRubikaBtnCopyPhone;

  @NonNull
  public final AppCompatTextView dialogRubikaMessage;

  @NonNull
  public final AppCompatTextView dialogRubikaTitle;

  private DialogRubikaSupportBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatButton dialogRubikaBtnConfirm,
      @NonNull AppCompatButton dialogRubikaBtnCopyId,
      @NonNull AppCompatButton dialogRubikaBtnCopyPhone,
      @NonNull AppCompatTextView dialogRubikaMessage,
      @NonNull AppCompatTextView dialogRubikaTitle) {
    this.rootView = rootView;
    this.dialogRubikaBtnConfirm = dialogRubikaBtnConfirm;
    this.dialogRubikaBtnCopyId = dialogRubikaBtnCopyId;
    this.dialogRubikaBtnCopyPhone = dialogRubikaBtnCopyPhone;
    this.dialogRubikaMessage = dialogRubikaMessage;
    this.dialogRubikaTitle = dialogRubikaTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRubikaSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRubikaSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, while a non-null parent still supplies layout
    // params; attachment happens only through addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_rubika_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if a child is missing the exception is thrown with the new view
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogRubikaSupportBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.dialogRubikaBtnConfirm;
      // Checked in the order confirm, copy id, copy phone, message, title; if only the copy-phone
      // button is absent, the first two pass and id is left at R.id.dialogRubikaBtnCopyPhone.
      AppCompatButton dialogRubikaBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogRubikaBtnConfirm == null) {
        break missingId;
      }

      id = R.id.dialogRubikaBtnCopyId;
      AppCompatButton dialogRubikaBtnCopyId = ViewBindings.findChildViewById(rootView, id);
      if (dialogRubikaBtnCopyId == null) {
        break missingId;
      }

      id = R.id.dialogRubikaBtnCopyPhone;
      AppCompatButton dialogRubikaBtnCopyPhone = ViewBindings.findChildViewById(rootView, id);
      if (dialogRubikaBtnCopyPhone == null) {
        break missingId;
      }

      id = R.id.dialogRubikaMessage;
      AppCompatTextView dialogRubikaMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogRubikaMessage == null) {
        break missingId;
      }

      id = R.id.dialogRubikaTitle;
      AppCompatTextView dialogRubikaTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogRubikaTitle == null) {
        break missingId;
      }

      // Reached only when none of the five lookups returned null.
      return new DialogRubikaSupportBinding((MaterialCardView) rootView, dialogRubikaBtnConfirm,
          dialogRubikaBtnCopyId, dialogRubikaBtnCopyPhone, dialogRubikaMessage, dialogRubikaTitle);
    }
    // Turns the numeric id kept from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
