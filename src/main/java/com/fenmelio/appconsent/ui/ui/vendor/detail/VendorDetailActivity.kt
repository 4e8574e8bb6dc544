package com.fenmelio.appconsent.ui.ui.vendor.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Vendor
import com.fenmelio.appconsent.ui.AppConsentUIManager
import com.fenmelio.appconsent.ui.databinding.ActivityVendorDetailBinding
import com.fenmelio.appconsent.ui.databinding.CardSaveBinding
import com.fenmelio.appconsent.ui.databinding.ItemConsentableDetailVendorHeaderBinding
import com.fenmelio.appconsent.ui.databinding.ItemVendorDetailConsentableLitHeaderBinding
import com.fenmelio.appconsent.ui.databinding.ItemVendorDetailHeaderBinding
import com.fenmelio.appconsent.ui.listener.SwitchViewListener
import com.fenmelio.appconsent.ui.view.RejectButtonView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The user's choices one partner at a time: consent, and objection for the partners that rely on
 * legitimate interest. Opened for one partner, or for all (the notice's partners button).
 */
class VendorDetailActivity : AppCompatActivity() {

    private val core: AppConsentCore by lazy { AppConsentUIManager.appConsentCore }
    private val adapter = RowAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVendorDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerVendorDetail.layoutManager = LinearLayoutManager(this)
        binding.recyclerVendorDetail.adapter = adapter
        refresh()
    }

    private fun refresh() {
        val id = intent.getIntExtra(EXTRA_ID, ALL)
        val rows = mutableListOf<Pair<Int, Vendor?>>()
        core.vendors.filter { id == ALL || it.id == id }.forEach { vendor ->
            rows += HEADER to vendor
            rows += CONSENT to vendor
            if (vendor.isLegVendor) rows += LEG_INT to vendor
        }
        rows += SAVE to null
        adapter.rows = rows
        adapter.notifyDataSetChanged()
    }

    private fun run(flow: Flow<Boolean>, then: () -> Unit = { refresh() }) {
        lifecycleScope.launch { flow.catch { }.collect { then() } }
    }

    private inner class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class RowAdapter : RecyclerView.Adapter<Holder>() {
        var rows: List<Pair<Int, Vendor?>> = emptyList()

        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) = rows[position].first

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            return Holder(when (viewType) {
                HEADER -> ItemVendorDetailHeaderBinding.inflate(inflater, parent, false)
                CONSENT -> ItemConsentableDetailVendorHeaderBinding.inflate(inflater, parent, false)
                LEG_INT -> ItemVendorDetailConsentableLitHeaderBinding.inflate(inflater, parent, false)
                else -> CardSaveBinding.inflate(inflater, parent, false)
            })
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val vendor = rows[position].second
            val theme = AppConsentUIManager.theme
            when (val b = holder.binding) {
                is ItemVendorDetailHeaderBinding -> {
                    b.textVendorDetailHeader.text = vendor!!.name
                    b.textExpiration.text = vendor.policyUrl
                    b.textExpiration.visibility = if (vendor.policyUrl.isEmpty()) View.GONE else View.VISIBLE
                }
                is ItemConsentableDetailVendorHeaderBinding -> {
                    b.textVendorHeader.text = theme.vendorUnderConsent
                    b.textVendorHeader.setTextColor(theme.textColor)
                    b.switchVendorHeader.setStatus(vendor!!.status, false)
                    b.switchVendorHeader.setSwitchListener(object : SwitchViewListener {
                        override fun onSwitchChanged(status: ConsentStatus) = run(core.setVendorStatus(vendor.id, status))
                    })
                }
                is ItemVendorDetailConsentableLitHeaderBinding -> {
                    b.textVendorLitHeader.text = theme.vendorUnderLegInt
                    b.textVendorLitHeader.setTextColor(theme.textColor)
                    b.rejectButton.reject(vendor!!.legIntStatus == ConsentStatus.DISALLOWED)
                    b.rejectButton.setRejectButtonListener(object : RejectButtonView.RejectButtonListener {
                        override fun onClick(isRejected: Boolean) = run(core.setVendorStatus(
                            vendor.id, if (isRejected) ConsentStatus.DISALLOWED else ConsentStatus.ALLOWED, true))
                    })
                }
                is CardSaveBinding -> {
                    b.configSave.text = theme.buttonSave
                    b.configSave.setOnClickListener { run(core.saveConsents()) { finish() } }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ID = "vendor_id"
        private const val ALL = -1
        private const val HEADER = 1
        private const val CONSENT = 2
        private const val LEG_INT = 3
        private const val SAVE = 4

        fun getStartIntent(context: Context, vendorId: Int): Intent =
            Intent(context, VendorDetailActivity::class.java).putExtra(EXTRA_ID, vendorId)
    }
}
