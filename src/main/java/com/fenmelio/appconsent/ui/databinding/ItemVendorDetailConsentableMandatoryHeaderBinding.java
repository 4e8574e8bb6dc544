/*
 * Inflates or binds the item_vendor_detail_consentable_mandatory_header layout, holding its
 * ConstraintLayout root and a single header text view. The no-parent inflate overload delegates to
 * the three-argument one, which inflates the layout and hands the result to bind. bind checks the
 * one required child and returns the holder only when that child is found.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ItemVendorDetailConsentableMandatoryHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textVendorHeader;

  private ItemVendorDetailConsentableMandatoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textVendorHeader) {
    this.rootView = rootView;
    this.textVendorHeader = textVendorHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorDetailConsentableMandatoryHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorDetailConsentableMandatoryHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach set to false even when attachToParent is true, so the view is added
    // exactly once, by the addView call below.
    View root = inflater.inflate(R.layout.item_vendor_detail_consentable_mandatory_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorDetailConsentableMandatoryHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view that was not found.
    int id;
    missingId: {
      // Only one child is required, so the labelled block is left at most from this one check.
      id = R.id.text_vendor_header;
      AppCompatTextView textVendorHeader = rootView.findViewById(id);
      if (textVendorHeader == null) {
        break missingId;
      }

      return new ItemVendorDetailConsentableMandatoryHeaderBinding((ConstraintLayout) rootView,
          textVendorHeader);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
