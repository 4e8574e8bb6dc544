/*
 * Binds the activity_geolocation layout: a ConstraintLayout root holding a GeolocationBannerView,
 * an icon image, a FrameLayout action bar and a RecyclerView. The inflate overloads create the
 * tree and delegate to bind. bind looks up each child by ID and builds the binding only when all
 * four are present; otherwise it throws with the name of the first one missing.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;
import com.fenmelio.appconsent.ui.view.GeolocationBannerView;

public final class ActivityGeolocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GeolocationBannerView geolocationBanner;

  @NonNull
  public final AppCompatImageView imageGeolocationIcon;

  @NonNull
  public final FrameLayout layoutActionBar;

  @NonNull
  public final RecyclerView recyclerGeolocation;

  private ActivityGeolocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull GeolocationBannerView geolocationBanner,
      @NonNull AppCompatImageView imageGeolocationIcon, @NonNull FrameLayout layoutActionBar,
      @NonNull RecyclerView recyclerGeolocation) {
    this.rootView = rootView;
    this.geolocationBanner = geolocationBanner;
    this.imageGeolocationIcon = imageGeolocationIcon;
    this.layoutActionBar = layoutActionBar;
    this.recyclerGeolocation = recyclerGeolocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeolocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeolocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by the explicit addView rather than by the inflater, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_geolocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeolocationBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the failure path after the block can report which
    // view was missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. If the banner and icon are found but
      // layout_action_bar is not, recycler_geolocation is never searched and the error names
      // layout_action_bar.
      id = R.id.geolocation_banner;
      GeolocationBannerView geolocationBanner = rootView.findViewById(id);
      if (geolocationBanner == null) {
        break missingId;
      }

      id = R.id.image_geolocation_icon;
      AppCompatImageView imageGeolocationIcon = rootView.findViewById(id);
      if (imageGeolocationIcon == null) {
        break missingId;
      }

      id = R.id.layout_action_bar;
      FrameLayout layoutActionBar = rootView.findViewById(id);
      if (layoutActionBar == null) {
        break missingId;
      }

      id = R.id.recycler_geolocation;
      RecyclerView recyclerGeolocation = rootView.findViewById(id);
      if (recyclerGeolocation == null) {
        break missingId;
      }

      // Reaching here means every child was non-null, which the fields' NonNull annotations rely
      // on.
      return new ActivityGeolocationBinding((ConstraintLayout) rootView, geolocationBanner,
          imageGeolocationIcon, layoutActionBar, recyclerGeolocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
