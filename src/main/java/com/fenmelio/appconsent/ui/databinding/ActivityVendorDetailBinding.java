/*
 * Wraps the activity_vendor_detail layout, whose root is a RecyclerView and is the only view
 * exposed; recyclerVendorDetail and getRoot return the same object. inflate inflates with the
 * optional parent's layout params, adds the view when asked, and calls bind. bind performs no id
 * lookups and only checks for null and casts.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ActivityVendorDetailBinding implements ViewBinding {

   @NonNull
   private final RecyclerView rootView;

   @NonNull
   public final RecyclerView recyclerVendorDetail;

   private ActivityVendorDetailBinding(@NonNull RecyclerView rootView,
       @NonNull RecyclerView recyclerVendorDetail) {
      this.rootView = rootView;
      this.recyclerVendorDetail = recyclerVendorDetail;
   }

   @Override
   @NonNull
   public RecyclerView getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityVendorDetailBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityVendorDetailBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_vendor_detail, parent, false);
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ActivityVendorDetailBinding bind(@NonNull View rootView) {
      // A cast of null would succeed, so without this check a null rootView would produce a
      // binding full of nulls.
      if (rootView == null) {
            throw new NullPointerException("rootView");
        }
      // The root must itself be a RecyclerView; any other class throws ClassCastException here.
      RecyclerView recyclerVendorDetail = (RecyclerView) rootView;
      return new ActivityVendorDetailBinding((RecyclerView) rootView, recyclerVendorDetail);
    }
}
