/*
 * Builds three single-row RecyclerView adapters for the header area of a consentable detail list,
 * using values read from one Consentable when the outer object is built. The description header
 * shows localized text, and its link opens a dialog with the legal text. The vendor header shows a
 * switch set from the captured status, hidden for special purposes and features. The LIT header
 * shows a reject button and appears only when leg vendors exist. All are inner classes sharing the
 * outer fields and a lazily fetched theme, and only the LIT adapter holds mutable state, changed
 * through submitStatus.
 */
package com.fenmelio.appconsent.ui.ui.consentable.detail

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.ui.AppConsentTheme
import com.fenmelio.appconsent.ui.AppConsentUIManager
import com.fenmelio.appconsent.ui.R
import com.fenmelio.appconsent.ui.databinding.ItemConsentableDetailHeaderBinding
import com.fenmelio.appconsent.ui.databinding.ItemConsentableDetailVendorHeaderBinding
import com.fenmelio.appconsent.ui.databinding.ItemConsentableDetailVendorLitHeaderBinding
import com.fenmelio.appconsent.ui.listener.SwitchViewListener
import com.fenmelio.appconsent.ui.view.RejectButtonView

import java.util.Locale

/**
 * Reads every property from consentable once, at construction; the inner adapters only see these
 * copies.
 */
internal class HeaderAdapter(consentable: Consentable) {

    /**
     * Resolved from AppConsentUIManager on first access, which happens at the first bind rather
     * than at construction.
     */
    private val theme: AppConsentTheme by lazy {
        AppConsentUIManager.theme
    }

    private val descriptionLegal = consentable.descriptionLegal
    private val description = consentable.description
    /**
     * Keeps only vendors flagged isLegVendor; an empty result makes the LIT header adapter report
     * zero rows.
     */
    private val legVendors = consentable.vendors.filter { vendor ->
        vendor.isLegVendor
    }
    private val type = consentable.type
    private val status = consentable.status
    private val legIntStatus = consentable.legIntStatus

    inner class DescriptionHeaderAdapter : RecyclerView.Adapter<DescriptionHeaderViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            // Uses the layout resource id as the view type; onCreateViewHolder ignores viewType
            // and always inflates this one layout.
            return R.layout.item_consentable_detail_header
        }

        override fun onBindViewHolder(holder: DescriptionHeaderViewHolder, position: Int) {
            holder.bind()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DescriptionHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemConsentableDetailHeaderBinding.inflate(inflater, parent, false)
            return DescriptionHeaderViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // Always exactly one header row, whatever the data.
            return 1
        }
    }

    inner class DescriptionHeaderViewHolder(private val binding: ItemConsentableDetailHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val language = Locale.getDefault().language

            binding.textConsentableDetailHeader.apply {
                // Looks up the device language code, for example "fr", and falls back to the first
                // map value when that language has no entry; an empty map sets null text.
                text = description[language] ?: description.values.firstOrNull()
                setTextColor(theme.textColor)
            }

            binding.textConsentableDetailSeeMore.apply {
                text = theme.buttonLearnMoreText
                // ORs the underline flag into the existing paint flags, so flags that are already
                // set are kept.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener {
                    // Resolves the legal text at click time with the same language fallback as the
                    // description; the neutral button only dismisses the dialog.
                    AlertDialog.Builder(it.context)
                        .setMessage(descriptionLegal[language] ?: descriptionLegal.values.firstOrNull())
                        .setNeutralButton(theme.buttonClose) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }
        }
    }

    inner class VendorHeaderAdapter(private val listener: SwitchViewListener) :
        RecyclerView.Adapter<VendorHeaderViewHolder>() {
        override fun getItemViewType(position: Int): Int {
            return R.layout.item_consentable_detail_vendor_header
        }

        override fun onBindViewHolder(holder: VendorHeaderViewHolder, position: Int) {
            holder.bind(listener)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VendorHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemConsentableDetailVendorHeaderBinding.inflate(inflater, parent, false)
            return VendorHeaderViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return 1
        }
    }

    inner class VendorHeaderViewHolder(private val binding: ItemConsentableDetailVendorHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(listener: SwitchViewListener) {
            // On every bind, the switch receives the status captured at construction and the
            // caller's listener, even when it is hidden below.
            binding.switchVendorHeader.setStatus(status, false)
            binding.switchVendorHeader.setSwitchListener(listener)
            // SPECIAL_PURPOSE and FEATURE get no switch and a fixed string-resource label; every
            // other type shows the switch with the theme's label.
            when (type) {
                ConsentableType.SPECIAL_PURPOSE, ConsentableType.FEATURE -> {
                    binding.switchVendorHeader.visibility = View.GONE
                    binding.textVendorHeader.text =
                        itemView.resources.getString(R.string.appconsent_consentable_details_label_3)
                }
                else -> {
                    binding.switchVendorHeader.visibility = View.VISIBLE
                    binding.textVendorHeader.text = theme.noticeConsentableDetailLabel1
                }
            }
            // Overrides the text colour only when theme.textColor differs from the
            // appconsent_dark_grey resource id; otherwise the layout's colour is kept.
            if (theme.textColor != R.color.appconsent_dark_grey) {
                binding.textVendorHeader.setTextColor(theme.textColor)
            }
        }
    }

    inner class VendorLITHeaderAdapter(private val listener: RejectButtonView.RejectButtonListener) :
        RecyclerView.Adapter<VendorLITHeaderViewHolder>() {

        /**
         * Starts from legIntStatus captured at construction; submitStatus replaces it so that
         * later binds use the new value.
         */
        private var status: ConsentStatus = legIntStatus

        override fun getItemViewType(position: Int): Int {
            return R.layout.item_consentable_detail_vendor_lit_header
        }

        override fun onBindViewHolder(holder: VendorLITHeaderViewHolder, position: Int) {
            holder.bind(listener, status)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VendorLITHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemConsentableDetailVendorLitHeaderBinding.inflate(inflater, parent, false)
            return VendorLITHeaderViewHolder(binding)
        }

        override fun getItemCount(): Int {
            // Returns 0 or 1. It is 0 for SPECIAL_PURPOSE and FEATURE, and also 0 when no vendor
            // has isLegVendor; for example, any other type with two leg vendors gives 1.
            return when (type) {
                ConsentableType.SPECIAL_PURPOSE, ConsentableType.FEATURE -> 0
                else -> if (legVendors.isEmpty()) 0 else 1
            }
        }

        /**
         * Only stores the value and triggers no notify call, so the visible button changes only
         * after the row is rebound.
         */
        fun submitStatus(newStatus: ConsentStatus) {
            status = newStatus
        }
    }

    inner class VendorLITHeaderViewHolder(private val binding: ItemConsentableDetailVendorLitHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(listener: RejectButtonView.RejectButtonListener, status: ConsentStatus) {
            // The header text opens a dialog built purely from string resources, independent of
            // this consentable's texts.
            binding.textVendorLitHeader.setOnClickListener {
                AlertDialog.Builder(it.context)
                    .setMessage(R.string.appconsent_consentable_details_dialog_message)
                    .setNeutralButton(R.string.appconsent_consentable_details_dialog_close_button) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            }
            if (theme.textColor != R.color.appconsent_dark_grey) {
                binding.textVendorLitHeader.setTextColor(theme.textColor)
            }
            // reject receives true only for DISALLOWED and false for every other ConsentStatus.
            binding.rejectButton.reject(status == ConsentStatus.DISALLOWED)
            binding.rejectButton.setRejectButtonListener(listener)
        }
    }

}
