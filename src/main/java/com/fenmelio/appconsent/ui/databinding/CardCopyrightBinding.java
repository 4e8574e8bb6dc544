/*
 * Inflates the card_copyright layout and binds its LinearLayoutCompat root plus one image view and
 * one text view found under it by ID. Both inflate overloads hand the new view to bind, which
 * checks each required child in turn and throws with the resource name of the first one it cannot
 * find.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

/**
 * Class to inflate a view hierarchy from a layout resource and bind resulting views to new objects
 * of type of the same name.
 */
public final class CardCopyrightBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the same object as rootView, because bind takes it by casting the root rather than by an
   * ID lookup.
   */
  @NonNull
  public final LinearLayoutCompat cardCopyrightLayout;

  @NonNull
  public final AppCompatImageView cardCopyrightLogo;

  @NonNull
  public final AppCompatTextView cardCopyrightText;

  private CardCopyrightBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat cardCopyrightLayout,
      @NonNull AppCompatImageView cardCopyrightLogo,
      @NonNull AppCompatTextView cardCopyrightText) {
    this.rootView = rootView;
    this.cardCopyrightLayout = cardCopyrightLayout;
    this.cardCopyrightLogo = cardCopyrightLogo;
    this.cardCopyrightText = cardCopyrightText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCopyrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCopyrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build matching layout params
    // without attaching; the addView below attaches only on request.
    View root = inflater.inflate(R.layout.card_copyright, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCopyrightBinding bind(@NonNull View rootView) {
    // A root of any other type fails here with ClassCastException, before any ID is checked.
    LinearLayoutCompat cardCopyrightLayout = (LinearLayoutCompat) rootView;

    int id;
    missingId: {
      // id is set before each lookup so that on break it still holds the ID that was not found; if
      // the logo exists but the text view does not, the message names card_copyright_text.
      id = R.id.card_copyright_logo;
      AppCompatImageView cardCopyrightLogo = rootView.findViewById(id);
      if (cardCopyrightLogo == null) {
        break missingId;
      }

      id = R.id.card_copyright_text;
      AppCompatTextView cardCopyrightText = rootView.findViewById(id);
      if (cardCopyrightText == null) {
        break missingId;
      }

      return new CardCopyrightBinding((LinearLayoutCompat) rootView, cardCopyrightLayout,
          cardCopyrightLogo, cardCopyrightText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
