/*
 * Inflates or binds the item_tab_iab_vendor layout and exposes its root and its one title view as
 * typed fields. Both inflate overloads end in bind, which looks up the child by id and throws if
 * it is absent. Only after that check does bind build the holder through the private constructor,
 * so every instance has non-null fields.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.fenmelio.appconsent.ui.R;

public final class ItemTabIabVendorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView textTabTitleIab;

  private ItemTabIabVendorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView textTabTitleIab) {
    this.rootView = rootView;
    this.textTabTitleIab = textTabTitleIab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabIabVendorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabIabVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from that container, while
    // attach stays false so that adding the view is left to the flag below.
    View root = inflater.inflate(R.layout.item_tab_iab_vendor, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabIabVendorBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.text_tab_title_iab;
      MaterialTextView textTabTitleIab = rootView.findViewById(id);
      if (textTabTitleIab == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayoutCompat, as the root of this layout is; any
      // other view type fails here with a ClassCastException.
      return new ItemTabIabVendorBinding((LinearLayoutCompat) rootView, textTabTitleIab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
