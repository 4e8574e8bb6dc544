/*
 * Wraps the activity_stack layout, whose root RecyclerView is the only view exposed; recyclerStack
 * and getRoot return the same object. inflate inflates with the optional parent's layout params,
 * attaches the view only when asked, and ends in bind, which rejects null and casts.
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

public final class ActivityStackBinding implements ViewBinding {

   @NonNull
   private final RecyclerView rootView;

   @NonNull
   public final RecyclerView recyclerStack;

   private ActivityStackBinding(@NonNull RecyclerView rootView,
       @NonNull RecyclerView recyclerStack) {
      this.rootView = rootView;
      this.recyclerStack = recyclerStack;
   }

   @Override
   @NonNull
   public RecyclerView getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityStackBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityStackBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_stack, parent, false);
      if (attachToParent) {
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ActivityStackBinding bind(@NonNull View rootView) {
      // Required because a null rootView would otherwise pass both casts unnoticed.
      if (rootView == null) {
            throw new NullPointerException("rootView");
        }
      // The root must itself be a RecyclerView, or this cast throws ClassCastException.
      RecyclerView recyclerStack = (RecyclerView) rootView;
      return new ActivityStackBinding((RecyclerView) rootView, recyclerStack);
    }
}
