/*
 * Inflates the activity_introduction layout, or wraps an already inflated copy of it, and holds
 * final typed references to nineteen of its views plus the root. Both inflate overloads end in
 * bind, which looks up each view by id in a fixed order. If any lookup fails, bind throws a
 * NullPointerException that names the first missing id. Otherwise it passes every view to the
 * private constructor. Fields are assigned once, so a binding stays tied to the view tree it was
 * built from and must be rebuilt for a new tree.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.fenmelio.appconsent.ui.R;

public final class ActivityIntroductionBinding implements ViewBinding {

   /**
    * The outer LinearLayoutCompat that getRoot returns; bind also stores this same object in
    * intLayout.
    */
   @NonNull
   private final LinearLayoutCompat rootView;

   @NonNull
   public final AppCompatTextView buttonContinueWithoutAccepting;

   @NonNull
   public final LinearLayoutCompat intBannerLayout;

   @NonNull
   public final LinearLayoutCompat intDisplayDetails;

   @NonNull
   public final View intDisplayDetailsSeparator;

   @NonNull
   public final LinearLayoutCompat intDisplayDetailsSwitch;

   @NonNull
   public final AppCompatImageView intDisplayDetailsSwitchArrow;

   @NonNull
   public final AppCompatTextView intDisplayDetailsSwitchText;

   /**
    * Same object as rootView, because bind casts the root itself instead of searching for a child,
    * so this field has no id lookup and cannot be reported missing.
    */
   @NonNull
   public final LinearLayoutCompat intLayout;

   @NonNull
   public final AppCompatTextView intOnboardingConclusion;

   @NonNull
   public final AppCompatTextView intOnboardingDetails;

   @NonNull
   public final AppCompatImageView introAppImage;

   @NonNull
   public final AppCompatTextView introCopyright;

   /**
    * First of four buttons, introductionBtn0 to introductionBtn3, each found by its own id; bind
    * succeeds only if all four are present.
    */
   @NonNull
   public final AppCompatButton introductionBtn0;

   @NonNull
   public final AppCompatButton introductionBtn1;

   @NonNull
   public final AppCompatButton introductionBtn2;

   @NonNull
   public final AppCompatButton introductionBtn3;

   @NonNull
   public final LinearLayoutCompat layoutAcceptDeny;

   @NonNull
   public final AppCompatTextView textIntroduction;

   @NonNull
   public final AppCompatTextView textTitle;

   /**
    * Private, so instances come only from bind, after every looked-up view has been checked for
    * null.
    */
   private ActivityIntroductionBinding(@NonNull LinearLayoutCompat rootView,
       @NonNull AppCompatTextView buttonContinueWithoutAccepting,
       @NonNull LinearLayoutCompat intBannerLayout,
       @NonNull LinearLayoutCompat intDisplayDetails, @NonNull View intDisplayDetailsSeparator,
       @NonNull LinearLayoutCompat intDisplayDetailsSwitch,
       @NonNull AppCompatImageView intDisplayDetailsSwitchArrow,
       @NonNull AppCompatTextView intDisplayDetailsSwitchText,
       @NonNull LinearLayoutCompat intLayout,
       @NonNull AppCompatTextView intOnboardingConclusion,
       @NonNull AppCompatTextView intOnboardingDetails,
       @NonNull AppCompatImageView introAppImage, @NonNull AppCompatTextView introCopyright,
       @NonNull AppCompatButton introductionBtn0, @NonNull AppCompatButton introductionBtn1,
       @NonNull AppCompatButton introductionBtn2, @NonNull AppCompatButton introductionBtn3,
       @NonNull LinearLayoutCompat layoutAcceptDeny,
       @NonNull AppCompatTextView textIntroduction, @NonNull AppCompatTextView textTitle) {
      this.rootView = rootView;
      this.buttonContinueWithoutAccepting = buttonContinueWithoutAccepting;
      this.intBannerLayout = intBannerLayout;
      this.intDisplayDetails = intDisplayDetails;
      this.intDisplayDetailsSeparator = intDisplayDetailsSeparator;
      this.intDisplayDetailsSwitch = intDisplayDetailsSwitch;
      this.intDisplayDetailsSwitchArrow = intDisplayDetailsSwitchArrow;
      this.intDisplayDetailsSwitchText = intDisplayDetailsSwitchText;
      this.intLayout = intLayout;
      this.intOnboardingConclusion = intOnboardingConclusion;
      this.intOnboardingDetails = intOnboardingDetails;
      this.introAppImage = introAppImage;
      this.introCopyright = introCopyright;
      this.introductionBtn0 = introductionBtn0;
      this.introductionBtn1 = introductionBtn1;
      this.introductionBtn2 = introductionBtn2;
      this.introductionBtn3 = introductionBtn3;
      this.layoutAcceptDeny = layoutAcceptDeny;
      this.textIntroduction = textIntroduction;
      this.textTitle = textTitle;
   }

   @Override
   @NonNull
   public LinearLayoutCompat getRoot() {
      return rootView;
   }

   /**
    * With no parent, the inflater applies no container layout params to the root, and the caller
    * must place the returned root itself.
    */
   @NonNull
   public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater build layout params that suit the
      // parent, while the actual add is left to the next step.
      View root = inflater.inflate(R.layout.activity_introduction, parent, false);
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs whether or not the root was attached, so a layout missing an id fails the same
      // way in both cases.
      return bind(root);
   }

   /**
    * Accepts any view whose tree holds these ids, not only one from inflate. Each findViewById
    * result is cast to the declared widget type, so a view of another class under a matching id
    * throws ClassCastException rather than reporting a missing view.
    */
   @NonNull
   public static ActivityIntroductionBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first missing view for the error message.
      int id;
      missingId: {
        // findViewById checks the root and all its descendants, so each view may sit at any depth.
        // Example: if only text_title is absent, the seventeen earlier lookups pass, id holds
        // R.id.text_title when the break fires, and the error names that resource.
        id = R.id.button_continue_without_accepting;
        AppCompatTextView buttonContinueWithoutAccepting = rootView.findViewById(id);
        if (buttonContinueWithoutAccepting == null) {
          break missingId;
        }

        id = R.id.int_banner_layout;
        LinearLayoutCompat intBannerLayout = rootView.findViewById(id);
        if (intBannerLayout == null) {
          break missingId;
        }

        id = R.id.int_display_details;
        LinearLayoutCompat intDisplayDetails = rootView.findViewById(id);
        if (intDisplayDetails == null) {
          break missingId;
        }

        id = R.id.int_display_details_separator;
        View intDisplayDetailsSeparator = rootView.findViewById(id);
        if (intDisplayDetailsSeparator == null) {
          break missingId;
        }

        id = R.id.int_display_details_switch;
        LinearLayoutCompat intDisplayDetailsSwitch = rootView.findViewById(id);
        if (intDisplayDetailsSwitch == null) {
          break missingId;
        }

        id = R.id.int_display_details_switch_arrow;
        AppCompatImageView intDisplayDetailsSwitchArrow = rootView.findViewById(id);
        if (intDisplayDetailsSwitchArrow == null) {
          break missingId;
        }

        id = R.id.int_display_details_switch_text;
        AppCompatTextView intDisplayDetailsSwitchText = rootView.findViewById(id);
        if (intDisplayDetailsSwitchText == null) {
          break missingId;
        }

        // This cast is reached only after the seven lookups above succeed, and it throws
        // ClassCastException if the root is not a LinearLayoutCompat.
        LinearLayoutCompat intLayout = (LinearLayoutCompat) rootView;

        id = R.id.int_onboarding_conclusion;
        AppCompatTextView intOnboardingConclusion = rootView.findViewById(id);
        if (intOnboardingConclusion == null) {
          break missingId;
        }

        id = R.id.int_onboarding_details;
        AppCompatTextView intOnboardingDetails = rootView.findViewById(id);
        if (intOnboardingDetails == null) {
          break missingId;
        }

        id = R.id.intro_app_image;
        AppCompatImageView introAppImage = rootView.findViewById(id);
        if (introAppImage == null) {
          break missingId;
        }

        id = R.id.intro_copyright;
        AppCompatTextView introCopyright = rootView.findViewById(id);
        if (introCopyright == null) {
          break missingId;
        }

        id = R.id.introduction_btn_0;
        AppCompatButton introductionBtn0 = rootView.findViewById(id);
        if (introductionBtn0 == null) {
          break missingId;
        }

        id = R.id.introduction_btn_1;
        AppCompatButton introductionBtn1 = rootView.findViewById(id);
        if (introductionBtn1 == null) {
          break missingId;
        }

        id = R.id.introduction_btn_2;
        AppCompatButton introductionBtn2 = rootView.findViewById(id);
        if (introductionBtn2 == null) {
          break missingId;
        }

        id = R.id.introduction_btn_3;
        AppCompatButton introductionBtn3 = rootView.findViewById(id);
        if (introductionBtn3 == null) {
          break missingId;
        }

        id = R.id.layout_accept_deny;
        LinearLayoutCompat layoutAcceptDeny = rootView.findViewById(id);
        if (layoutAcceptDeny == null) {
          break missingId;
        }

        id = R.id.text_introduction;
        AppCompatTextView textIntroduction = rootView.findViewById(id);
        if (textIntroduction == null) {
          break missingId;
        }

        id = R.id.text_title;
        AppCompatTextView textTitle = rootView.findViewById(id);
        if (textTitle == null) {
          break missingId;
        }

        // Reached only when all eighteen lookups found a view.
        return new ActivityIntroductionBinding((LinearLayoutCompat) rootView,
            buttonContinueWithoutAccepting, intBannerLayout, intDisplayDetails,
            intDisplayDetailsSeparator, intDisplayDetailsSwitch, intDisplayDetailsSwitchArrow,
            intDisplayDetailsSwitchText, intLayout, intOnboardingConclusion, intOnboardingDetails,
            introAppImage, introCopyright, introductionBtn0, introductionBtn1, introductionBtn2,
            introductionBtn3, layoutAcceptDeny, textIntroduction, textTitle);
      }
      // Turns the numeric id into its full resource name so that the message is readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
