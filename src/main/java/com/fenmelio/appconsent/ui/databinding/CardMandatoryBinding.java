/*
 * Inflates the card_mandatory layout and binds its LinearLayoutCompat root to a separator view and
 * a text view found under it by ID. Both inflate overloads end in bind, which checks the two IDs
 * in order and throws a NullPointerException with the resource name of the first one absent.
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
public final class CardMandatoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Plain View type, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View separatorMandatory;

  @NonNull
  public final AppCompatTextView textMandatory;

  private CardMandatoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View separatorMandatory, @NonNull AppCompatTextView textMandatory) {
    this.rootView = rootView;
    this.separatorMandatory = separatorMandatory;
    this.textMandatory = textMandatory;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMandatoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMandatoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with attachToRoot false gives correct layout params without adding the
    // view; attachment happens only through addView.
    View root = inflater.inflate(R.layout.card_mandatory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMandatoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The separator is checked first, so if both views are missing the error names
      // separator_mandatory; id is reassigned before every lookup so it always holds the one that
      // failed.
      id = R.id.separator_mandatory;
      View separatorMandatory = rootView.findViewById(id);
      if (separatorMandatory == null) {
        break missingId;
      }

      id = R.id.text_mandatory;
      AppCompatTextView textMandatory = rootView.findViewById(id);
      if (textMandatory == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here, after both lookups
      // have succeeded.
      return new CardMandatoryBinding((LinearLayoutCompat) rootView, separatorMandatory,
          textMandatory);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
