/*
 * Holds typed references to the seven views of the activity_finish layout under a ConstraintLayout
 * root: a close button, two images and four text views. inflate builds the view tree and hands it
 * to bind, which looks up every child by ID in a fixed order. bind either returns a complete
 * binding or fails on the first ID it cannot find.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ActivityFinishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final AppCompatImageView imageBrandIcon;

  @NonNull
  public final AppCompatImageView imageSuccess;

  @NonNull
  public final AppCompatTextView textCongrats;

  @NonNull
  public final AppCompatTextView textCopyright;

  @NonNull
  public final AppCompatTextView textDescription;

  @NonNull
  public final AppCompatTextView textSubtitle;

  private ActivityFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonClose, @NonNull AppCompatImageView imageBrandIcon,
      @NonNull AppCompatImageView imageSuccess, @NonNull AppCompatTextView textCongrats,
      @NonNull AppCompatTextView textCopyright, @NonNull AppCompatTextView textDescription,
      @NonNull AppCompatTextView textSubtitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageBrandIcon = imageBrandIcon;
    this.imageSuccess = imageSuccess;
    this.textCongrats = textCongrats;
    this.textCopyright = textCopyright;
    this.textDescription = textDescription;
    this.textSubtitle = textSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; when attachToParent is true the root is added by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinishBinding bind(@NonNull View rootView) {
    // id always holds the ID most recently looked up, so after a break out of missingId it names
    // the view that was not found.
    int id;
    // Each lookup searches the whole tree under rootView, and the first null result leaves the
    // block, so later views are never searched. For example, if button_close and image_brand_icon
    // resolve but image_success does not, id stays R.id.image_success and the message reports that
    // name.
    missingId: {
      id = R.id.button_close;
      AppCompatButton buttonClose = rootView.findViewById(id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.image_brand_icon;
      AppCompatImageView imageBrandIcon = rootView.findViewById(id);
      if (imageBrandIcon == null) {
        break missingId;
      }

      id = R.id.image_success;
      AppCompatImageView imageSuccess = rootView.findViewById(id);
      if (imageSuccess == null) {
        break missingId;
      }

      id = R.id.text_congrats;
      AppCompatTextView textCongrats = rootView.findViewById(id);
      if (textCongrats == null) {
        break missingId;
      }

      id = R.id.text_copyright;
      AppCompatTextView textCopyright = rootView.findViewById(id);
      if (textCopyright == null) {
        break missingId;
      }

      id = R.id.text_description;
      AppCompatTextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      AppCompatTextView textSubtitle = rootView.findViewById(id);
      if (textSubtitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all seven children have been found; a root
      // of another type fails here with a ClassCastException.
      return new ActivityFinishBinding((ConstraintLayout) rootView, buttonClose, imageBrandIcon,
          imageSuccess, textCongrats, textCopyright, textDescription, textSubtitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
