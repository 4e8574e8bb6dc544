package com.fenmelio.appconsent.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.fenmelio.appconsent.core.model.BannerType
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.ui.AppConsentTheme
import com.fenmelio.appconsent.ui.R
import com.fenmelio.appconsent.ui.databinding.ViewBannerGeolocationViewBinding
import com.fenmelio.appconsent.ui.util.applyTint
import com.fenmelio.appconsent.ui.util.dpToPx
import com.fenmelio.appconsent.ui.util.getBackgroundSolidStrokeRectangle
import com.fenmelio.appconsent.ui.util.getCopyrights

class GeolocationBannerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayoutCompat(context, attributeSet) {

    interface OnClickGeolocButtonListener {
        fun onClickAccept()
        fun onClickDeny()
        fun onClickSave()
    }

    /**
     * Resolved on first access; initUI reads it from init, so it is resolved while the view is
     * being constructed.
     */
    private val appTheme: AppConsentTheme by lazy(themeInitializer)

    /**
     * Inflated and attached to this view as it is created, so the init block below can reach every
     * child.
     */
    private val binding: ViewBannerGeolocationViewBinding =
        ViewBannerGeolocationViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setOnClickButtonListener is called, and the safe calls below make clicks a no-op
     * until then; each call replaces the previous listener.
     */
    private var listener: OnClickGeolocButtonListener? = null

    /**
     * Starts empty, so isAllSelected returns false until setGeoPurposes supplies a list.
     */
    private var geoPurposes: List<Consentable> = listOf()

    init {
        binding.geoDeny.setOnClickListener {
            listener?.onClickDeny()
        }
        binding.geoAccept.setOnClickListener {
            listener?.onClickAccept()
        }
        binding.geoSave.setOnClickListener {
            listener?.onClickSave()
        }
        initUI()
    }

    /**
     * Only styles the two buttons; it does not change their visibility. The deny button is set up
     * first, while the local colors still hold the theme values, so the highlight swap below
     * changes only the accept button.
     */
    private fun displayAcceptDenyButtons() {
        var buttonBackgroundColor = appTheme.buttonBackgroundColor
        var textColor = appTheme.buttonTextColor
        val buttonBorderColor = appTheme.buttonBorderColor

        val sidePadding = 16f.dpToPx(context)
        val actionRefresh = appTheme.highlightAcceptAllButton

        binding.geoDeny.apply {
            text = appTheme.buttonDenyAllText
            setTextColor(textColor)
            background = getBackgroundSolidStrokeRectangle(
                buttonBackgroundColor, buttonBorderColor, 0
            )
            // The icon is tinted with the text color so it matches the label.
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppCompatResources.getDrawable(
                    this.context, R.drawable.appconsent_ic_disallow
                )?.applyTint(textColor),
                null
            )
            setPadding(
                sidePadding,
                8f.dpToPx(this.context),
                sidePadding,
                8f.dpToPx(this.context)
            )
        }

        binding.geoAccept.apply {
            text = appTheme.buttonAcceptAllText
            // When highlighting is on, a transparent background is first replaced with white,
            // because after the swap that color becomes the text color. For example, a transparent
            // background with black text gives a black accept button with white text.
            if (actionRefresh) {
                if (buttonBackgroundColor == ContextCompat.getColor(
                        this.context, android.R.color.transparent
                    )
                ) {
                    buttonBackgroundColor = ContextCompat.getColor(
                        this.context, R.color.appconsent_white
                    )
                }
                // Highlighted button: text and background colors are swapped
                val intermediateColor = buttonBackgroundColor
                buttonBackgroundColor = textColor
                textColor = intermediateColor
            }
            setTextColor(textColor)
            background = getBackgroundSolidStrokeRectangle(
                buttonBackgroundColor, buttonBorderColor, 0
            )
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppCompatResources.getDrawable(this.context, R.drawable.appconsent_ic_allow)
                    ?.applyTint(textColor),
                null
            )
            setPadding(
                sidePadding,
                8f.dpToPx(this.context),
                sidePadding,
                8f.dpToPx(this.context)
            )
        }
    }

    private fun initUI() {
        binding.geoBanner.setBackgroundColor(appTheme.geoNoticeBannerBackgroundColor)
        binding.geoCopyright.text = context.getCopyrights()
        binding.geoCopyright.setTextColor(appTheme.copyrightColor)
    }

    /**
     * Returns false for an empty list and true when no entry has a geolocation banner type.
     * Otherwise it returns true only if no geolocation entry is still PENDING. For example, an ad
     * entry that is ACCEPTED plus a market entry that is PENDING gives false.
     */
    private fun isAllSelected(): Boolean {
        return if (geoPurposes.isEmpty()) {
            false
        } else {
            val geolocFiltered = geoPurposes.filter {
                it.bannerType == BannerType.GEOLOCATION_AD || it.bannerType == BannerType.GEOLOCATION_MARKET
            }

            if (geolocFiltered.isEmpty()) {
                true
            } else {
                geolocFiltered.none { consentable ->
                    consentable.status == ConsentStatus.PENDING
                }
            }
        }
    }

    /**
     * Enabled only when displayActiveButton is true. It is false by default, so the button is
     * shown but cannot be pressed.
     */
    fun displaySaveButton(displayActiveButton: Boolean = false) {
        // Hide AcceptDeny buttons
        binding.layoutAcceptDeny.visibility = View.GONE

        // The theme's button background becomes the text color here, with white used instead when
        // that color is transparent, so the label is never invisible.
        val buttonSaveTextColor = if (appTheme.buttonBackgroundColor
            == ContextCompat.getColor(context, android.R.color.transparent)) {
            ContextCompat.getColor(context, R.color.appconsent_white)
        } else {
            appTheme.buttonBackgroundColor
        }

        val saveButtonStrokeColor = appTheme.buttonBorderColor

        binding.geoSave.apply {
            setTextColor(buttonSaveTextColor)
            // The fill and the stroke both use the border color.
            background = getBackgroundSolidStrokeRectangle(
                saveButtonStrokeColor, saveButtonStrokeColor, 0
            )
            isEnabled = displayActiveButton
            text = appTheme.buttonSave
            visibility = View.VISIBLE
        }
    }

    /**
     * Shows the save button when every purpose is settled, or when there is exactly one purpose;
     * otherwise it shows accept and deny. One pending purpose gives a disabled save button, and
     * two purposes with one pending give the accept and deny pair. An empty list gives false for
     * both tests, so it also gets accept and deny.
     */
    fun setGeoPurposes(geoPurposes: List<Consentable>) {
        this.geoPurposes = geoPurposes
        val allSelected = isAllSelected()
        if (allSelected || geoPurposes.size == 1) {
            displaySaveButton(allSelected)
        } else {
            displayAcceptDenyButtons()
        }
    }

    fun setOnClickButtonListener(listener: OnClickGeolocButtonListener) {
        this.listener = listener
    }
}
