/*
 * Holds the styling of the consent screens as public mutable fields. Their defaults are fixed
 * English texts and colours resolved from the SDK's colour resources when the theme is built.
 * Builder is the only way to create a theme, so every theme starts from those defaults. The app
 * may then assign fields directly, and loadRemoteTheme passes each value of a RemoteTheme to a
 * setter object bound to this theme. The companion turns remote strings into colours and picks a
 * text for a language.
 */
package com.fenmelio.appconsent.ui

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.TranslatableText
import com.fenmelio.appconsent.ui.util.isColorWith3Digits
import com.fenmelio.appconsent.ui.util.notNull
import com.fenmelio.appconsent.ui.util.notNullOrEmpty
import java.util.Locale

/**
 * Colours, texts and images of the consent screens. The app builds it with Builder; the remote
 * theme of the configuration then overrides what it sets (loadRemoteTheme).
 */
class AppConsentTheme private constructor(context: Context) {

    /**
     * Resolved once from the appconsent_blue resource at build time; the stored int does not
     * follow later resource changes.
     */
    @ColorInt
    var actionBarColor: Int = ContextCompat.getColor(context, R.color.appconsent_blue)

    /**
     * Null unless the app or loadRemoteTheme assigns a URL.
     */
    var actionBarIconUrl: String? = null

    /**
     * Resolved from appconsent_white at build time, like the other colour defaults.
     */
    @ColorInt
    var actionBarTextColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    /**
     * Its remote value is applied by a setter bound only to this theme, as with every colour
     * field.
     */
    @ColorInt
    var bannerBackgroundColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    @ColorInt
    var bannerTitleColor: Int = ContextCompat.getColor(context, R.color.appconsent_dark_grey)

    /**
     * English default. loadRemoteTheme replaces it through a text setter that also receives the
     * remote theme, locale and context.
     */
    var buttonAcceptAllText: String = "Accept all"

    @ColorInt
    var buttonBackgroundColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    @ColorInt
    var buttonBorderColor: Int = ContextCompat.getColor(context, R.color.appconsent_blue)

    var buttonClose: String = "Close"

    var buttonConfigureText: String = "Set my choices"

    var buttonContinueWithoutAcceptingText: String = "Continue without accepting"

    /**
     * loadRemoteTheme has no line for this field, so only the default or an app assignment
     * applies.
     */
    var buttonDenyAllText: String = "Refuse all"

    /**
     * Also missing from loadRemoteTheme, like buttonDenyAllText.
     */
    var buttonLearnMoreText: String = "Learn more"

    var buttonPolicy: String = "Privacy policy"

    var buttonRefineByPartner: String = "See partners"

    var buttonSave: String = "Save"

    /**
     * Nullable, unlike most texts, so the app may assign null here.
     */
    var buttonSeeMandatoryFeature: String? = "See features"

    /**
     * Nullable for the same reason as buttonSeeMandatoryFeature.
     */
    var buttonSeeMandatoryPurpose: String? = "See special purposes"

    @ColorInt
    var buttonTextColor: Int = ContextCompat.getColor(context, R.color.appconsent_dark_grey)

    @ColorInt
    var copyrightColor: Int = ContextCompat.getColor(context, R.color.appconsent_dark_grey)

    /**
     * Its remote value goes through notNull rather than notNullOrEmpty, as the other booleans do.
     */
    var displayActionsInline: Boolean = false

    var finishDescriptionText: String = "You can change them at any time in the app's settings."

    var finishSubtitleText: String = "Your choices are saved"

    var finishTitleText: String = "Thank you"

    /**
     * Null unless assigned. Like the colours, it is applied remotely by a setter that gets only
     * the theme.
     */
    var geoAdvertisingIconUrl: String? = null

    @ColorInt
    var geoNoticeBackgroundColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    @ColorInt
    var geoNoticeBannerBackgroundColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    /**
     * No line in loadRemoteTheme sets this, so it stays false unless the app changes it.
     */
    var highlightAcceptAllButton: Boolean = false

    var iconUrl: String? = null

    /**
     * Nullable, like introductionDetailsText; both still have a remote setter.
     */
    var introductionConclusionText: String? = "You can change your choices at any time."

    var introductionDetailsText: String? = "See the details"

    var introductionText: String = "We and our partners use data about your use of this app to show ads and to measure them. Choose which uses you allow."

    var introductionTitleText: String = "Your privacy"

    /**
     * Boolean, applied from the remote theme through notNull.
     */
    var legitimateInterestScreen: Boolean = false

    var noticeActionBarTitle: String = "My choices"

    var noticeChoice: String = "Choose"

    /**
     * loadRemoteTheme applies noticeConsentableDetailLabel1 but has no line for this field.
     */
    var noticeConsentableDetailLabel: String = "Partners"

    var noticeConsentableDetailLabel1: String = "Partners asking for your consent"

    var noticeConsentableDetailSeeAll: String = "See all"

    var noticeInformationIconUrl: String? = null

    /**
     * Also missing from loadRemoteTheme, so only the default or an app assignment applies.
     */
    var noticeInformationListTitleText: String = "Information"

    var noticeLabelDataCollectionText: String = "Data collection"

    var noticeLabelOtherUsageText: String = "Other uses"

    /**
     * The six mandatory feature and purpose texts default to English sentences or labels, and each
     * has its own remote setter.
     */
    var noticeMandatoryFeatureDesc: String = "These features are used by all partners and need no consent."

    var noticeMandatoryFeatureList: String = "Features"

    var noticeMandatoryFeatureTitle: String = "Features"

    var noticeMandatoryPurposeDesc: String = "These purposes are needed to deliver the service and need no consent."

    var noticeMandatoryPurposeList: String = "Special purposes"

    var noticeMandatoryPurposeTitle: String = "Special purposes"

    var noticeStackSwitchTitle: String = "Allow all"

    var noticeSuccessImageUrl: String? = null

    /**
     * The onboarding and geo notice colours each come as a pair, background and banner background,
     * and each colour has its own remote setter.
     */
    @ColorInt
    var onboardingBackgroundColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    @ColorInt
    var onboardingBannerBackgroundColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    var onboardingImageUrl: String? = null

    @ColorInt
    var separatorColor: Int = ContextCompat.getColor(context, R.color.appconsent_light_grey)

    @ColorInt
    var statusBarColor: Int = ContextCompat.getColor(context, R.color.appconsent_blue)

    /**
     * The six switch colours form a pair for each state (on, off and unset), with separate values
     * for the switch and for its button. Each colour has its own remote setter.
     */
    @ColorInt
    var switchOffButtonColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    @ColorInt
    var switchOffColor: Int = ContextCompat.getColor(context, R.color.appconsent_red)

    @ColorInt
    var switchOnButtonColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    @ColorInt
    var switchOnColor: Int = ContextCompat.getColor(context, R.color.appconsent_green)

    @ColorInt
    var switchUnsetButtonColor: Int = ContextCompat.getColor(context, R.color.appconsent_white)

    @ColorInt
    var switchUnsetColor: Int = ContextCompat.getColor(context, R.color.appconsent_light_grey)

    @ColorInt
    var textColor: Int = ContextCompat.getColor(context, R.color.appconsent_dark_grey)

    /**
     * All nine vendor texts have a line in loadRemoteTheme.
     */
    var vendorCompulsory: String = "Compulsory"

    var vendorFeature: String = "Features"

    var vendorLegInt: String = "Legitimate interest"

    var vendorNonLegInt: String = "No legitimate interest"

    var vendorPurpose: String = "Purposes"

    var vendorTabIabText: String = "IAB partners"

    var vendorTabOtherText: String = "Other partners"

    var vendorUnderConsent: String = "Under consent"

    var vendorUnderLegInt: String = "Under legitimate interest"

    /**
     * Applies the remote theme: each field it sets goes through its setter, texts in the
     * language of locale.
     */
    fun loadRemoteTheme(remoteTheme: RemoteTheme, context: Context, locale: Locale = Locale.getDefault()) {
        // Each line reads one RemoteTheme field and passes it, together with a setter object bound
        // to this theme, to notNullOrEmpty or notNull. The locale parameter defaults to
        // Locale.getDefault(), taken at each call.
        remoteTheme.actionBarColor.notNullOrEmpty(ActionBarColorSetter(this))
        remoteTheme.actionBarIconUrl.notNullOrEmpty(ActionBarIconUrlSetter(this))
        remoteTheme.actionBarTextColor.notNullOrEmpty(ActionBarTextColorSetter(this))
        remoteTheme.bannerBackgroundColor.notNullOrEmpty(BannerBackgroundColorSetter(this))
        remoteTheme.bannerTitleColor.notNullOrEmpty(BannerTitleColorSetter(this))
        // Text setters receive remoteTheme, locale and context as well as the theme; colour, URL
        // and boolean setters receive only the theme.
        remoteTheme.buttonAcceptAllText.notNullOrEmpty(AppConsentThemeLoadTextsLambda6(this, remoteTheme, locale, context))
        remoteTheme.buttonBackgroundColor.notNullOrEmpty(ButtonBackgroundColorSetter(this))
        remoteTheme.buttonBorderColor.notNullOrEmpty(ButtonBorderColorSetter(this))
        remoteTheme.buttonClose.notNullOrEmpty(ButtonCloseSetter(this, remoteTheme, locale, context))
        remoteTheme.buttonConfigureText.notNullOrEmpty(AppConsentThemeLoadTextsLambda5(this, remoteTheme, locale, context))
        remoteTheme.buttonContinueWithoutAcceptingText.notNullOrEmpty(AppConsentThemeLoadTextsLambda41(this, remoteTheme, locale, context))
        remoteTheme.buttonPolicy.notNullOrEmpty(ButtonPolicySetter(this, remoteTheme, locale, context))
        remoteTheme.buttonRefineByPartner.notNullOrEmpty(ButtonRefineByPartnerSetter(this, remoteTheme, locale, context))
        remoteTheme.buttonSave.notNullOrEmpty(ButtonSaveSetter(this, remoteTheme, locale, context))
        remoteTheme.buttonSeeMandatoryFeature.notNullOrEmpty(ButtonSeeMandatoryFeatureSetter(this, remoteTheme, locale, context))
        remoteTheme.buttonSeeMandatoryPurpose.notNullOrEmpty(ButtonSeeMandatoryPurposeSetter(this, remoteTheme, locale, context))
        remoteTheme.copyrightColor.notNullOrEmpty(CopyrightColorSetter(this))
        // Booleans use notNull instead of notNullOrEmpty.
        remoteTheme.displayActionsInline.notNull(DisplayActionsInlineSetter(this))
        remoteTheme.finishDescriptionText.notNullOrEmpty(AppConsentThemeLoadTextsLambda40(this, remoteTheme, locale, context))
        remoteTheme.finishSubtitleText.notNullOrEmpty(AppConsentThemeLoadTextsLambda39(this, remoteTheme, locale, context))
        remoteTheme.finishTitleText.notNullOrEmpty(AppConsentThemeLoadTextsLambda38(this, remoteTheme, locale, context))
        remoteTheme.geoAdvertisingIconUrl.notNullOrEmpty(GeoAdvertisingIconUrlSetter(this))
        remoteTheme.geoNoticeBackgroundColor.notNullOrEmpty(GeoNoticeBackgroundColorSetter(this))
        remoteTheme.geoNoticeBannerBackgroundColor.notNullOrEmpty(GeoNoticeBannerBackgroundColorSetter(this))
        remoteTheme.iconUrl.notNullOrEmpty(IconUrlSetter(this))
        remoteTheme.introductionConclusionText.notNullOrEmpty(AppConsentThemeLoadTextsLambda4(this, remoteTheme, locale, context))
        remoteTheme.introductionDetailsText.notNullOrEmpty(SetIntroductionDetailsText(this, remoteTheme, locale, context))
        remoteTheme.introductionText.notNullOrEmpty(IntroductionTextSetter(this, remoteTheme, locale, context))
        remoteTheme.introductionTitleText.notNullOrEmpty(IntroductionTitleTextSetter(this, remoteTheme, locale, context))
        // The same applies to legitimateInterestScreen.
        remoteTheme.legitimateInterestScreen.notNull(LegitimateInterestScreenSetter(this))
        remoteTheme.noticeActionBarTitle.notNullOrEmpty(NoticeActionBarTitleSetter(this, remoteTheme, locale, context))
        remoteTheme.noticeChoice.notNullOrEmpty(NoticeChoiceSetter(this, remoteTheme, locale, context))
        // Only the numbered label has a line here; noticeConsentableDetailLabel keeps its current
        // value.
        remoteTheme.noticeConsentableDetailLabel1.notNullOrEmpty(SetNoticeConsentableDetailLabel1(this, remoteTheme, locale, context))
        remoteTheme.noticeConsentableDetailSeeAll.notNullOrEmpty(SetNoticeConsentableDetailSeeAll(this, remoteTheme, locale, context))
        remoteTheme.noticeInformationIconUrl.notNullOrEmpty(NoticeInformationIconUrlSetter(this))
        remoteTheme.noticeLabelDataCollectionText.notNullOrEmpty(NoticeLabelDataCollectionTextSetter(this, remoteTheme, locale, context))
        remoteTheme.noticeLabelOtherUsageText.notNullOrEmpty(NoticeLabelOtherUsageTextSetter(this, remoteTheme, locale, context))
        remoteTheme.noticeMandatoryFeatureDesc.notNullOrEmpty(SetNoticeMandatoryFeatureDesc(this, remoteTheme, locale, context))
        remoteTheme.noticeMandatoryFeatureList.notNullOrEmpty(SetNoticeMandatoryFeatureList(this, remoteTheme, locale, context))
        remoteTheme.noticeMandatoryFeatureTitle.notNullOrEmpty(SetNoticeMandatoryFeatureTitle(this, remoteTheme, locale, context))
        remoteTheme.noticeMandatoryPurposeDesc.notNullOrEmpty(SetNoticeMandatoryPurposeDesc(this, remoteTheme, locale, context))
        remoteTheme.noticeMandatoryPurposeList.notNullOrEmpty(SetNoticeMandatoryPurposeList(this, remoteTheme, locale, context))
        remoteTheme.noticeMandatoryPurposeTitle.notNullOrEmpty(SetNoticeMandatoryPurposeTitle(this, remoteTheme, locale, context))
        remoteTheme.noticeStackSwitchTitle.notNullOrEmpty(SetNoticeStackSwitchTitle(this, remoteTheme, locale, context))
        remoteTheme.noticeSuccessImageUrl.notNullOrEmpty(NoticeSuccessImageUrlSetter(this))
        remoteTheme.onboardingBackgroundColor.notNullOrEmpty(OnboardingBackgroundColorSetter(this))
        remoteTheme.onboardingBannerBackgroundColor.notNullOrEmpty(OnboardingBannerBackgroundColorSetter(this))
        remoteTheme.onboardingImageUrl.notNullOrEmpty(OnboardingImageUrlSetter(this))
        remoteTheme.separatorColor.notNullOrEmpty(SeparatorColorSetter(this))
        remoteTheme.statusBarColor.notNullOrEmpty(StatusBarColorSetter(this))
        remoteTheme.switchOffButtonColor.notNullOrEmpty(SwitchOffButtonColorSetter(this))
        remoteTheme.switchOffColor.notNullOrEmpty(SwitchOffColorSetter(this))
        remoteTheme.switchOnButtonColor.notNullOrEmpty(SwitchOnButtonColorSetter(this))
        remoteTheme.switchOnColor.notNullOrEmpty(SwitchOnColorSetter(this))
        remoteTheme.switchUnsetButtonColor.notNullOrEmpty(SwitchUnsetButtonColorSetter(this))
        remoteTheme.switchUnsetColor.notNullOrEmpty(SwitchUnsetColorSetter(this))
        remoteTheme.textColor.notNullOrEmpty(TextColorSetter(this))
        remoteTheme.vendorCompulsory.notNullOrEmpty(AppConsentThemeLoadTextsLambda35(this, remoteTheme, locale, context))
        remoteTheme.vendorFeature.notNullOrEmpty(AppConsentThemeLoadTextsLambda37(this, remoteTheme, locale, context))
        remoteTheme.vendorLegInt.notNullOrEmpty(SetVendorLegInt(this, remoteTheme, locale, context))
        remoteTheme.vendorNonLegInt.notNullOrEmpty(AppConsentThemeLoadTextsLambda32(this, remoteTheme, locale, context))
        remoteTheme.vendorPurpose.notNullOrEmpty(AppConsentThemeLoadTextsLambda36(this, remoteTheme, locale, context))
        remoteTheme.vendorTabIabText.notNullOrEmpty(SetVendorTabIabText(this, remoteTheme, locale, context))
        remoteTheme.vendorTabOtherText.notNullOrEmpty(SetVendorTabOtherText(this, remoteTheme, locale, context))
        remoteTheme.vendorUnderConsent.notNullOrEmpty(AppConsentThemeLoadTextsLambda33(this, remoteTheme, locale, context))
        remoteTheme.vendorUnderLegInt.notNullOrEmpty(AppConsentThemeLoadTextsLambda34(this, remoteTheme, locale, context))
    }

    /**
     * The constructor is private, so Builder is the only way to create a theme. Each build returns
     * a new instance with every default resolved from the builder's context.
     */
    class Builder(private val context: Context) {
        fun build(): AppConsentTheme = AppConsentTheme(context)
    }

    /**
     * getTextValue compares only the language code, ignoring case and country.
     * Locale.CANADA_FRENCH looks for "fr", which "FR" also matches; the first match wins, and an
     * empty list gives null.
     */
    companion object {
        /**
         * The colour of a "#RGB", "#RRGGBB" or "#AARRGGBB" string; black when the string is no
         * colour.
         */
        @ColorInt
        fun getSafeColorValue(value: String): Int {
            // Starts as the input, so any value not rewritten below is parsed as given.
            var color = value
            // When isColorWith3Digits calls back, each character after the first is doubled, so
            // "#F0A" becomes "#FF00AA".
            value.isColorWith3Digits { color = "#" + it.drop(1).map { c -> "$c$c" }.joinToString("") }
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as
            // "#12345". That exception is caught here and black is returned.
            return try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                Color.BLACK
            }
        }

        /**
         * The text in the language of locale, or null when there is none in that language.
         */
        fun getTextValue(texts: List<TranslatableText>, locale: Locale): String? =
            texts.firstOrNull { it.lang.equals(locale.language, ignoreCase = true) }?.text
    }
}
