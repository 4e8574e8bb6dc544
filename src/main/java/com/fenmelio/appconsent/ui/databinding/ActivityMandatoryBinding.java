/*
 * Wraps the activity_mandatory layout, whose root is a RecyclerView and is the only view exposed:
 * recyclerMandatoryConsentables and getRoot return the same object. inflate inflates with the
 * optional parent's layout params, adds the view when asked, and passes it to bind. bind rejects
 * null and casts, with no id lookups.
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

public final class ActivityMandatoryBinding implements ViewBinding {

   @NonNull
   private final RecyclerView rootView;

   @NonNull
   public final RecyclerView recyclerMandatoryConsentables;

   private ActivityMandatoryBinding(@NonNull RecyclerView rootView,
       @NonNull RecyclerView recyclerMandatoryConsentables) {
      this.rootView = rootView;
      this.recyclerMandatoryConsentables = recyclerMandatoryConsentables;
   }

   @Override
   @NonNull
   public RecyclerView getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityMandatoryBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMandatoryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_mandatory, parent, false);
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ActivityMandatoryBinding bind(@NonNull View rootView) {
      // Needed because a cast of null would succeed silently and no lookup here would touch
      // rootView.
      if (rootView == null) {
            throw new NullPointerException("rootView");
        }
      // The root must itself be a RecyclerView; any other class throws ClassCastException.
      RecyclerView recyclerMandatoryConsentables = (RecyclerView) rootView;
      return new ActivityMandatoryBinding((RecyclerView) rootView, recyclerMandatoryConsentables);
    }
}
