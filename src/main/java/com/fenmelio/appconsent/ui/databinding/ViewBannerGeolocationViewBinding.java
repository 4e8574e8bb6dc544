package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ViewBannerGeolocationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton geoAccept;

  @NonNull
  public final LinearLayoutCompat geoBanner;

  @NonNull
  public final AppCompatTextView geoCopyright;

  @NonNull
  public final AppCompatButton geoDeny;

  @NonNull
  public final AppCompatButton geoSave;

  @NonNull
  public final LinearLayoutCompat layoutAcceptDeny;

  private ViewBannerGeolocationViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton geoAccept, @NonNull LinearLayoutCompat geoBanner,
      @NonNull AppCompatTextView geoCopyright, @NonNull AppCompatButton geoDeny,
      @NonNull AppCompatButton geoSave, @NonNull LinearLayoutCompat layoutAcceptDeny) {
    this.rootView = rootView;
    this.geoAccept = geoAccept;
    this.geoBanner = geoBanner;
    this.geoCopyright = geoCopyright;
    this.geoDeny = geoDeny;
    this.geoSave = geoSave;
    this.layoutAcceptDeny = layoutAcceptDeny;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBannerGeolocationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBannerGeolocationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params; attaching is never done
    // here but by the explicit addView below, so passing false leaves the view detached.
    View root = inflater.inflate(R.layout.view_banner_geolocation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBannerGeolocationViewBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in "id".
    int id;
    missingId: {
      id = R.id.geo_accept;
      AppCompatButton geoAccept = rootView.findViewById(id);
      if (geoAccept == null) {
        break missingId;
      }

      // The root itself is the banner container, so it must be a LinearLayoutCompat. This cast
      // runs only after geo_accept was found, so a wrong-typed root that also lacks geo_accept is
      // reported as a missing view rather than a ClassCastException.
      LinearLayoutCompat geoBanner = (LinearLayoutCompat) rootView;

      id = R.id.geo_copyright;
      AppCompatTextView geoCopyright = rootView.findViewById(id);
      if (geoCopyright == null) {
        break missingId;
      }

      id = R.id.geo_deny;
      AppCompatButton geoDeny = rootView.findViewById(id);
      if (geoDeny == null) {
        break missingId;
      }

      id = R.id.geo_save;
      AppCompatButton geoSave = rootView.findViewById(id);
      if (geoSave == null) {
        break missingId;
      }

      id = R.id.layout_accept_deny;
      LinearLayoutCompat layoutAcceptDeny = rootView.findViewById(id);
      if (layoutAcceptDeny == null) {
        break missingId;
      }

      return new ViewBannerGeolocationViewBinding((LinearLayoutCompat) rootView, geoAccept,
          geoBanner, geoCopyright, geoDeny, geoSave, layoutAcceptDeny);
    }
    // getResourceName turns the id into package:type/entry form, so a missing geo_deny shows up as
    // "...:id/geo_deny" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
