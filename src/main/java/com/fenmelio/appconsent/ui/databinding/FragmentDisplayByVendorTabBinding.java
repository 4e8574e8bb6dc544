/*
 * Inflates the fragment_display_by_vendor_tab layout and binds its RelativeLayout root to the
 * RecyclerView found under it by ID. Both inflate overloads pass the new view to bind, which
 * returns a binding when the list is present and otherwise throws a NullPointerException with the
 * ID's resource name.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

/**
 * Class to inflate a view hierarchy from a layout resource and bind resulting views to new objects
 * of type of the same name.
 */
public final class FragmentDisplayByVendorTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerVendors;

  private FragmentDisplayByVendorTabBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerVendors) {
    this.rootView = rootView;
    this.recyclerVendors = recyclerVendors;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayByVendorTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisplayByVendorTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false builds matching layout params; addView then
    // attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_display_by_vendor_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayByVendorTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The sole lookup, so the failure path always names recycler_vendors.
      id = R.id.recycler_vendors;
      RecyclerView recyclerVendors = rootView.findViewById(id);
      if (recyclerVendors == null) {
        break missingId;
      }

      // The root is cast only once the list is found, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new FragmentDisplayByVendorTabBinding((RelativeLayout) rootView, recyclerVendors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
