/*
 * Binds a row layout with a ConstraintLayout root to four typed views: a chevron image, the
 * imageIab image, a policy text and the vendor name text. inflate builds the row and forwards its
 * root to bind; bind checks each view in turn and either returns a complete binding or throws, so
 * every public field of a returned instance is set.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ItemConsentableDetailVendorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageChevron;

  @NonNull
  public final AppCompatImageView imageIab;

  @NonNull
  public final AppCompatTextView textPolicy;

  @NonNull
  public final AppCompatTextView textVendorName;

  private ItemConsentableDetailVendorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageChevron, @NonNull AppCompatImageView imageIab,
      @NonNull AppCompatTextView textPolicy, @NonNull AppCompatTextView textVendorName) {
    this.rootView = rootView;
    this.imageChevron = imageChevron;
    this.imageIab = imageIab;
    this.textPolicy = textPolicy;
    this.textVendorName = textVendorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsentableDetailVendorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row root gets no LayoutParams from a container; calling the
    // three-argument overload with the eventual container as parent keeps the row's layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsentableDetailVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_consentable_detail_vendor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsentableDetailVendorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view just searched; for example, if
    // image_chevron and image_iab are found but text_policy is not, the message names text_policy
    // and the text_vendor_name lookup never runs.
    missingId: {
      id = R.id.image_chevron;
      AppCompatImageView imageChevron = rootView.findViewById(id);
      if (imageChevron == null) {
        break missingId;
      }

      id = R.id.image_iab;
      AppCompatImageView imageIab = rootView.findViewById(id);
      if (imageIab == null) {
        break missingId;
      }

      id = R.id.text_policy;
      AppCompatTextView textPolicy = rootView.findViewById(id);
      if (textPolicy == null) {
        break missingId;
      }

      id = R.id.text_vendor_name;
      AppCompatTextView textVendorName = rootView.findViewById(id);
      if (textVendorName == null) {
        break missingId;
      }

      return new ItemConsentableDetailVendorBinding((ConstraintLayout) rootView, imageChevron,
          imageIab, textPolicy, textVendorName);
    }
    // Reached only through a break, since the block's last statement returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
