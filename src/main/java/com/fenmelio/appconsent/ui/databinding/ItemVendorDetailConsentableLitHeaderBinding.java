/*
 * Inflates or binds the item_vendor_detail_consentable_lit_header layout, holding its
 * ConstraintLayout root, a RejectButtonView and a header text view. Inflation goes through bind,
 * which checks both children in a fixed order before constructing the holder. A missing child ends
 * in a NullPointerException that names its resource, so callers get either a fully populated
 * binding or an exception.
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
import com.fenmelio.appconsent.ui.view.RejectButtonView;

public final class ItemVendorDetailConsentableLitHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RejectButtonView rejectButton;

  @NonNull
  public final AppCompatTextView textVendorLitHeader;

  private ItemVendorDetailConsentableLitHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RejectButtonView rejectButton, @NonNull AppCompatTextView textVendorLitHeader) {
    this.rootView = rootView;
    this.rejectButton = rejectButton;
    this.textVendorLitHeader = textVendorLitHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorDetailConsentableLitHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorDetailConsentableLitHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the inflater is told not to attach, so attachment
    // stays under the attachToParent flag below.
    View root = inflater.inflate(R.layout.item_vendor_detail_consentable_lit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorDetailConsentableLitHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view that was not found.
    int id;
    missingId: {
      // reject_button is checked first. If both children are missing, id still holds reject_button
      // when the block is left, and that is the name reported.
      id = R.id.reject_button;
      RejectButtonView rejectButton = rootView.findViewById(id);
      if (rejectButton == null) {
        break missingId;
      }

      // Setting id again before each lookup keeps it pointing at the view being checked, which is
      // the value the message after the block reads.
      id = R.id.text_vendor_lit_header;
      AppCompatTextView textVendorLitHeader = rootView.findViewById(id);
      if (textVendorLitHeader == null) {
        break missingId;
      }

      return new ItemVendorDetailConsentableLitHeaderBinding((ConstraintLayout) rootView,
          rejectButton, textVendorLitHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
