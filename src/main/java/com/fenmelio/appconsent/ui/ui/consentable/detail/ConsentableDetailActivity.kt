/*
 * Shows one consentable: onCreate reads its id from the intent and asks VendorListViewModel for
 * it, and on success show fills a single list from three header adapters and a vendor adapter
 * joined by ConcatAdapter. The header switch and reject button send status changes to the core's
 * setConsentableStatus, whose flows run in the activity's lifecycle scope. Tapping a vendor row
 * starts VendorDetailActivity with that vendor's id, and an error response closes the screen.
 */
package com.fenmelio.appconsent.ui.ui.consentable.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.Vendor
import com.fenmelio.appconsent.ui.AppConsentUIManager
import com.fenmelio.appconsent.ui.R
import com.fenmelio.appconsent.ui.databinding.ActivityConsentableDetailBinding
import com.fenmelio.appconsent.ui.databinding.ItemConsentableDetailVendorBinding
import com.fenmelio.appconsent.ui.di.UIInjector
import com.fenmelio.appconsent.ui.listener.SwitchViewListener
import com.fenmelio.appconsent.ui.model.Response
import com.fenmelio.appconsent.ui.ui.vendor.detail.VendorDetailActivity
import com.fenmelio.appconsent.ui.ui.vendor.list.VendorListViewModel
import com.fenmelio.appconsent.ui.view.RejectButtonView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * One purpose: its description, the user's consent and objection to it, and the partners using
 * it (a tap opens the partner).
 */
class ConsentableDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityConsentableDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConsentableDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.recyclerConsentableDetail.layoutManager = LinearLayoutManager(this)
        // The factory builds this view model from the core and throws if no AppConsentUI exists
        // yet; the provider keeps the same instance across the activity's recreation.
        val viewModel = ViewModelProvider(this, UIInjector.viewModelFactory)[VendorListViewModel::class.java]
        // A missing extra gives -1. Loading leaves the screen as it is, an error closes it, and
        // each success rebuilds the whole list.
        viewModel.getConsentable(intent.getIntExtra(EXTRA_ID, -1)).observe(this) { response ->
            when (response) {
                is Response.Success -> show(response.data)
                is Response.Error -> finish()
                is Response.Loading -> Unit
            }
        }
    }

    /**
     * Runs a status change in the activity's lifecycle scope, so it is cancelled when the activity
     * is destroyed; its emitted values and any error are dropped.
     */
    private fun run(flow: Flow<Boolean>) {
        lifecycleScope.launch { flow.catch { }.collect { } }
    }

    private fun show(consentable: Consentable) {
        val core = AppConsentUIManager.appConsentCore
        val headers = HeaderAdapter(consentable)
        // Rows appear in adapter order: the description header, the vendor header, the VendorLIT
        // header, then one row per vendor.
        binding.recyclerConsentableDetail.adapter = ConcatAdapter(
            headers.DescriptionHeaderAdapter(),
            headers.VendorHeaderAdapter(object : SwitchViewListener {
                override fun onSwitchChanged(status: ConsentStatus) = run(core.setConsentableStatus(consentable.id, status))
            }),
            headers.VendorLITHeaderAdapter(object : RejectButtonView.RejectButtonListener {
                // isRejected true gives setConsentableStatus(id, DISALLOWED, true) and false gives
                // ALLOWED with the same third argument.
                override fun onClick(isRejected: Boolean) = run(core.setConsentableStatus(
                    consentable.id, if (isRejected) ConsentStatus.DISALLOWED else ConsentStatus.ALLOWED, true))
            }),
            VendorAdapter(consentable.vendors)
        )
    }

    private inner class VendorHolder(val binding: ItemConsentableDetailVendorBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class VendorAdapter(private val vendors: List<Vendor>) : RecyclerView.Adapter<VendorHolder>() {
        /**
         * Every vendor row shares one view type, the row layout's resource id.
         */
        override fun getItemViewType(position: Int) = R.layout.item_consentable_detail_vendor

        override fun getItemCount() = vendors.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VendorHolder(ItemConsentableDetailVendorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: VendorHolder, position: Int) {
            val vendor = vendors[position]
            val theme = AppConsentUIManager.theme
            holder.binding.textVendorName.text = vendor.name
            holder.binding.textVendorName.setTextColor(theme.textColor)
            holder.binding.textPolicy.text = vendor.policyUrl
            // The listener is set again on each bind, so a recycled row opens the vendor now at
            // its position.
            holder.binding.root.setOnClickListener {
                startActivity(VendorDetailActivity.getStartIntent(this@ConsentableDetailActivity, vendor.id))
            }
        }
    }

    companion object {
        private const val EXTRA_ID = "consentable_id"

        /**
         * Puts the consentable id under the key that onCreate reads.
         */
        fun getStartIntent(context: Context, consentableId: Int): Intent =
            Intent(context, ConsentableDetailActivity::class.java).putExtra(EXTRA_ID, consentableId)
    }
}
