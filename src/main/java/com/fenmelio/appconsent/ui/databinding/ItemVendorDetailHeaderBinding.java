/*
 * Inflates or binds the item_vendor_detail_header layout, exposing an expiration text view, a
 * header button and a separator view beside the ConstraintLayout root. bind checks the three
 * children in declaration order and constructs the holder only after all of them are found. The
 * first one missing stops the search, and its resource name goes into the NullPointerException
 * that is thrown.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ItemVendorDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textExpiration;

  @NonNull
  public final AppCompatButton textVendorDetailHeader;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying this id; only its absence
   * fails.
   */
  @NonNull
  public final View vendorDetailHeaderSeparator;

  private ItemVendorDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textExpiration,
      @NonNull AppCompatButton textVendorDetailHeader,
      @NonNull View vendorDetailHeaderSeparator) {
    this.rootView = rootView;
    this.textExpiration = textExpiration;
    this.textVendorDetailHeader = textVendorDetailHeader;
    this.vendorDetailHeaderSeparator = vendorDetailHeaderSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vendor_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorDetailHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view that was not found.
    int id;
    missingId: {
      // Checks run in order: expiration, then header, then separator. For example, if the header
      // and the separator are both absent, the text_expiration check passes, the break happens at
      // text_vendor_detail_header, and that name is reported.
      id = R.id.text_expiration;
      AppCompatTextView textExpiration = rootView.findViewById(id);
      if (textExpiration == null) {
        break missingId;
      }

      id = R.id.text_vendor_detail_header;
      // Though its name says text, this id is bound as an AppCompatButton, so the view in the
      // layout must be that class or a subclass of it, or the assignment cast fails.
      AppCompatButton textVendorDetailHeader = rootView.findViewById(id);
      if (textVendorDetailHeader == null) {
        break missingId;
      }

      id = R.id.vendor_detail_header_separator;
      View vendorDetailHeaderSeparator = rootView.findViewById(id);
      if (vendorDetailHeaderSeparator == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new ItemVendorDetailHeaderBinding((ConstraintLayout) rootView, textExpiration,
          textVendorDetailHeader, vendorDetailHeaderSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
