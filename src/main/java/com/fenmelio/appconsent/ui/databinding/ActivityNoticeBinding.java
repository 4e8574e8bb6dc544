/*
 * Inflates or wraps the activity_notice layout and exposes the ConstraintLayout root as intLayout,
 * together with a NoticeBannerView and a RecyclerView found by id beneath it. inflate builds the
 * view with the optional parent's layout params, attaches it only when asked, and always finishes
 * through bind. bind casts the root first and then checks the two lookups in order. It throws a
 * NullPointerException naming the first id that is not found.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;
import com.fenmelio.appconsent.ui.view.NoticeBannerView;

public final class ActivityNoticeBinding implements ViewBinding {

   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ConstraintLayout intLayout;

   @NonNull
   public final NoticeBannerView layoutConsentActionBanner;

   @NonNull
   public final RecyclerView recyclerConsentable;

   private ActivityNoticeBinding(@NonNull ConstraintLayout rootView,
       @NonNull ConstraintLayout intLayout,
       @NonNull NoticeBannerView layoutConsentActionBanner,
       @NonNull RecyclerView recyclerConsentable) {
      this.rootView = rootView;
      this.intLayout = intLayout;
      this.layoutConsentActionBanner = layoutConsentActionBanner;
      this.recyclerConsentable = recyclerConsentable;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_notice, parent, false);
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ActivityNoticeBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first missing view for the error message.
      int id;
      missingId: {
        // The root cast comes before any lookup, so a root of the wrong class fails with
        // ClassCastException before any id is checked.
        ConstraintLayout intLayout = (ConstraintLayout) rootView;

        id = R.id.layout_consent_action_banner;
        // The generic findViewById result is cast to NoticeBannerView, so a different view class
        // under this id throws ClassCastException instead of a missing-view error.
        NoticeBannerView layoutConsentActionBanner = rootView.findViewById(id);
        if (layoutConsentActionBanner == null) {
          break missingId;
        }

        id = R.id.recycler_consentable;
        RecyclerView recyclerConsentable = rootView.findViewById(id);
        if (recyclerConsentable == null) {
          break missingId;
        }

        // Reached only when both lookups succeed; rootView and intLayout end up as the same
        // object.
        return new ActivityNoticeBinding((ConstraintLayout) rootView, intLayout,
            layoutConsentActionBanner, recyclerConsentable);
      }
      // Resolves the failing id to its resource name; for example, if only recycler_consentable is
      // absent, the message names that id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
