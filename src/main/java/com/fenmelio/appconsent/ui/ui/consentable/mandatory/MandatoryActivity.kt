package com.fenmelio.appconsent.ui.ui.consentable.mandatory

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.ui.AppConsentUIManager
import com.fenmelio.appconsent.ui.R
import com.fenmelio.appconsent.ui.databinding.ActivityMandatoryBinding
import com.fenmelio.appconsent.ui.databinding.CardLabelBinding
import java.util.Locale

/**
 * What MandatoryAdapter reads the theme from.
 */
internal val appConsentUi get() = AppConsentUIManager

/**
 * The special purposes or the features: used by every partner, the user can't refuse them.
 */
class MandatoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMandatoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val type = ConsentableType.valueOf(intent.getStringExtra(EXTRA_TYPE) ?: ConsentableType.SPECIAL_PURPOSE.name)
        val consentables = AppConsentUIManager.appConsentCore.consentablesInCache.filter { it.type == type }
        val adapter = MandatoryAdapter(type)
        binding.recyclerMandatoryConsentables.layoutManager = LinearLayoutManager(this)
        binding.recyclerMandatoryConsentables.adapter = ConcatAdapter(
            adapter.DescriptionHeaderAdapter(), adapter.ConsentableMandatoryHeaderAdapter(), LabelAdapter(consentables)
        )
    }

    private class LabelHolder(val binding: CardLabelBinding) : RecyclerView.ViewHolder(binding.root)

    private class LabelAdapter(private val consentables: List<Consentable>) : RecyclerView.Adapter<LabelHolder>() {
        override fun getItemViewType(position: Int) = R.layout.card_label

        override fun getItemCount() = consentables.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LabelHolder(CardLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: LabelHolder, position: Int) {
            val name = consentables[position].name
            holder.binding.cardLabelText.text = name[Locale.getDefault().language] ?: name.values.firstOrNull()
            holder.binding.cardLabelText.setTextColor(AppConsentUIManager.theme.textColor)
        }
    }

    companion object {
        private const val EXTRA_TYPE = "type"

        fun getStartIntent(context: Context, type: ConsentableType): Intent =
            Intent(context, MandatoryActivity::class.java).putExtra(EXTRA_TYPE, type.name)
    }
}
