/*
 * Shows a given HTML string in a full-screen dialog's WebView with JavaScript enabled. Every
 * navigation the page attempts is intercepted and handed to handleLink, which closes the dialog
 * first. It then logs a click event tagged with practice or round and the hole number, and routes
 * the link. The three constructor fields are used only to load the content and to label that
 * event.
 */
package sxs.activities.home;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.threading.SxsThreadHelper;

/**
 * The in-house HTML ad shown for a hole (hole 0 is the home screen). A tapped link closes the ad:
 * app://upgrade opens the upgrade screen, app://STATE loads that state, any other link opens in the
 * browser. The close button dismisses it.
 */
public class PopupAdDialog extends Dialog {
    private final String htmlContent;
    private final boolean isOnPractice;
    private final int holeNumber;

    public PopupAdDialog(@NonNull Context context, String htmlContent, boolean isOnPractice, int holeNumber) {
        super(context, R.style.fullScreenTheme);
        this.htmlContent = htmlContent;
        this.isOnPractice = isOnPractice;
        this.holeNumber = holeNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_popup_ad);

        WebView wvPopupAd = findViewById(R.id.wvPopupAd);
        wvPopupAd.getSettings().setJavaScriptEnabled(true);
        wvPopupAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the WebView from loading any link itself, so any
                // navigation, even one started by the page's own script, closes the ad.
                handleLink(request.getUrl());
                return true;
            }
        });
        // With a null base URL the page has no origin of its own, and its links go through
        // shouldOverrideUrlLoading above.
        wvPopupAd.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());

        SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_POPUP_AD);
    }

    private void handleLink(final Uri url) {
        dismiss();
        SxsThreadHelper.startPromptThread(() -> {
            try {
                // For example, hole 3 in a round logs the category "Round" with the label "Hole
                // 3".
                SxsAnalyticsHelper.logEvent(isOnPractice ? "Practice" : "Round",
                        SxsAnalyticsHelper.AnalyticsConstants.ACTION_POPUP_AD_CLICK, "Hole " + holeNumber);
                SxsApplication app = SxsApplication.getInstance();
                if ("app".equalsIgnoreCase(url.getScheme())) {
                    if ("upgrade".equalsIgnoreCase(url.getHost())) {
                        app.goToUpgrade(app.getSxsNavigationActivity());
                    } else {
                        app.getSxsNavigationActivity().loadLoggedInState(url.getHost());
                    }
                } else {
                    SxsCommandHelper.openWebBrowser(url, null, null);
                }
            } catch (Throwable ex) {
                SxsErrorHelper.handleError(ex);
            }
        });
    }
}
