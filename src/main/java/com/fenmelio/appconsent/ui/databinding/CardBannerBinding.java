/*
 * Wraps the card_banner layout, whose root is a NoticeBannerView and is the only view exposed:
 * banner and getRoot return the same object. inflate inflates with the optional parent's layout
 * params, attaches the view only when asked, and passes it to bind. bind rejects null and casts.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;
import com.fenmelio.appconsent.ui.view.NoticeBannerView;

public final class CardBannerBinding implements ViewBinding {

   @NonNull
   private final NoticeBannerView rootView;

   @NonNull
   public final NoticeBannerView banner;

   private CardBannerBinding(@NonNull NoticeBannerView rootView, @NonNull NoticeBannerView banner) {
      this.rootView = rootView;
      this.banner = banner;
   }

   @Override
   @NonNull
   public NoticeBannerView getRoot() {
      return rootView;
   }

   @NonNull
   public static CardBannerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CardBannerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.card_banner, parent, false);
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

   @NonNull
   public static CardBannerBinding bind(@NonNull View rootView) {
      // Explicit, because casting null succeeds and nothing else here dereferences rootView.
      if (rootView == null) {
            throw new NullPointerException("rootView");
        }
      // The root view itself must be a NoticeBannerView, or this cast throws ClassCastException.
      NoticeBannerView banner = (NoticeBannerView) rootView;
      return new CardBannerBinding((NoticeBannerView) rootView, banner);
    }
}
