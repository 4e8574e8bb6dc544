package com.fenmelio.appconsent.ui.ui.geolocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.core.model.BannerType
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.ui.AppConsentUIManager
import com.fenmelio.appconsent.ui.databinding.ActivityGeolocationBinding
import com.fenmelio.appconsent.ui.databinding.ItemConsentableDetailVendorHeaderBinding
import com.fenmelio.appconsent.ui.databinding.ItemGeolocationHeaderBinding
import com.fenmelio.appconsent.ui.listener.SwitchViewListener
import com.fenmelio.appconsent.ui.view.GeolocationBannerView
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The geolocation notice: the purposes that use the device's location, each with a switch, and
 * accept, refuse or save in the banner.
 */
class GeolocationActivity : AppCompatActivity(), GeolocationBannerView.OnClickGeolocButtonListener {

    private lateinit var binding: ActivityGeolocationBinding
    private val core: AppConsentCore by lazy { AppConsentUIManager.appConsentCore }
    private val adapter = RowAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeolocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setBackgroundColor(AppConsentUIManager.theme.geoNoticeBackgroundColor)
        binding.geolocationBanner.setOnClickButtonListener(this)
        binding.recyclerGeolocation.layoutManager = LinearLayoutManager(this)
        binding.recyclerGeolocation.adapter = adapter
        lifecycleScope.launch {
            core.getNotice(intent.getBooleanExtra(EXTRA_FORCE, false)).catch { finish() }.collect { refresh() }
        }
    }

    private fun geoPurposes(): List<Consentable> = core.consentablesInCache.filter { it.bannerType != BannerType.NONE }

    private fun refresh() {
        val purposes = geoPurposes()
        adapter.rows = listOf<Consentable?>(null) + purposes
        adapter.notifyDataSetChanged()
        binding.geolocationBanner.setGeoPurposes(purposes)
    }

    private fun setAllAndSave(status: ConsentStatus) {
        lifecycleScope.launch {
            geoPurposes().asFlow()
                .flatMapConcat { core.setConsentableStatus(it.id, status) }
                .catch { }
                .collect { }
            onClickSave()
        }
    }

    override fun onClickAccept() = setAllAndSave(ConsentStatus.ALLOWED)

    override fun onClickDeny() = setAllAndSave(ConsentStatus.DISALLOWED)

    override fun onClickSave() {
        lifecycleScope.launch { core.saveConsents().catch { }.collect { finish() } }
    }

    private inner class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class RowAdapter : RecyclerView.Adapter<Holder>() {
        var rows: List<Consentable?> = emptyList()

        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) = if (rows[position] == null) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            return Holder(if (viewType == 0) ItemGeolocationHeaderBinding.inflate(inflater, parent, false)
            else ItemConsentableDetailVendorHeaderBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val theme = AppConsentUIManager.theme
            when (val b = holder.binding) {
                is ItemGeolocationHeaderBinding -> {
                    b.textQuestion.text = theme.introductionTitleText
                    b.textMessage.text = theme.noticeLabelOtherUsageText
                }
                is ItemConsentableDetailVendorHeaderBinding -> {
                    val consentable = rows[position]!!
                    b.textVendorHeader.text = consentable.name[Locale.getDefault().language] ?: consentable.name.values.firstOrNull()
                    b.textVendorHeader.setTextColor(theme.textColor)
                    b.switchVendorHeader.setStatus(consentable.status, false)
                    b.switchVendorHeader.setSwitchListener(object : SwitchViewListener {
                        override fun onSwitchChanged(status: ConsentStatus) {
                            lifecycleScope.launch { core.setConsentableStatus(consentable.id, status).catch { }.collect { refresh() } }
                        }
                    })
                }
            }
        }
    }

    companion object {
        private const val EXTRA_FORCE = "force"

        fun getStartIntent(context: Context, force: Boolean): Intent =
            Intent(context, GeolocationActivity::class.java)
                .putExtra(EXTRA_FORCE, force)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
