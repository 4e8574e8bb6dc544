package com.fenmelio.appconsent.ui.ui.load

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fenmelio.appconsent.ui.AppConsentUIManager
import com.fenmelio.appconsent.ui.databinding.ActivityLoadBinding
import com.fenmelio.appconsent.ui.ui.introduction.IntroductionActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * First screen of the notice: loads the remote theme and the notice, then shows the
 * introduction. Without a notice there is nothing to show, and it closes.
 */
class LoadActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityLoadBinding.inflate(layoutInflater).root)
        val core = AppConsentUIManager.appConsentCore
        val force = intent.getBooleanExtra(EXTRA_FORCE, false)
        lifecycleScope.launch {
            core.getRemoteThemeFromServer(true)
                .catch { }
                .collect { remoteTheme -> remoteTheme?.let { AppConsentUIManager.theme.loadRemoteTheme(it, this@LoadActivity) } }
            core.getNotice(force)
                .catch { finish() }
                .collect {
                    startActivity(Intent(this@LoadActivity, IntroductionActivity::class.java))
                    finish()
                }
        }
    }

    companion object {
        private const val EXTRA_FORCE = "force"

        fun getStartIntent(context: Context, force: Boolean): Intent =
            Intent(context, LoadActivity::class.java)
                .putExtra(EXTRA_FORCE, force)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
