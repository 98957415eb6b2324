/*
 * Binds the home screen layout to typed fields: a ConstraintLayout root, three image buttons, a
 * search field, a feeds container, a tag list, a SpinKitView and two text views. Callers get an
 * instance either from an inflate overload, which builds the view tree and may add it to a parent,
 * or from bind with a view already inflated. bind is the only caller of the private constructor
 * and looks up all nine children in a fixed order. The first one missing stops the search and
 * throws, so a returned instance never has a null field.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnLikedMeditations;

  @NonNull
  public final AppCompatImageButton btnSettings;

  @NonNull
  public final AppCompatImageButton btnSoundtracksSettings;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final LinearLayoutCompat feedsContainer;

  @NonNull
  public final RecyclerView recyclerTags;

  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnLikedMeditations,
      @NonNull AppCompatImageButton btnSettings,
      @NonNull AppCompatImageButton btnSoundtracksSettings, @NonNull AppCompatEditText edtSearch,
      @NonNull LinearLayoutCompat feedsContainer, @NonNull RecyclerView recyclerTags,
      @NonNull SpinKitView spinKit, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnLikedMeditations = btnLikedMeditations;
    this.btnSettings = btnSettings;
    this.btnSoundtracksSettings = btnSoundtracksSettings;
    this.edtSearch = edtSearch;
    this.feedsContainer = feedsContainer;
    this.recyclerTags = recyclerTags;
    this.spinKit = spinKit;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and no attachment, so the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView below does it only when
    // attachToParent is true, and a null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in parent when bind runs, so a bind failure leaves it attached there.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    missingId: {
      // Order is liked, settings, soundtracks, search field, feeds container, tags, spinner,
      // description, title; if the first three buttons exist but edtSearch does not, id stays
      // R.id.edtSearch and the remaining five are never looked up.
      id = R.id.btnLikedMeditations;
      AppCompatImageButton btnLikedMeditations = ViewBindings.findChildViewById(rootView, id);
      if (btnLikedMeditations == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      AppCompatImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnSoundtracksSettings;
      AppCompatImageButton btnSoundtracksSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundtracksSettings == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.feedsContainer;
      LinearLayoutCompat feedsContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedsContainer == null) {
        break missingId;
      }

      id = R.id.recyclerTags;
      RecyclerView recyclerTags = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTags == null) {
        break missingId;
      }

      id = R.id.spinKit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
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

      // Reached only when all nine lookups returned views, so every field passed here is non-null.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnLikedMeditations, btnSettings,
          btnSoundtracksSettings, edtSearch, feedsContainer, recyclerTags, spinKit, txtDescription,
          txtTitle);
    }
    // Reached only through a break; id still holds the failed lookup's id, and getResourceName
    // turns it into the name shown in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
