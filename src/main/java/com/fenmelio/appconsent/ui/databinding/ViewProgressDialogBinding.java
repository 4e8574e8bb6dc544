/*
 * Gives typed access to the progress dialog's container, progress bar and progress text. inflate
 * builds the layout and passes it to bind, which requires both children and returns a holder whose
 * container is the root view itself.
 */
package com.fenmelio.appconsent.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ViewProgressDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat dialogContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textProgress;

  private ViewProgressDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat dialogContainer, @NonNull ProgressBar progress,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.progress = progress;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.view_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressDialogBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of another type fails with ClassCastException whether or
    // not the children exist.
    LinearLayoutCompat dialogContainer = (LinearLayoutCompat) rootView;

    // On a missing view, the block is left with that view's id in "id".
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = rootView.findViewById(id);
      if (textProgress == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as dialogContainer, so both fields
      // hold the same object.
      return new ViewProgressDialogBinding((LinearLayoutCompat) rootView, dialogContainer, progress,
          textProgress);
    }
    // The id left by the break is turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
