/*
 * Inflates the card_footer layout and binds its LinearLayoutCompat root together with the two
 * buttons found under it by ID. inflate builds the view and passes it to bind, which throws a
 * NullPointerException naming the first button absent from the hierarchy, or returns a binding
 * holding all three views.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

/**
 * Class to inflate a view hierarchy from a layout resource and bind resulting views to new objects
 * of type of the same name.
 */
public final class CardFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton acceptAll;

  @NonNull
  public final AppCompatButton refuseAll;

  private CardFooterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton acceptAll, @NonNull AppCompatButton refuseAll) {
    this.rootView = rootView;
    this.acceptAll = acceptAll;
    this.refuseAll = refuseAll;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to addView so it happens only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.card_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, accept_all before refuse_all, so when both are missing the
      // error names accept_all.
      id = R.id.accept_all;
      AppCompatButton acceptAll = rootView.findViewById(id);
      if (acceptAll == null) {
        break missingId;
      }

      id = R.id.refuse_all;
      AppCompatButton refuseAll = rootView.findViewById(id);
      if (refuseAll == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a
      // LinearLayoutCompat throws ClassCastException here rather than the missing-ID error.
      return new CardFooterBinding((LinearLayoutCompat) rootView, acceptAll, refuseAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
