/*
 * Supplies two single-row RecyclerView adapters that show header texts for a screen of mandatory
 * consentables. Both pick their string from the theme by the consentableType given to the outer
 * class. The description holder gets that type as a bind argument, while the list header holder
 * reads the outer field directly. Both read the shared lazy theme, so appConsentUi must be ready
 * before the first bind.
 */
package com.fenmelio.appconsent.ui.ui.consentable.mandatory

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.ui.AppConsentTheme
import com.fenmelio.appconsent.ui.R
import com.fenmelio.appconsent.ui.databinding.ItemMandatoryConsentableHeaderBinding
import com.fenmelio.appconsent.ui.databinding.ItemMandatoryHeaderBinding

internal class MandatoryAdapter(private val consentableType: ConsentableType) {
    /**
     * Resolved on first access, which happens during a bind, not when the adapter is built.
     */
    private val theme: AppConsentTheme by lazy { appConsentUi.theme }

    inner class DescriptionHeaderAdapter : RecyclerView.Adapter<DescriptionHeaderViewHolder>() {

        /**
         * The layout id serves as the view type; onCreateViewHolder ignores viewType and always
         * inflates this layout.
         */
        override fun getItemViewType(position: Int): Int = R.layout.item_mandatory_header

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DescriptionHeaderViewHolder {
            val binding = ItemMandatoryHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return DescriptionHeaderViewHolder(binding)
        }

        override fun onBindViewHolder(holder: DescriptionHeaderViewHolder, position: Int) {
            holder.bind(consentableType)
        }

        /**
         * Always one row, so position is always 0 and bind does not use it.
         */
        override fun getItemCount(): Int = 1
    }

    inner class DescriptionHeaderViewHolder(
        private val binding: ItemMandatoryHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(consentableType: ConsentableType) {
            binding.mandatoryHeaderText.setText(
                when (consentableType) {
                    // Only SPECIAL_PURPOSE and FEATURE have a description; any other type leaves
                    // the header text empty.
                    ConsentableType.SPECIAL_PURPOSE -> theme.noticeMandatoryPurposeDesc
                    ConsentableType.FEATURE -> theme.noticeMandatoryFeatureDesc
                    else -> ""
                }
            )
            // The theme color is applied only when it differs from the dark grey resource id, so
            // otherwise the layout's own text color stays.
            if (theme.textColor != R.color.appconsent_dark_grey) {
                binding.mandatoryHeaderText.setTextColor(theme.textColor)
            }
        }
    }

    inner class ConsentableMandatoryHeaderAdapter : RecyclerView.Adapter<ConsentableMandatoryHeaderViewHolder>() {

        override fun getItemViewType(position: Int): Int = R.layout.item_mandatory_consentable_header

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsentableMandatoryHeaderViewHolder {
            val binding = ItemMandatoryConsentableHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ConsentableMandatoryHeaderViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ConsentableMandatoryHeaderViewHolder, position: Int) {
            holder.bind()
        }

        override fun getItemCount(): Int = 1
    }

    inner class ConsentableMandatoryHeaderViewHolder(
        private val binding: ItemMandatoryConsentableHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.textMandatoryConsentableHeader.setText(
                when (consentableType) {
                    ConsentableType.SPECIAL_PURPOSE -> theme.noticeMandatoryPurposeList
                    ConsentableType.FEATURE -> theme.noticeMandatoryFeatureList
                    else -> ""
                }
            )
            if (theme.textColor != R.color.appconsent_dark_grey) {
                binding.textMandatoryConsentableHeader.setTextColor(theme.textColor)
            }
        }
    }
}
