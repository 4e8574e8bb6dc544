/*
 * Inflates the card_label layout and binds its LinearLayoutCompat root to a text view and a
 * separator view found under it by ID. Both inflate overloads end in bind, which returns a binding
 * only when both children exist and otherwise throws a NullPointerException naming the missing ID.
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

/**
 * Class to inflate a view hierarchy from a layout resource and bind resulting views to new objects
 * of type of the same name.
 */
public final class CardLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView cardLabelText;

  /**
   * Declared as plain View, so the lookup accepts whatever widget carries this ID.
   */
  @NonNull
  public final View configCustomLabelSeparator;

  private CardLabelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView cardLabelText,
      @NonNull View configCustomLabelSeparator) {
    this.rootView = rootView;
    this.cardLabelText = cardLabelText;
    this.configCustomLabelSeparator = configCustomLabelSeparator;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CardLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, guarded
    // by attachToParent.
    View root = inflater.inflate(R.layout.card_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The text is looked up before the separator, so when both are missing the message names
      // card_label_text; id is updated before each lookup so the failure path reports the right
      // one.
      id = R.id.card_label_text;
      AppCompatTextView cardLabelText = rootView.findViewById(id);
      if (cardLabelText == null) {
        break missingId;
      }

      id = R.id.config_custom_label_separator;
      View configCustomLabelSeparator = rootView.findViewById(id);
      if (configCustomLabelSeparator == null) {
        break missingId;
      }

      // The cast happens only after both lookups pass, so a root of another type throws
      // ClassCastException instead of the missing-ID error.
      return new CardLabelBinding((LinearLayoutCompat) rootView, cardLabelText,
          configCustomLabelSeparator);
    }
    // getResourceName expands the ID into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
