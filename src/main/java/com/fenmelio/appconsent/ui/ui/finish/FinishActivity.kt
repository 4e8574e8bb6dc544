package com.fenmelio.appconsent.ui.ui.finish

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenmelio.appconsent.ui.AppConsentUIManager
import com.fenmelio.appconsent.ui.R
import com.fenmelio.appconsent.ui.databinding.ActivityFinishBinding
import com.fenmelio.appconsent.ui.util.getCopyrights

/**
 * Last page of the notice: the choices are saved.
 */
class FinishActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFinishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val theme = AppConsentUIManager.theme
        binding.textCongrats.text = theme.finishTitleText
        binding.textSubtitle.text = theme.finishSubtitleText
        binding.textDescription.text = theme.finishDescriptionText
        listOf(binding.textCongrats, binding.textSubtitle, binding.textDescription).forEach { it.setTextColor(theme.textColor) }
        binding.imageSuccess.setImageResource(R.drawable.appconsent_ic_allow)
        binding.textCopyright.text = getCopyrights()
        binding.textCopyright.setTextColor(theme.copyrightColor)
        binding.buttonClose.text = theme.buttonClose
        binding.buttonClose.setOnClickListener { finish() }
    }
}
