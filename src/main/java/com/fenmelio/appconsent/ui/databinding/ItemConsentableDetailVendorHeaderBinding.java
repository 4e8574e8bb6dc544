/*
 * Binds the vendor header row layout: inflate builds the row and hands it to bind, which looks up
 * the switch and label by id and keeps them with the root so callers reach the views without
 * searching. A missing view stops bind with an exception naming its id.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;
import com.fenmelio.appconsent.ui.view.SwitchView;

/**
 * Binding for the vendor header row of a consentable's detail screen: a label and a switch.
 */
public final class ItemConsentableDetailVendorHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SwitchView switchVendorHeader;

  @NonNull
  public final AppCompatTextView textVendorHeader;

  private ItemConsentableDetailVendorHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SwitchView switchVendorHeader, @NonNull AppCompatTextView textVendorHeader) {
    this.rootView = rootView;
    this.switchVendorHeader = switchVendorHeader;
    this.textVendorHeader = textVendorHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsentableDetailVendorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the row itself rather than parent, and it
    // is added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.item_consentable_detail_vendor_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsentableDetailVendorHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking, so breaking out of the block reports the
    // first view not found; with the switch present but no label, the message names
    // text_vendor_header.
    missingId: {
      id = R.id.switch_vendor_header;
      SwitchView switchVendorHeader = rootView.findViewById(id);
      if (switchVendorHeader == null) {
        break missingId;
      }

      id = R.id.text_vendor_header;
      AppCompatTextView textVendorHeader = rootView.findViewById(id);
      if (textVendorHeader == null) {
        break missingId;
      }

      // The row's root view must be a LinearLayoutCompat, or this cast fails.
      return new ItemConsentableDetailVendorHeaderBinding((LinearLayoutCompat) rootView,
          switchVendorHeader, textVendorHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
