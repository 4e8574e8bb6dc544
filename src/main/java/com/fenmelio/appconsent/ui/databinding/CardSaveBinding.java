/*
 * Inflates the card_save layout, whose root is a FrameLayout, and binds it together with one
 * button found under it by ID. Both inflate overloads end in bind, which returns a binding when
 * the button exists and otherwise throws a NullPointerException naming its ID.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

/**
 * Class to inflate a view hierarchy from a layout resource and bind resulting views to new objects
 * of type of the same name.
 */
public final class CardSaveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, since bind takes it by casting the root instead of looking it up.
   */
  @NonNull
  public final FrameLayout configFrameSave;

  @NonNull
  public final AppCompatButton configSave;

  private CardSaveBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout configFrameSave, @NonNull AppCompatButton configSave) {
    this.rootView = rootView;
    this.configFrameSave = configFrameSave;
    this.configSave = configSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent yields layout params only; the view is attached by addView and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSaveBinding bind(@NonNull View rootView) {
    // The root cast runs before the lookup, so a non-FrameLayout root fails with
    // ClassCastException before config_save is checked.
    FrameLayout configFrameSave = (FrameLayout) rootView;

    int id;
    missingId: {
      // The only lookup, so a failure here always reports config_save.
      id = R.id.config_save;
      AppCompatButton configSave = rootView.findViewById(id);
      if (configSave == null) {
        break missingId;
      }

      return new CardSaveBinding((FrameLayout) rootView, configFrameSave, configSave);
    }
    // getResourceName converts the ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
