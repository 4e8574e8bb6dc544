/*
 * Binds a layout with a ConstraintLayout root and one required text view, the mandatory
 * consentable header text. inflate builds the tree and passes its root to bind, which finds that
 * one view or throws, so the single public field is never null in a constructed binding.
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

public final class ItemMandatoryConsentableHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textMandatoryConsentableHeader;

  private ItemMandatoryConsentableHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textMandatoryConsentableHeader) {
    this.rootView = rootView;
    this.textMandatoryConsentableHeader = textMandatoryConsentableHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMandatoryConsentableHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMandatoryConsentableHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets bind receive the layout root; the optional addView below
    // keeps LayoutParams from parent while leaving the choice to attach to the caller.
    View root = inflater.inflate(R.layout.item_mandatory_consentable_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMandatoryConsentableHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_mandatory_consentable_header;
      AppCompatTextView textMandatoryConsentableHeader = rootView.findViewById(id);
      if (textMandatoryConsentableHeader == null) {
        break missingId;
      }

      // Casting the argument itself means bind must be given the layout root; passing a child view
      // of another type fails here with ClassCastException.
      return new ItemMandatoryConsentableHeaderBinding((ConstraintLayout) rootView,
          textMandatoryConsentableHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
