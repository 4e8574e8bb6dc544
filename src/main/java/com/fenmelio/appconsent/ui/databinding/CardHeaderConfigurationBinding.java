/*
 * Inflates the card_header_configuration layout and binds its LinearLayoutCompat root to six child
 * views found by ID: a close image, two separators, a header layout, and title and description
 * texts. Both inflate overloads pass the new view to bind, which checks the six IDs in a fixed
 * order and stops at the first one missing. The failure path after the labelled block reads the
 * last ID tried, so each lookup must assign id before calling findViewById. A binding is built
 * only when all six views are present.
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

/**
 * Class to inflate a view hierarchy from a layout resource and bind resulting views to new objects
 * of type of the same name.
 */
public final class CardHeaderConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView configCloseHeader;

  /**
   * Typed as plain View, so any widget carrying this ID is accepted.
   */
  @NonNull
  public final View configCustomHeaderSeparator1;

  @NonNull
  public final View configCustomHeaderSeparator2;

  /**
   * Found by ID under the root, unlike rootView, which is the inflated root itself.
   */
  @NonNull
  public final LinearLayoutCompat configHeader;

  @NonNull
  public final AppCompatTextView configHeaderDescription;

  @NonNull
  public final AppCompatTextView configHeaderTitle;

  private CardHeaderConfigurationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView configCloseHeader,
      @NonNull View configCustomHeaderSeparator1,
      @NonNull View configCustomHeaderSeparator2,
      @NonNull LinearLayoutCompat configHeader,
      @NonNull AppCompatTextView configHeaderDescription,
      @NonNull AppCompatTextView configHeaderTitle) {
    this.rootView = rootView;
    this.configCloseHeader = configCloseHeader;
    this.configCustomHeaderSeparator1 = configCustomHeaderSeparator1;
    this.configCustomHeaderSeparator2 = configCustomHeaderSeparator2;
    this.configHeader = configHeader;
    this.configHeaderDescription = configHeaderDescription;
    this.configHeaderTitle = configHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHeaderConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHeaderConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent serves only to create layout params; the view joins the
    // parent through addView and only when attachToParent is true.
    View root = inflater.inflate(R.layout.card_header_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHeaderConfigurationBinding bind(@NonNull View rootView) {
    // Shared by every lookup so the code after the block knows which ID failed.
    int id;
    missingId: {
      id = R.id.config_close_header;
      AppCompatImageView configCloseHeader = rootView.findViewById(id);
      if (configCloseHeader == null) {
        break missingId;
      }

      id = R.id.config_custom_header_separator1;
      // Assigned to View, so this lookup cannot fail on widget type; only an absent ID breaks out.
      View configCustomHeaderSeparator1 = rootView.findViewById(id);
      if (configCustomHeaderSeparator1 == null) {
        break missingId;
      }

      id = R.id.config_custom_header_separator2;
      View configCustomHeaderSeparator2 = rootView.findViewById(id);
      if (configCustomHeaderSeparator2 == null) {
        break missingId;
      }

      id = R.id.config_header;
      LinearLayoutCompat configHeader = rootView.findViewById(id);
      if (configHeader == null) {
        break missingId;
      }

      id = R.id.config_header_description;
      AppCompatTextView configHeaderDescription = rootView.findViewById(id);
      if (configHeaderDescription == null) {
        break missingId;
      }

      id = R.id.config_header_title;
      AppCompatTextView configHeaderTitle = rootView.findViewById(id);
      if (configHeaderTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces as ClassCastException only once
      // all children exist.
      return new CardHeaderConfigurationBinding((LinearLayoutCompat) rootView, configCloseHeader,
          configCustomHeaderSeparator1, configCustomHeaderSeparator2, configHeader,
          configHeaderDescription, configHeaderTitle);
    }
    // If config_header is the first ID not found, the three earlier lookups succeed, id holds
    // R.id.config_header at the break, and the message ends with its package:id/config_header
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
