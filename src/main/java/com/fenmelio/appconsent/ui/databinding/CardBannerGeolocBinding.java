/*
 * Inflates the card_banner_geoloc layout, whose root is itself a GeolocationBannerView, and wraps
 * that view in a binding. Both inflate overloads end in bind, which has no child lookups, so
 * getRoot and geolocBannerView return the same object.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;
import com.fenmelio.appconsent.ui.view.GeolocationBannerView;

/**
 * Class to inflate a view hierarchy from a layout resource and bind resulting views to new objects
 * of type of the same name.
 */
public final class CardBannerGeolocBinding implements ViewBinding {
  @NonNull
  private final GeolocationBannerView rootView;

  @NonNull
  public final GeolocationBannerView geolocBannerView;

  private CardBannerGeolocBinding(@NonNull GeolocationBannerView rootView,
      @NonNull GeolocationBannerView geolocBannerView) {
    this.rootView = rootView;
    this.geolocBannerView = geolocBannerView;
  }

  @Override
  @NonNull
  public GeolocationBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBannerGeolocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBannerGeolocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot stays false so the view is added
    // by the explicit addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.card_banner_geoloc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBannerGeolocBinding bind(@NonNull View rootView) {
    // This check matters because a cast of null succeeds in Java, so without it a null root would
    // be stored without any error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    GeolocationBannerView geolocBannerView = (GeolocationBannerView) rootView;

    return new CardBannerGeolocBinding((GeolocationBannerView) rootView, geolocBannerView);
  }
}
