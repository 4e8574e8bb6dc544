/*
 * Wraps a two-state switch layout: a container holding one image for the allowed state and one for
 * the disallowed state. inflate builds the tree and bind collects both images. bind throws on the
 * first missing image and otherwise returns a holder whose container is the root view itself.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ViewSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView switchAllowed;

  @NonNull
  public final LinearLayoutCompat switchContainer;

  @NonNull
  public final AppCompatImageView switchDisallowed;

  private ViewSwitchBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView switchAllowed, @NonNull LinearLayoutCompat switchContainer,
      @NonNull AppCompatImageView switchDisallowed) {
    this.rootView = rootView;
    this.switchAllowed = switchAllowed;
    this.switchContainer = switchContainer;
    this.switchDisallowed = switchDisallowed;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and addView below attaches it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSwitchBinding bind(@NonNull View rootView) {
    // On a missing view, the block is left with that view's id in "id".
    int id;
    missingId: {
      id = R.id.switch_allowed;
      AppCompatImageView switchAllowed = rootView.findViewById(id);
      if (switchAllowed == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A missing switch_allowed is reported as a missing
      // view even when the root is the wrong type; once switch_allowed is found, a wrong-typed
      // root throws ClassCastException before switch_disallowed is checked.
      LinearLayoutCompat switchContainer = (LinearLayoutCompat) rootView;

      id = R.id.switch_disallowed;
      AppCompatImageView switchDisallowed = rootView.findViewById(id);
      if (switchDisallowed == null) {
        break missingId;
      }

      return new ViewSwitchBinding((LinearLayoutCompat) rootView, switchAllowed, switchContainer,
          switchDisallowed);
    }
    // Reached only when an image was not found; its id becomes a package:type/entry name in the
    // thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
