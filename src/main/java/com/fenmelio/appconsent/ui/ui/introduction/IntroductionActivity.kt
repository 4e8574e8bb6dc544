package com.fenmelio.appconsent.ui.ui.introduction

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.fenmelio.appconsent.ui.AppConsentTheme
import com.fenmelio.appconsent.ui.AppConsentUIManager
import com.fenmelio.appconsent.ui.databinding.ActivityIntroductionBinding
import com.fenmelio.appconsent.ui.di.UIInjector
import com.fenmelio.appconsent.ui.model.Response
import com.fenmelio.appconsent.ui.ui.finish.FinishActivity
import com.fenmelio.appconsent.ui.ui.notice.NoticeActivity
import com.fenmelio.appconsent.ui.util.getCopyrights
import com.fenmelio.appconsent.ui.util.initButton
import com.fenmelio.appconsent.ui.util.setButtonValues
import com.fenmelio.appconsent.ui.util.dpToPx
import com.fenmelio.appconsent.ui.util.underline

/**
 * The notice's first page: what the data is used for, and accept all, refuse all or choose.
 */
class IntroductionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIntroductionBinding
    private val theme: AppConsentTheme by lazy { AppConsentUIManager.theme }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroductionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val viewModel = ViewModelProvider(this, UIInjector.viewModelFactory)[IntroductionViewModel::class.java]

        binding.intLayout.setBackgroundColor(theme.onboardingBackgroundColor)
        binding.textTitle.text = theme.introductionTitleText
        binding.textIntroduction.text = theme.introductionText
        binding.intOnboardingConclusion.text = theme.introductionConclusionText
        binding.intOnboardingDetails.visibility = View.GONE
        binding.intDisplayDetailsSwitchText.text = theme.introductionDetailsText
        binding.introCopyright.text = getCopyrights()
        binding.introCopyright.setTextColor(theme.copyrightColor)
        listOf(binding.textTitle, binding.textIntroduction, binding.intOnboardingConclusion, binding.intDisplayDetailsSwitchText)
            .forEach { it.setTextColor(theme.textColor) }
        listOf(binding.intDisplayDetailsSwitch, binding.intDisplayDetailsSwitchText).forEach { view ->
            view.setOnClickListener {
                binding.intOnboardingDetails.text = theme.noticeLabelDataCollectionText
                binding.intOnboardingDetails.visibility =
                    if (binding.intOnboardingDetails.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

        val padding = 16f.dpToPx(this)
        binding.introductionBtn0.setButtonValues(theme.buttonAcceptAllText) { viewModel.acceptAll() }
        binding.introductionBtn1.setButtonValues(theme.buttonDenyAllText) { viewModel.refuseAll() }
        binding.introductionBtn2.setButtonValues(theme.buttonConfigureText) {
            startActivity(Intent(this, NoticeActivity::class.java))
            finish()
        }
        listOf(binding.introductionBtn0, binding.introductionBtn1, binding.introductionBtn2).forEach {
            it.initButton(theme.buttonTextColor, theme.buttonBorderColor, theme.buttonBackgroundColor, padding)
        }
        binding.introductionBtn3.visibility = View.GONE
        binding.buttonContinueWithoutAccepting.apply {
            text = theme.buttonContinueWithoutAcceptingText
            underline()
            setOnClickListener { viewModel.refuseAll() }
        }

        viewModel.acceptAll.observe(this) { onSaved(it) }
        viewModel.refuseAll.observe(this) { onSaved(it) }
    }

    private fun onSaved(response: Response<Boolean>) {
        when (response) {
            is Response.Success -> {
                startActivity(Intent(this, FinishActivity::class.java))
                finish()
            }
            is Response.Error -> finish()
            is Response.Loading -> Unit
        }
    }
}
