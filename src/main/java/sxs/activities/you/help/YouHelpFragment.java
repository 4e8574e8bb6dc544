/*
 * Shows a help page inside a WebView and sends every link the page asks to open to a Custom Tab
 * instead of the WebView. onCreate settles the page address in the url field, taking saved state
 * first, then the URL_ARG argument from newInstance, then a fixed default. onCreateView binds the
 * views, installs a WebViewClient and calls render, which hides the WebView behind a progress bar
 * and starts the load on the main thread. The client shows the page again once an image, style or
 * script resource loads or the page finishes. The back and contact buttons share one click
 * handler.
 */
package sxs.activities.you.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.threading.SxsThreadHelper;

public class YouHelpFragment extends SxsFragment {
    /**
     * Bundle key used both for newInstance's arguments and for the saved instance state, so
     * onCreate reads the address from either source with the same key.
     */
    public final static String URL_ARG = "URL_ARG";
    private Unbinder _unbinder;
    /**
     * Address loaded into the WebView; onCreate sets it before onCreateView calls render, and
     * onSaveInstanceState writes it out again.
     */
    private String url = "";

    @BindView(R.id.wvHelpScout)
    WebView wvHelpScout;
    @BindView(R.id.ivHelpScoutLoading)
    ProgressBar ivHelpScoutLoading;
    /**
     * Opens the requested address in a Custom Tab with a dark green toolbar and the page title
     * shown. It is only reached from shouldOverrideUrlLoading, so such links never load inside the
     * WebView.
     */
    private void handleWebLink(WebResourceRequest webResourceRequest) {

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // getActivity() is called when the runnable runs, so a detached
                        // fragment fails inside the try and the error goes to the handler instead
                        // of crashing.
                        CustomTabsIntent intent = new CustomTabsIntent.Builder().setToolbarColor(getActivity().getColor(R.color.green_dark)).setShowTitle(true).build();
                        intent.launchUrl(getActivity(), webResourceRequest.getUrl());
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }
            };
            SxsThreadHelper.startPromptThread(runnable);
    }

    /**
     * Puts the address in the arguments bundle rather than a field, because the framework restores
     * arguments when it recreates a fragment; onCreate reads it back under URL_ARG.
     */
    public static YouHelpFragment newInstance(String url){
        YouHelpFragment youHelpFragment = new YouHelpFragment();
        Bundle args = new Bundle();
        args.putString(URL_ARG, url);
        youHelpFragment.setArguments(args);
        return youHelpFragment;
    }


    /**
     * Posts the load to the main thread, where WebView calls must run. The null check skips the
     * work when onDestroyView has already unbound the views before the runnable runs.
     */
    private void render() throws Throwable {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if(wvHelpScout == null) {
                    return;
                }
                try {
                    // The spinner shows and the WebView stays hidden until the client's
                    // onLoadResource or onPageFinished callbacks reverse these two settings.
                    ivHelpScoutLoading.setVisibility(View.VISIBLE);
                    wvHelpScout.setVisibility(View.GONE);
                    // JavaScript is enabled before loadUrl so the page's scripts run on the first
                    // load.
                    wvHelpScout.getSettings().setJavaScriptEnabled(true);
                    wvHelpScout.loadUrl(url);
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        };
        SxsThreadHelper.startOnMainThread(runnable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only when neither saved state nor the arguments supply an address.
        url = "https://help.example/?webview=true";

        //Restore the state after fragment was killed by android system
        if(savedInstanceState != null) {
            url = savedInstanceState.getString(URL_ARG);
        }else{
        //Normal flow
            Bundle args = getArguments();
            // If the arguments lack the key, the default set above stays in place.
            if(args != null && args.containsKey(URL_ARG)) {
                url = args.getString(URL_ARG);
            }
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Records this screen under the subscriber-benefits analytics constant off the
                    // calling thread; any error goes to the error helper and does not affect
                    // creation.
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_SUBSCRIBER_BENEFITS);
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        };
        SxsThreadHelper.startPromptThread(runnable);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_you_help, container, false);

        try {
            // Binding must come before setWebViewClient and render, which both use wvHelpScout. If
            // binding throws, the catch below still returns the inflated view, but no page is
            // loaded.
            _unbinder = ButterKnife.bind(this, view);

            wvHelpScout.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);

                    //Check resource is jpg or css or js or png
                    if (url == null) {
                        return;
                    }

                    try {
                        // The test is a substring match, so an address ending in .json also counts
                        // because it contains .js. The first match reveals the page before
                        // onPageFinished fires.
                        if (url.contains(".jpg") || url.contains(".css") || url.contains(".js") || url.contains(".png")) {
                            SxsThreadHelper.startOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The visibility check makes the reveal happen once; later
                                        // resources and onPageFinished return straight away. The
                                        // null check covers callbacks that arrive after unbind.
                                        if (wvHelpScout == null || wvHelpScout.getVisibility() == View.VISIBLE) {
                                            return;
                                        }
                                        wvHelpScout.setVisibility(View.VISIBLE);
                                        ivHelpScoutLoading.setVisibility(View.GONE);
                                    } catch (Throwable throwable) {
                                        SxsErrorHelper.handleError(throwable);
                                    }
                                }
                            });
                        }
                    } catch (Throwable throwable) {
                        SxsErrorHelper.handleError(throwable);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Fallback for pages that load no matching resource. It does
                                // nothing when onLoadResource has already shown the WebView.
                                if (wvHelpScout == null || wvHelpScout.getVisibility() == View.VISIBLE) {
                                    return;
                                }
                                wvHelpScout.setVisibility(View.VISIBLE);
                                ivHelpScoutLoading.setVisibility(View.GONE);
                            } catch (Throwable throwable) {
                                SxsErrorHelper.handleError(throwable);
                            }
                        }
                    });

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    handleWebLink(request);
                    // Returning true stops the WebView from loading the link itself, so navigation
                    // from the page always goes through handleWebLink.
                    return true;
                }
            });

            render();

        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // _unbinder stays null when binding threw in onCreateView. Unbinding clears the view
            // fields, which is what the null checks in the posted runnables look for.
            if(_unbinder != null) {
                _unbinder.unbind();
            }
        } catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One handler serves both buttons and branches on the clicked view's id; an unknown id does
     * nothing.
     */
    @OnClick({R.id.backBtn, R.id.contactUsBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SxsApplication sxsApplication = SxsApplication.getInstance();
                    // Navigation goes through the activity held by the application singleton, not
                    // through this fragment's host.
                    SxsNavigationActivity sxsNavigationActivity = sxsApplication.getSxsNavigationActivity();

                    switch (view.getId()) {
                        case R.id.backBtn:
                            sxsNavigationActivity.finishFragment();
                            break;
                        case R.id.contactUsBtn:
                            sxsApplication.composeSupportMail();
                            break;
                        default:
                            break;
                    }
                } catch (Throwable throwable) {
                    SxsErrorHelper.handleError(throwable);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saving url lets onCreate restore the address that was showing instead of reading the
        // arguments again.
        outState.putString(URL_ARG, url);
        super.onSaveInstanceState(outState);
    }
}
