/*
 * Wraps the inflated activity_consentable_detail layout, whose root view is itself the
 * RecyclerView, so getRoot and recyclerConsentableDetail return the same object. Callers either
 * use one of the two inflate methods, which both end in bind, or pass an existing root to bind
 * directly.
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

public final class ActivityConsentableDetailBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerConsentableDetail;

  private ActivityConsentableDetailBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerConsentableDetail) {
    this.rootView = rootView;
    this.recyclerConsentableDetail = recyclerConsentableDetail;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsentableDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsentableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; parent only supplies layout
    // parameters, and the addView below attaches it when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_consentable_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsentableDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerConsentableDetail = (RecyclerView) rootView;

    return new ActivityConsentableDetailBinding((RecyclerView) rootView,
        recyclerConsentableDetail);
  }
}
