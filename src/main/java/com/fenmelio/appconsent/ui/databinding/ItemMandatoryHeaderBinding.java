/*
 * Binds the mandatory header layout: a LinearLayoutCompat root holding two separator views, an
 * inner LinearLayoutCompat named layoutHeader and the header text. Both inflate overloads end in
 * bind, which finds the four views in order and calls the private constructor only when all exist;
 * otherwise it throws a NullPointerException naming the first missing ID. The fields are final, so
 * a binding keeps pointing at the views it was built with.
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

public final class ItemMandatoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View configCustomHeaderSeparator1;

  @NonNull
  public final View configCustomHeaderSeparator2;

  @NonNull
  public final LinearLayoutCompat layoutHeader;

  @NonNull
  public final AppCompatTextView mandatoryHeaderText;

  private ItemMandatoryHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View configCustomHeaderSeparator1, @NonNull View configCustomHeaderSeparator2,
      @NonNull LinearLayoutCompat layoutHeader, @NonNull AppCompatTextView mandatoryHeaderText) {
    this.rootView = rootView;
    this.configCustomHeaderSeparator1 = configCustomHeaderSeparator1;
    this.configCustomHeaderSeparator2 = configCustomHeaderSeparator2;
    this.layoutHeader = layoutHeader;
    this.mandatoryHeaderText = mandatoryHeaderText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMandatoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMandatoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root while attachToRoot stays false, so the
    // returned view is the layout root; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.item_mandatory_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMandatoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    // For example, if both separators are found but layout_header is missing, id is left at
    // R.id.layout_header and the mandatory_header_text lookup is skipped.
    missingId: {
      id = R.id.config_custom_header_separator1;
      View configCustomHeaderSeparator1 = rootView.findViewById(id);
      if (configCustomHeaderSeparator1 == null) {
        break missingId;
      }

      id = R.id.config_custom_header_separator2;
      View configCustomHeaderSeparator2 = rootView.findViewById(id);
      if (configCustomHeaderSeparator2 == null) {
        break missingId;
      }

      id = R.id.layout_header;
      // layoutHeader shares the type LinearLayoutCompat with the root but comes from an ID lookup,
      // while the root is the argument cast directly; the two are separate fields.
      LinearLayoutCompat layoutHeader = rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.mandatory_header_text;
      AppCompatTextView mandatoryHeaderText = rootView.findViewById(id);
      if (mandatoryHeaderText == null) {
        break missingId;
      }

      return new ItemMandatoryHeaderBinding((LinearLayoutCompat) rootView,
          configCustomHeaderSeparator1, configCustomHeaderSeparator2, layoutHeader,
          mandatoryHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
