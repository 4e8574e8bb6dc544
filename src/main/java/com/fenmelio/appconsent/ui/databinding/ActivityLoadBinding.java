/*
 * Wraps the activity_load layout, whose root RelativeLayout is the only view exposed; content and
 * getRoot return that same object. inflate inflates with the optional parent's layout params, adds
 * the view to the parent when asked, and hands it to bind, which only checks for null and casts.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ActivityLoadBinding implements ViewBinding {

   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final RelativeLayout content;

   private ActivityLoadBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content) {
      this.rootView = rootView;
      this.content = content;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityLoadBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityLoadBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_load, parent, false);
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static ActivityLoadBinding bind(@NonNull View rootView) {
      // Explicit check because casting null succeeds in Java, and with no findViewById call
      // nothing else here would dereference rootView.
      if (rootView == null) {
            throw new NullPointerException("rootView");
        }
      // content is the root itself, so a root of any other class throws ClassCastException here.
      RelativeLayout content = (RelativeLayout) rootView;
      return new ActivityLoadBinding((RelativeLayout) rootView, content);
    }
}
