/*
 * Binds the geolocation header layout: two dividers, a header image, and message and question
 * texts under a ConstraintLayout root. The dividers are typed as plain View, so callers get only
 * View methods on them without a cast. inflate builds the tree and passes it to bind, which
 * verifies all five views before the private constructor runs, so a binding is never partly
 * filled.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ItemGeolocationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final AppCompatImageView imageGeolocationHeader;

  @NonNull
  public final AppCompatTextView textMessage;

  @NonNull
  public final AppCompatTextView textQuestion;

  private ItemGeolocationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull AppCompatImageView imageGeolocationHeader, @NonNull AppCompatTextView textMessage,
      @NonNull AppCompatTextView textQuestion) {
    this.rootView = rootView;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.imageGeolocationHeader = imageGeolocationHeader;
    this.textMessage = textMessage;
    this.textQuestion = textQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeolocationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeolocationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root that bind casts; had the inflater
    // attached it, the returned view would have been the parent instead.
    View root = inflater.inflate(R.layout.item_geolocation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeolocationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups run in field order, divider_one first, and the first null ends the block; a
    // layout missing both text_message and text_question reports only text_message.
    missingId: {
      id = R.id.divider_one;
      View dividerOne = rootView.findViewById(id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = rootView.findViewById(id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.image_geolocation_header;
      AppCompatImageView imageGeolocationHeader = rootView.findViewById(id);
      if (imageGeolocationHeader == null) {
        break missingId;
      }

      id = R.id.text_message;
      AppCompatTextView textMessage = rootView.findViewById(id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_question;
      AppCompatTextView textQuestion = rootView.findViewById(id);
      if (textQuestion == null) {
        break missingId;
      }

      return new ItemGeolocationHeaderBinding((ConstraintLayout) rootView, dividerOne, dividerTwo,
          imageGeolocationHeader, textMessage, textQuestion);
    }
    // Turns the numeric ID into its resource name so the exception message names the view, for
    // example package:id/text_question rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
