/*
 * Hosts the upgrade page. Two streams run side by side for the view's life: the ViewModel's action
 * LiveData, which drives page loads, the progress view and error dialogs, and the web view's
 * events flow, which starts purchases, clears the cache, opens links or closes the screen. Both
 * streams can end in close(), which posts the fragment result before removing the fragment.
 */
package aq

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import account.AccountRepository
import actions.Action
import c9.ApplicationComponent
import cache.CacheCleaner
import com.galtelio.scenes.user.subscription.upgrade.UpgradeSubscriptionViewModel
import com.galtelio.scenes.user.subscription.upgrade.view.UpgradeWebView
import com.zenrotor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import payments.Billing
import vc.DataCenterInitializer
import yq.SceneInitializer

/**
 * The upgrade screen over the main activity: the upgrade page in an UpgradeWebView, run by
 * UpgradeSubscriptionViewModel. Closing it gives the fragment result "UpgradeSubscriptionFragment"
 * that MainActivity listens for.
 */
class UpgradeSubscriptionFragment : Fragment(R.layout.upgrade_subscription_fragment) {

    /**
     * A factory keyed by class builds the ViewModel on first use. The web view's base URL is
     * therefore read only at that moment, and the same instance is reused after that.
     */
    private val viewModel: UpgradeSubscriptionViewModel by viewModels {
        ApplicationComponent.viewModelFactory(
            mapOf(UpgradeSubscriptionViewModel::class.java to {
                UpgradeSubscriptionViewModel(
                    Dispatchers.IO, AccountRepository(), DataCenterInitializer.provider.webViewBaseUrl(),
                    CacheCleaner(), Billing(), SceneInitializer()
                )
            })
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webView = view.findViewById<UpgradeWebView>(R.id.upgradeWebView)!!
        val progress = view.findViewById<View>(R.id.upgradeProgress)!!

        viewModel.action.observe(viewLifecycleOwner) { action ->
            when (action) {
                is Action.Navigate -> viewLifecycleOwner.lifecycleScope.launch {
                    webView.resolveUpgradeUrl(action.url).onFailure { showError(getString(R.string.galtelio_error_title), it.message.orEmpty(), close = false) }
                    progress.visibility = View.GONE
                }
                is Action.ShowLoading -> progress.visibility = View.VISIBLE
                is Action.Close -> close()
                is Action.ShowError -> {
                    progress.visibility = View.GONE
                    showError(action.title, action.message, action.close, action.cancelable)
                }
            }
        }

        // Collection lasts only as long as the view's lifecycle, so events after the view is
        // destroyed are not handled.
        viewLifecycleOwner.lifecycleScope.launch {
            webView.events.collect { event ->
                when (event) {
                    UpgradeWebView.UpgradeEvent.WebViewReady -> progress.visibility = View.GONE
                    UpgradeWebView.UpgradeEvent.CloseWebView -> close()
                    UpgradeWebView.UpgradeEvent.PurchaseComplete -> viewModel.clearCache()
                    is UpgradeWebView.UpgradeEvent.MakeSubscription -> viewModel.purchaseProduct(requireActivity(), event.productId)
                    is UpgradeWebView.UpgradeEvent.OpenStore -> open(event.url ?: SUBSCRIPTIONS_URL)
                    is UpgradeWebView.UpgradeEvent.OpenUrl -> open(event.url)
                    is UpgradeWebView.UpgradeEvent.HandleError -> {
                        val error = event.error
                        // An Unknown error shows its own text; any other kind shows its toString.
                        showError(getString(R.string.galtelio_error_title), (error as? UpgradeWebView.UpgradeError.Unknown)?.messageText ?: error.toString(), close = false)
                    }
                }
            }
        }
    }

    /**
     * The screen closes only when OK is pressed and close is true. Dismissing a cancelable dialog
     * with back or an outside tap leaves the screen open.
     */
    private fun showError(title: String, message: String, close: Boolean, cancelable: Boolean = true) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> if (close) close() }
            .show()
    }

    private fun open(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    private fun close() {
        // The result carries an empty bundle, so a listener learns only that the screen closed.
        parentFragmentManager.setFragmentResult(TAG, bundleOf())
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private companion object {
        const val TAG = "UpgradeSubscriptionFragment"
        const val SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions"
    }
}
