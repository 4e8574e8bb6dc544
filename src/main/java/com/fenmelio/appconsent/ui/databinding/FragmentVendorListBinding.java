/*
 * Gives typed access to the vendor list layout's close image, vendor RecyclerView, subtitle and
 * title. Either inflate overload builds the view tree and passes its root to bind, and bind is the
 * only caller of the private constructor, so every instance holds four views found under one root.
 * The references are final and never looked up again, so the binding keeps matching the tree it
 * was built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class FragmentVendorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageClose;

  @NonNull
  public final RecyclerView recyclerVendors;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final AppCompatTextView textTitle;

  private FragmentVendorListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageClose, @NonNull RecyclerView recyclerVendors,
      @NonNull AppCompatTextView textSubtitle, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.imageClose = imageClose;
    this.recyclerVendors = recyclerVendors;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVendorListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams for the layout's root,
    // so the root's layout attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVendorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the call returns the layout's own root rather than the
    // parent, which is what bind casts; attaching, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_vendor_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVendorListBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID searched most recently, so breaking out of this block reports the first view
    // that is missing; the lookups run in a fixed order, starting with image_close.
    missingId: {
      id = R.id.image_close;
      AppCompatImageView imageClose = rootView.findViewById(id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.recycler_vendors;
      RecyclerView recyclerVendors = rootView.findViewById(id);
      if (recyclerVendors == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      AppCompatTextView textSubtitle = rootView.findViewById(id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentVendorListBinding((LinearLayoutCompat) rootView, imageClose,
          recyclerVendors, textSubtitle, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
