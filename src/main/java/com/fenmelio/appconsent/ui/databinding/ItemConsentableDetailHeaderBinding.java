/*
 * Binds the consentable detail header layout, exposing its header text and see-more text as typed
 * fields. Inflation goes through bind, which looks both views up under the root and throws if
 * either is absent, so a constructed binding never holds a null view.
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

public final class ItemConsentableDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView textConsentableDetailHeader;

  @NonNull
  public final AppCompatTextView textConsentableDetailSeeMore;

  private ItemConsentableDetailHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView textConsentableDetailHeader,
      @NonNull AppCompatTextView textConsentableDetailSeeMore) {
    this.rootView = rootView;
    this.textConsentableDetailHeader = textConsentableDetailHeader;
    this.textConsentableDetailSeeMore = textConsentableDetailSeeMore;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsentableDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsentableDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; when attachToParent
    // is true it is added to parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_consentable_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsentableDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_consentable_detail_header;
      AppCompatTextView textConsentableDetailHeader = rootView.findViewById(id);
      if (textConsentableDetailHeader == null) {
        break missingId;
      }

      id = R.id.text_consentable_detail_see_more;
      AppCompatTextView textConsentableDetailSeeMore = rootView.findViewById(id);
      if (textConsentableDetailSeeMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; a root of another type
      // fails here with ClassCastException rather than with the missing-view error.
      return new ItemConsentableDetailHeaderBinding((LinearLayoutCompat) rootView,
          textConsentableDetailHeader, textConsentableDetailSeeMore);
    }
    // getResourceName gives the package-qualified entry, such as
    // package:id/text_consentable_detail_see_more when only the second lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
