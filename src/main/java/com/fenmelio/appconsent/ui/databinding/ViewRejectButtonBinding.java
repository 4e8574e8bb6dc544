/*
 * Binds the reject-option row: a container holding two radio buttons and a subtitle text. inflate
 * creates the tree and passes it to bind, which collects the children and fails on the first
 * missing one. layoutReject is the root itself, cast up front, so getRoot() and layoutReject are
 * interchangeable.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ViewRejectButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutReject;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final AppCompatRadioButton radioButtonInvisible;

  @NonNull
  public final AppCompatTextView textObjectionSubtitle;

  private ViewRejectButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutReject, @NonNull AppCompatRadioButton radioButton,
      @NonNull AppCompatRadioButton radioButtonInvisible,
      @NonNull AppCompatTextView textObjectionSubtitle) {
    this.rootView = rootView;
    this.layoutReject = layoutReject;
    this.radioButton = radioButton;
    this.radioButtonInvisible = radioButtonInvisible;
    this.textObjectionSubtitle = textObjectionSubtitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRejectButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRejectButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_reject_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRejectButtonBinding bind(@NonNull View rootView) {
    // Cast before any child lookup, so a root that is not a LinearLayoutCompat fails with
    // ClassCastException before any missing-view check.
    LinearLayoutCompat layoutReject = (LinearLayoutCompat) rootView;

    // On a missing view, the block is left with that view's id in "id".
    int id;
    // Checked in the order radio_button, radio_button_invisible, text_objection_subtitle. Only the
    // first absent one is named, even when several are missing.
    missingId: {
      id = R.id.radio_button;
      AppCompatRadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radio_button_invisible;
      // Both radio buttons are required, so a layout without this second button cannot be bound.
      AppCompatRadioButton radioButtonInvisible = rootView.findViewById(id);
      if (radioButtonInvisible == null) {
        break missingId;
      }

      id = R.id.text_objection_subtitle;
      AppCompatTextView textObjectionSubtitle = rootView.findViewById(id);
      if (textObjectionSubtitle == null) {
        break missingId;
      }

      return new ViewRejectButtonBinding((LinearLayoutCompat) rootView, layoutReject, radioButton,
          radioButtonInvisible, textObjectionSubtitle);
    }
    // getResourceName expands the id left by the break into package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
