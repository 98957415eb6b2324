/*
 * Wraps one banner row, a ConstraintLayout with a single image view, so code that inflates or
 * reuses the row reaches the image through a typed field. inflate builds the row from
 * home_banner_item_row and passes it to bind, which checks the one id and throws with its name if
 * it is absent.
 */
package com.dam.baazdam.meditation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dam.baazdam.meditation.R;

public final class HomeBannerItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageBanner;

  private HomeBannerItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageBanner) {
    this.rootView = rootView;
    this.imageBanner = imageBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBannerItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the row's layout params here; when attachToParent is false, the
    // caller stays responsible for adding the row to a container.
    View root = inflater.inflate(R.layout.home_banner_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerItemRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageBanner;
      AppCompatImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      // Only one lookup comes before construction, so the exception path can only ever name
      // imageBanner.
      return new HomeBannerItemRowBinding((ConstraintLayout) rootView, imageBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
