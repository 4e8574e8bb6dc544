/*
 * Holds the consent action banner's views: a vendor-list button, a single-step save button, a
 * separator and a consent counter text. Both inflate overloads inflate the layout and pass the
 * tree to bind, which also accepts a tree built by other means. bind checks each required child in
 * a fixed order and throws on the first one absent, so a returned binding never has a null field.
 * layoutConsentActionBanner is the root view itself, not a separate child.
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

public final class ViewConsentableBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonDisplayByVendors;

  @NonNull
  public final AppCompatButton buttonSingleStepSave;

  @NonNull
  public final ConstraintLayout layoutConsentActionBanner;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView textConsentCounter;

  private ViewConsentableBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonDisplayByVendors,
      @NonNull AppCompatButton buttonSingleStepSave,
      @NonNull ConstraintLayout layoutConsentActionBanner, @NonNull View separator,
      @NonNull AppCompatTextView textConsentCounter) {
    this.rootView = rootView;
    this.buttonDisplayByVendors = buttonDisplayByVendors;
    this.buttonSingleStepSave = buttonSingleStepSave;
    this.layoutConsentActionBanner = layoutConsentActionBanner;
    this.separator = separator;
    this.textConsentCounter = textConsentCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConsentableBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConsentableBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached by addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_consentable_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConsentableBannerBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in "id".
    int id;
    // Lookups run in the order button_display_by_vendors, button_single_step_save, separator,
    // text_consent_counter. If both buttons are absent, only button_display_by_vendors is
    // reported.
    missingId: {
      id = R.id.button_display_by_vendors;
      AppCompatButton buttonDisplayByVendors = rootView.findViewById(id);
      if (buttonDisplayByVendors == null) {
        break missingId;
      }

      id = R.id.button_single_step_save;
      AppCompatButton buttonSingleStepSave = rootView.findViewById(id);
      if (buttonSingleStepSave == null) {
        break missingId;
      }

      // The root is reused as the action banner and must be a ConstraintLayout. This cast runs
      // only once both buttons have been found.
      ConstraintLayout layoutConsentActionBanner = (ConstraintLayout) rootView;

      id = R.id.separator;
      // Typed as plain View, so any view class under this id satisfies the check.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_consent_counter;
      AppCompatTextView textConsentCounter = rootView.findViewById(id);
      if (textConsentCounter == null) {
        break missingId;
      }

      return new ViewConsentableBannerBinding((ConstraintLayout) rootView,
          buttonDisplayByVendors, buttonSingleStepSave, layoutConsentActionBanner, separator,
          textConsentCounter);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name of the
    // first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
