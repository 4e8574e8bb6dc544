/*
 * Binds a layout whose ConstraintLayout root holds a RejectButtonView and a header text view,
 * exposing both as typed fields. inflate forwards the inflated root to bind, which finds the two
 * views in that order and returns the binding or throws naming the first one absent.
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

public final class ItemConsentableDetailVendorLitHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RejectButtonView rejectButton;

  @NonNull
  public final AppCompatTextView textVendorLitHeader;

  private ItemConsentableDetailVendorLitHeaderBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemConsentableDetailVendorLitHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsentableDetailVendorLitHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams during inflation; attaching is a separate step, so
    // the returned view is the layout root whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.item_consentable_detail_vendor_lit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsentableDetailVendorLitHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reject_button;
      // findViewById is generic, so assigning its result inserts a cast to RejectButtonView; a
      // view with this ID of an unrelated type would fail with ClassCastException.
      RejectButtonView rejectButton = rootView.findViewById(id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.text_vendor_lit_header;
      AppCompatTextView textVendorLitHeader = rootView.findViewById(id);
      if (textVendorLitHeader == null) {
        break missingId;
      }

      // The root cast is applied to the argument itself, so bind must receive the layout's root
      // and not a view inside it.
      return new ItemConsentableDetailVendorLitHeaderBinding((ConstraintLayout) rootView,
          rejectButton, textVendorLitHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
