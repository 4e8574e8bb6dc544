/*
 * Wraps the item_tab_other_vendor layout in a holder that keeps its root and one title view.
 * Callers either inflate through one of two overloads, which both end in bind, or call bind on a
 * view they already have. bind resolves the child by id and either returns the holder or throws an
 * exception naming the missing resource.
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

public final class ItemTabOtherVendorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView textTabTitleOther;

  private ItemTabOtherVendorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView textTabTitleOther) {
    this.rootView = rootView;
    this.textTabTitleOther = textTabTitleOther;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabOtherVendorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabOtherVendorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tab_other_vendor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabOtherVendorBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.text_tab_title_other;
      // findViewById searches rootView and its descendants, and the result is cast to
      // MaterialTextView on assignment. A view with this id but of another class throws
      // ClassCastException here and never reaches the missing-id path.
      MaterialTextView textTabTitleOther = rootView.findViewById(id);
      if (textTabTitleOther == null) {
        break missingId;
      }

      return new ItemTabOtherVendorBinding((LinearLayoutCompat) rootView, textTabTitleOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
