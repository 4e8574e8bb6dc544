package com.fenmelio.appconsent.ui.ui.notice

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
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.ui.AppConsentTheme
import com.fenmelio.appconsent.ui.AppConsentUIManager
import com.fenmelio.appconsent.ui.databinding.ActivityNoticeBinding
import com.fenmelio.appconsent.ui.databinding.CardCopyrightBinding
import com.fenmelio.appconsent.ui.databinding.CardFooterBinding
import com.fenmelio.appconsent.ui.databinding.CardHeaderConfigurationBinding
import com.fenmelio.appconsent.ui.databinding.CardMandatoryBinding
import com.fenmelio.appconsent.ui.databinding.ItemConsentableDetailVendorHeaderBinding
import com.fenmelio.appconsent.ui.listener.SwitchViewListener
import com.fenmelio.appconsent.ui.model.ConsentableViewType
import com.fenmelio.appconsent.ui.ui.consentable.detail.ConsentableDetailActivity
import com.fenmelio.appconsent.ui.ui.consentable.mandatory.MandatoryActivity
import com.fenmelio.appconsent.ui.ui.finish.FinishActivity
import com.fenmelio.appconsent.ui.ui.vendor.detail.VendorDetailActivity
import com.fenmelio.appconsent.ui.util.getCopyrights
import com.fenmelio.appconsent.ui.view.NoticeBannerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The user's choices one purpose at a time: a switch a purpose, the purposes the user can't
 * refuse, accept or refuse all, and the banner's save and partners buttons.
 */
class NoticeActivity : AppCompatActivity(), NoticeBannerView.OnClickButtonListener {

    private lateinit var binding: ActivityNoticeBinding
    private val core: AppConsentCore by lazy { AppConsentUIManager.appConsentCore }
    private val theme: AppConsentTheme by lazy { AppConsentUIManager.theme }
    private val adapter = RowAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.layoutConsentActionBanner.setOnClickButtonListener(this)
        binding.layoutConsentActionBanner.updateBannerUI()
        binding.recyclerConsentable.layoutManager = LinearLayoutManager(this)
        binding.recyclerConsentable.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        val consentables = core.consentablesInCache
        val choices = consentables.filter { it.type in CHOOSABLE && it.bannerType == BannerType.NONE }
        val rows = mutableListOf<Any>(ConsentableViewType.HEADER)
        rows.addAll(choices)
        if (consentables.any { it.type == ConsentableType.SPECIAL_PURPOSE }) rows.add(ConsentableType.SPECIAL_PURPOSE)
        if (consentables.any { it.type == ConsentableType.FEATURE }) rows.add(ConsentableType.FEATURE)
        rows.add(ConsentableViewType.FOOTER)
        rows.add(ConsentableViewType.COPYRIGHT)
        adapter.rows = rows
        adapter.notifyDataSetChanged()
        binding.layoutConsentActionBanner.updateConsentableCounter(
            "${choices.count { it.status != ConsentStatus.PENDING }}/${choices.size}")
    }

    private fun run(flow: Flow<Boolean>, then: () -> Unit) {
        lifecycleScope.launch { flow.catch { }.collect { then() } }
    }

    private fun saveAndFinish(flow: Flow<Boolean>) = run(flow) {
        startActivity(Intent(this, FinishActivity::class.java))
        finish()
    }

    override fun onClickSaveButton() = saveAndFinish(core.saveConsents())

    override fun onClickDisplayByVendor() {
        startActivity(Intent(this, VendorDetailActivity::class.java))
    }

    private fun name(consentable: Consentable): String? =
        consentable.name[Locale.getDefault().language] ?: consentable.name.values.firstOrNull()

    private inner class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class RowAdapter : RecyclerView.Adapter<Holder>() {
        var rows: List<Any> = emptyList()

        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int): Int = when (val row = rows[position]) {
            is Consentable -> ConsentableViewType.PURPOSE.id
            is ConsentableType -> ConsentableViewType.LABEL.id
            else -> (row as ConsentableViewType).id
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            return Holder(when (ConsentableViewType.valueOf(viewType)) {
                ConsentableViewType.HEADER -> CardHeaderConfigurationBinding.inflate(inflater, parent, false)
                ConsentableViewType.PURPOSE -> ItemConsentableDetailVendorHeaderBinding.inflate(inflater, parent, false)
                ConsentableViewType.LABEL -> CardMandatoryBinding.inflate(inflater, parent, false)
                ConsentableViewType.FOOTER -> CardFooterBinding.inflate(inflater, parent, false)
                else -> CardCopyrightBinding.inflate(inflater, parent, false)
            })
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            when (val b = holder.binding) {
                is CardHeaderConfigurationBinding -> {
                    b.configHeaderTitle.text = theme.noticeActionBarTitle
                    b.configHeaderDescription.text = theme.noticeChoice
                    b.configHeaderTitle.setTextColor(theme.textColor)
                    b.configHeaderDescription.setTextColor(theme.textColor)
                    b.configCloseHeader.setOnClickListener { finish() }
                }
                is ItemConsentableDetailVendorHeaderBinding -> {
                    val consentable = rows[position] as Consentable
                    b.textVendorHeader.text = name(consentable)
                    b.textVendorHeader.setTextColor(theme.textColor)
                    b.textVendorHeader.setOnClickListener {
                        startActivity(ConsentableDetailActivity.getStartIntent(this@NoticeActivity, consentable.id))
                    }
                    b.switchVendorHeader.setStatus(consentable.status, false)
                    b.switchVendorHeader.setSwitchListener(object : SwitchViewListener {
                        override fun onSwitchChanged(status: ConsentStatus) {
                            run(core.setConsentableStatus(consentable.id, status)) { refresh() }
                        }
                    })
                }
                is CardMandatoryBinding -> {
                    val type = rows[position] as ConsentableType
                    b.textMandatory.text = if (type == ConsentableType.FEATURE) theme.buttonSeeMandatoryFeature else theme.buttonSeeMandatoryPurpose
                    b.textMandatory.setTextColor(theme.textColor)
                    b.root.setOnClickListener { startActivity(MandatoryActivity.getStartIntent(this@NoticeActivity, type)) }
                }
                is CardFooterBinding -> {
                    b.acceptAll.text = theme.buttonAcceptAllText
                    b.refuseAll.text = theme.buttonDenyAllText
                    b.acceptAll.setOnClickListener { saveAndFinish(core.acceptAll().flatMapConcat { core.saveConsents() }) }
                    b.refuseAll.setOnClickListener { saveAndFinish(core.refuseAll().flatMapConcat { core.saveConsents() }) }
                }
                is CardCopyrightBinding -> {
                    b.cardCopyrightText.text = getCopyrights()
                    b.cardCopyrightText.setTextColor(theme.copyrightColor)
                }
            }
        }
    }

    private companion object {
        val CHOOSABLE = setOf(ConsentableType.PURPOSE, ConsentableType.SPECIAL_FEATURE, ConsentableType.EXTRA_PURPOSE)
    }
}
