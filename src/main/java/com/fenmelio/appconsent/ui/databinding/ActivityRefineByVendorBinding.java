/*
 * Inflates or wraps the activity_refine_by_vendor layout and holds its ConstraintLayout root with
 * three children found by id: a separator view, a material TabLayout and a ViewPager2. inflate
 * applies the optional parent's layout params, attaches the view only on request, and always
 * passes the root to bind. bind checks the ids in declaration order and fails on the first one
 * that is absent.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenmelio.appconsent.ui.R;

public final class ActivityRefineByVendorBinding implements ViewBinding {

   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final View separator;

   @NonNull
   public final TabLayout tabLayout;

   @NonNull
   public final ViewPager2 viewPager;

   private ActivityRefineByVendorBinding(@NonNull ConstraintLayout rootView,
       @NonNull View separator, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.separator = separator;
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityRefineByVendorBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityRefineByVendorBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_refine_by_vendor, parent, false);
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ActivityRefineByVendorBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first missing view for the error message.
      int id;
      missingId: {
        // separator is typed as plain View, so any widget under this id satisfies it, whereas the
        // next two lookups also impose a class through the cast.
        id = R.id.separator;
        View separator = rootView.findViewById(id);
        if (separator == null) {
          break missingId;
        }

        id = R.id.tab_layout;
        TabLayout tabLayout = rootView.findViewById(id);
        if (tabLayout == null) {
          break missingId;
        }

        id = R.id.view_pager;
        // If both earlier ids were found but this one is absent, id still holds R.id.view_pager at
        // the break, and that is the id reported.
        ViewPager2 viewPager = rootView.findViewById(id);
        if (viewPager == null) {
          break missingId;
        }

        // The root is cast only here, after all three lookups succeed, so a wrong root class shows
        // up as ClassCastException only when every id is present.
        return new ActivityRefineByVendorBinding((ConstraintLayout) rootView, separator, tabLayout,
            viewPager);
      }
      // Resolves the numeric id to its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
