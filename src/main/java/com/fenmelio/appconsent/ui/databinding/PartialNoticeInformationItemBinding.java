/*
 * Inflates or binds the partial_notice_information_item layout, exposing an icon image view and a
 * label text view inside a LinearLayoutCompat root. Both inflate overloads route the new view
 * through bind, which looks up the icon and then the label. The holder is returned only when both
 * are found; otherwise bind throws with the resource name of the first one missing.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class PartialNoticeInformationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imageItemIcon;

  @NonNull
  public final AppCompatTextView textItemLabel;

  private PartialNoticeInformationItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imageItemIcon, @NonNull AppCompatTextView textItemLabel) {
    this.rootView = rootView;
    this.imageItemIcon = imageItemIcon;
    this.textItemLabel = textItemLabel;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialNoticeInformationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialNoticeInformationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; whether it is added to the parent is
    // decided by the attachToParent check below.
    View root = inflater.inflate(R.layout.partial_notice_information_item, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails on this call, so it should only be set
      // when a container is given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialNoticeInformationItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first view that was not found.
    int id;
    missingId: {
      // The icon is checked before the label, so if both are missing, image_item_icon is the name
      // that appears in the exception.
      id = R.id.image_item_icon;
      AppCompatImageView imageItemIcon = rootView.findViewById(id);
      if (imageItemIcon == null) {
        break missingId;
      }

      id = R.id.text_item_label;
      AppCompatTextView textItemLabel = rootView.findViewById(id);
      if (textItemLabel == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat holds only when bind is given the root of this layout;
      // binding a child or another layout's root throws ClassCastException here, after both
      // lookups have passed.
      return new PartialNoticeInformationItemBinding((LinearLayoutCompat) rootView, imageItemIcon,
          textItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
