/*
 * Runs the app's home screen: it shows a "today's tip" card, a web-based clubhouse feed, an
 * upgrade button, a notification badge and a tab bar. onCreate starts the ad and analytics work
 * and the consent-notice check, and onCreateView binds the views, sets up the WebView and calls
 * load() on a background thread. load() resets the screen to its loading state and fetches the tip
 * feed, whose callback stores the tip model that the tip tap needs. setData takes main-feed JSON,
 * caches categories and faculty, and calls goToInstruction, which builds a video list starting
 * with the tip and opens VideoDetailActivity. View changes go through
 * SxsThreadHelper.startOnMainThread, and the other work goes through startPromptThread.
 */
package sxs.activities.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.fenmelio.appconsent.core.AppConsentError;
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener;
import com.fenmelio.appconsent.core.listener.AppConsentUpdateCallback;
import com.fenmelio.appconsent.ui.AppConsentTheme;
import com.fenmelio.appconsent.ui.AppConsentUI;
import com.zenrotor.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.drillslessons.VideoDetailActivity;
import galtelio.models.FilteredVideosModel;
import galtelio.models.InstructionCategoriesBean;
import galtelio.models.MainFeedModel;
import galtelio.models.MasterFacultyBean;
import galtelio.models.VideosBean;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;
import galtelio.network.interactors.HomeFragmentInteractor;
import galtelio.network.response.feedcategory.FeedItemData;

import sxs.activities.PreInterstitialFragment;
import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.search.FindAndPlayFragment;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SuHomeScreenTipModel;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

public class HomeFragment extends SxsFragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Created in onCreate and used again in onStop, so it is a field that both lifecycle methods
     * can reach.
     */
    private AppConsentUI appConsentUI;
    /**
     * Kept so that onStop can remove the same listener object that onCreate registered.
     */
    private AppConsentNoticeListener appConsentNoticeListener;
    /**
     * Set by load()'s feed success callback, and reset to null when the feed delivers null. The
     * tip tap returns early while this is null, and goToInstruction reads getTodaysTip() from it
     * without a null check.
     */
    private SuHomeScreenTipModel _suHomeScreenTipModel;
    /**
     * The handle returned by ButterKnife.bind in onCreateView, and released in onDestroyView.
     */
    private Unbinder _unbinder;
    /**
     * Starts as an empty list and is replaced by setData with the parsed feed's master faculty.
     * setData also stores it in Hawk.
     */
    List<MasterFacultyBean> masterFaculty = new ArrayList<>();

    /**
     * Built in onCreateView with this fragment. The tip tap calls getMainPageData on it.
     */
    HomeFragmentInteractor interactor;
    /**
     * Replaced by setData with the parsed instruction categories, which it also stores in Hawk
     * under "CATEGORIES_DATA".
     */
    List<InstructionCategoriesBean> instructionCategories = new ArrayList<>();

    /**
     * These view fields are injected by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView. Callbacks that can arrive later therefore check some of them for
     * null before use.
     */
    @BindView(R.id.parentPanel)
    RelativeLayout parentPanel;

    @BindView(R.id.btnUpgrade)
    TextView btnUpgrade;

    @BindView(R.id.tvTodayTipDate)
    TextView tvTodayTipDate;

    @BindView(R.id.tvTodayTipTitle)
    TextView tvTodayTipTitle;

    @BindView(R.id.ivTodayTip)
    ImageView ivTodayTip;

    @BindView(R.id.ivPlayButton)
    ImageView ivPlayButton;

    /**
     * Placeholder that stays visible while the tip is loading. load() shows it and the feed
     * callback hides it.
     */
    @BindView(R.id.slTodayTip)
    ShimmerLayout slTodayTip;

    /**
     * Loading image that covers the clubhouse feed until the WebView client swaps it for
     * wvClubhouse.
     */
    @BindView(R.id.ivClubhouseLoading)
    ImageView ivClubhouseLoading;

    @BindView(R.id.wvClubhouse)
    WebView wvClubhouse;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    @BindView(R.id.galteLioImage)
    ImageView galteLioImage;
    @BindView(R.id.galteLioText)
    TextView galteLioText;

    @BindView(R.id.ivClubhouseLogo)
    ImageView ivClubhouseLogo;

    @BindView(R.id.galteLioLayout)
    RelativeLayout galteLioLayout;

    @BindView(R.id.homeImage)
    ImageView homeImage;
    @BindView(R.id.homeText)
    TextView homeText;

    @BindView(R.id.homeLayout)
    LinearLayout homeLayout;

    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseText)
    TextView courseText;

    @BindView(R.id.courseLayout)
    LinearLayout courseLayout;

    @BindView(R.id.youImage)
    ImageView youImage;
    @BindView(R.id.youText)
    TextView youText;

    @BindView(R.id.youLayout)
    LinearLayout youLayout;

    @BindView(R.id.findAndPlayLayout)
    LinearLayout findAndPlayLayout;

    /**
     * Badge showing the notification count. onCreateView hides it when the count is not positive.
     */
    @BindView(R.id.tvNotificationCount)
    TextView tvNotificationCount;

    /**
     * Android recreates fragments through a public no-argument constructor, so one must exist.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the popup ad, the white banner background and the screen tracking through
        // startPromptThread with a 2000L argument. Any Throwable is caught so a failure here never
        // reaches the fragment.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the application has no navigation activity, the next call throws and the
                    // catch below reports it.
                    SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    navigationActivity.maybeShowPopupAdForHole(0);
                    SxsApplication.getInstance().getSxsNavigationActivity().setBannerAdBackground(Color.WHITE);
                    SxsAnalyticsHelper.trackScreen(getContext(), SxsAnalyticsHelper.AnalyticsConstants.SCREEN_HOME);
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        }
            ,
                2000L);

        // Theme built from the builder's defaults, with no custom settings.
        final AppConsentTheme theme = new AppConsentTheme.Builder(getContext())
                .build();

        appConsentUI = new AppConsentUI(getContext(), "YOUR_APPCONSENT_APP_KEY", theme);
        // Asks the consent library whether a new notice exists. Both branches show a notice only
        // when the user is subject to GDPR and the current player is not a looper, and pass
        // hasNewNotice as the argument.
        appConsentUI.checkForUpdate(new AppConsentUpdateCallback() {
            @Override
            public void onError(@Nullable Throwable throwable) {
                SxsErrorHelper.handleError(throwable);
            }

            @Override
            public void onResult(boolean hasNewNotice) {
                try {
                    SxsApplication instance = SxsApplication.getInstance();
                    if (hasNewNotice) {
                        if (appConsentUI.isSubjectToGDPR() && !instance.getCurrentPlayer().isLooper()) {
                            appConsentUI.presentNotice(true);
                        }
                    } else {
                        if (appConsentUI.isSubjectToGDPR() && !instance.getCurrentPlayer().isLooper()) {
                            appConsentUI.presentNotice(false);
                        }
                    }
                } catch (Throwable ex) {
                    // Exceptions here are only printed, not sent through SxsErrorHelper like the
                    // other errors in this method.
                    ex.printStackTrace();
                }

            }
        });

        // This listener only forwards errors. Giving consent triggers no action here.
        appConsentNoticeListener = new AppConsentNoticeListener() {
            @Override
            public void onError(@NotNull AppConsentError appConsentError) {
                SxsErrorHelper.handleError(appConsentError.getCause());
            }

            @Override
            public void onConsentGiven() {
            }
        };
        // Registered once per fragment instance here and removed in onStop.
        appConsentUI.addNoticeListener(appConsentNoticeListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_home, container, false);

        // Binding and setup share one try. If bind fails, the later uses of the views throw, and
        // each of those sits in its own catch.
        try {
            _unbinder = ButterKnife.bind(this, view);
            interactor = new HomeFragmentInteractor(this);

            refreshLayout.setOnRefreshListener(this);
            // The swipe has to travel 500 pixels before onRefresh fires.
            refreshLayout.setDistanceToTriggerSync(500);

            //////////////Notifications////////////
            int size = SxsApplication.getInstance().getGalteLioNotificationCount();
            // A count of 0 or less hides the badge. A count of 3, for example, shows "3".
            if (size > 0) {
                tvNotificationCount.setText(String.format("%d", size));
                tvNotificationCount.setVisibility(View.VISIBLE);
            } else {
                tvNotificationCount.setVisibility(View.GONE);
            }

            // Swaps the loading image for the WebView once the page either loads a resource that
            // looks like an image, stylesheet or script, or finishes.
            wvClubhouse.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                    if(url!=null) {
                        try {
                            // These are substring checks anywhere in the URL, so a query string
                            // containing ".js" also matches.
                            if (url.contains(".jpg") ||
                                    url.contains(".css") ||
                                    url.contains(".js") ||
                                    url.contains(".png")) {
                                // Views are only touched inside the main-thread helper.
                                SxsThreadHelper.startOnMainThread(() -> {
                                    try {
                                        // The null check skips the swap after the views are
                                        // unbound. The visibility check makes the swap happen only
                                        // once, even though many resources match.
                                        if (ivClubhouseLoading != null) {
                                            if (wvClubhouse.getVisibility() != View.VISIBLE) {
                                                ivClubhouseLoading.setVisibility(View.GONE);
                                                wvClubhouse.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } catch (Throwable ex) {
                                        SxsErrorHelper.handleError(ex);
                                    }
                                });

                            }
                        } catch (Throwable ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                    }
                }

                // Fallback for pages that never load a matching resource, so the loading image is
                // still replaced.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    SxsThreadHelper.startOnMainThread(() -> {
                        try {
                            if (ivClubhouseLoading != null) {
                                if (wvClubhouse.getVisibility() != View.VISIBLE) {
                                    ivClubhouseLoading.setVisibility(View.GONE);
                                    wvClubhouse.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Throwable ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                    });

                }

                // Every navigation is intercepted, and returning true keeps the WebView on the
                // feed. handleWebLink decides where the link goes.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    handleWebLink(request);
                    return true;
                }
            });

        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        try {
            // Passing true also clears the disk cache, so each new view fetches the feed again.
            wvClubhouse.clearCache(true);
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        // The search cache is cleared before load() runs, off the main thread, and any failure is
        // reported.
        SxsThreadHelper.startPromptThread(() -> {
            try {
                SxsSearchCacheFacade.clearGalteLioCache();
                load();
            } catch (Throwable ex) {
                SxsErrorHelper.handleError(ex);
            }
        });

        return view;
    }

    @OnClick({R.id.btnUpgrade, R.id.ivTodayTip})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(() -> {
            try {
                final SxsApplication instance = SxsApplication.getInstance();
                // The click is handled on a background thread, and the view id picks the action.
                switch (view.getId()) {
                    case R.id.btnUpgrade:
                        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_HOME_HEADER_TAP);
                        instance.goToUpgrade(getActivity());
                        break;
                    case R.id.ivTodayTip:
                        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_GALTELIO_TODAY_TIP_TAP);
                        try {
                            // The tap does nothing until the feed has delivered a tip model.
                            if (_suHomeScreenTipModel == null) {
                                return;
                            }

                            try {
                                // The loading dialog started here is stopped in setData when there
                                // is no activity, in goToInstruction's paths, or in setData's
                                // error handling.
                                instance.dialogStart(getString(R.string.loading));
                                interactor.getMainPageData();
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        } catch (Exception ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                        break;
                }
            } catch (Throwable ex) {
                SxsErrorHelper.handleError(ex);
            }
        });
    }

    /**
     * Opens the detail screen at index 0, which goToInstruction fills with the tip video. The cast
     * to Serializable only succeeds if the runtime list type is serializable, and ArrayList is.
     */
    void openVideoDetail(List<VideosBean> videosBeans){
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("list", (Serializable)videosBeans);
        intent.putExtra("position",0);
        intent.putExtra("isFromSxS",true);
        startActivity(intent);
    }

    private void goToFindAndPlay() throws Throwable {
        final SxsNavigationActivity navigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();

        // With no interstitial due, Find and Play opens straight away. Otherwise a
        // PreInterstitialFragment is shown first, and its result decides what happens next.
        if (!navigationActivity.shouldShowInterstitialAd()) {
            navigationActivity.startFragment(new FindAndPlayFragment(null,false, null));
        } else {
            PreInterstitialFragment preInterstitialFragment = new PreInterstitialFragment();
            preInterstitialFragment.setCompletionHandler(new SxsRunnable<Integer>() {
                @Override
                public void run(Integer parameter) {
                    try {
                        // A result of 0 opens Find and Play and then shows the interstitial if one
                        // is still due. A result of 1 goes to upgrade, and any other value does
                        // nothing.
                        if (parameter == 0) {
                            navigationActivity.startFragment(new FindAndPlayFragment(null,false, null));
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (navigationActivity.shouldShowInterstitialAd()) {
                                            navigationActivity.showInterstitialAd();
                                        }
                                    } catch (Throwable ex1) {
                                        Log.e("Add Error", ex1.getMessage());
                                        SxsErrorHelper.handleError(ex1);
                                    }
                                }
                            });
                        } else if (parameter == 1) {
                            SxsApplication.getInstance().goToUpgrade(getActivity());
                        }
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });
            navigationActivity.startFragment(preInterstitialFragment);
        }
    }

    private void goToInstruction() throws Throwable {
        // Must run off the main thread, because the helper checks that the caller is a background
        // operation.
        SxsThreadHelper.verifyBackgroundOperation();

        SxsApplication instance = SxsApplication.getInstance();
        Map<String,Object> exCategories = _suHomeScreenTipModel.getTodaysTip();
        // Round-trips the tip map through JSON so that Gson can map it onto FeedItemData, which
        // then supplies the first VideosBean in the list.
        String jsonVideo = SxsJsonHelper.toString(exCategories);
        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.create();
        FeedItemData feedItemData = gson.fromJson(jsonVideo, FeedItemData.class);
        VideosBean videosBean = feedItemData.toVideosBean();
        List<VideosBean> videos = new ArrayList<>();
        videos.add(videosBean);
        Map<String, Object> categoires = exCategories;
        try {
            // The first category's id is used, unless a second entry exists, in which case that
            // sub-category's id wins. Entries after the second are ignored. With ids 12 and 40,
            // for example, the request uses 40, and with only 12 it uses 12.
            List<Map<String, Object>> categoriesExample = (List<Map<String, Object>>) categoires.get("categories");
            // An empty or missing categories list throws here. The outer catch then opens the
            // detail screen with only the tip video.
            String catId = categoriesExample.get(0).get("id").toString();
            String subCatId = "";
            if(categoriesExample.size()>1){
                subCatId = categoriesExample.get(1).get("id").toString();
            }
            // Prefer the sub-category when one is present
            if(!subCatId.equalsIgnoreCase("")){
                catId = subCatId;
            }
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            // Fetches the videos for the chosen category id, passing the access token and "0".
            Call<JsonObject> call = apiInterface.getVideoByFilters(SxsApplication.getInstance().getAccessToken(), catId, "0");

            // The request runs asynchronously. Every outcome stops the dialog and still opens the
            // detail screen, with at least the tip video in the list.
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (response.body() != null) {
                            GsonBuilder gsonb = new GsonBuilder();
                            Gson gson = gsonb.create();

                            // The response body is turned back into text and parsed into
                            // FilteredVideosModel.
                            FilteredVideosModel filteredVideosModel = gson.fromJson(response.body().toString(), FilteredVideosModel.class);
                            List<VideosBean> videoList = filteredVideosModel.getVideosbyCategories();
                            // Related videos are added after the tip, so the tip stays at position
                            // 0. A null list adds nothing.
                            if(videoList != null) {
                                if (videoList.size() > 9)
                                    videos.addAll(videoList.subList(0, 8));
                                else
                                    videos.addAll(videoList);
                            }
                        }

                        // Stops the dialog and opens the screen through the main-thread helper. If
                        // opening fails, the dialog is stopped again and the error reported.
                        SxsThreadHelper.startOnMainThread(() -> {
                            try {
                                instance.dialogStop();
                                openVideoDetail(videos);
                            } catch (Throwable ex1) {
                                instance.dialogStop();
                                SxsErrorHelper.handleError(ex1);
                            }
                        });
                    } catch (Throwable ex) {
                        // If parsing fails, the dialog is stopped and the detail screen opened
                        // directly from this callback, with whatever videos were added so far.
                        instance.dialogStop();
                        SxsErrorHelper.handleError(ex);
                        openVideoDetail(videos);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // On a network failure the screen opens with only the tip video.
                    instance.dialogStop();
                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                openVideoDetail(videos);
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        }
                    });
                }
            });
        }
        catch (Throwable ex){
            // Setup or enqueue failures still stop the dialog and open the screen with the tip
            // video alone.
            instance.dialogStop();
            SxsErrorHelper.handleError(ex);
            openVideoDetail(videos);
        }
    }

    private void handleWebLink(final WebResourceRequest request) {
        SxsThreadHelper.startPromptThread(() -> {
            try {
                SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                if (request.getUrl().getScheme().equalsIgnoreCase("app")) {
                    if (request.getUrl().getHost().equalsIgnoreCase("share")) {
                        SxsCommandHelper.openShareLink(request.getUrl().getQueryParameter("url"));
                    } else if (request.getUrl().getHost().equalsIgnoreCase("upgrade")) {
                        SxsApplication.getInstance().goToUpgrade(getActivity());
                    } else {
                        sxsNavigationActivity.loadLoggedInState(request.getUrl().getHost());
                    }
                } else {
                    // Other links open in a Custom Tab with a green toolbar and the page title. A
                    // detached fragment has no activity, so this throws and the catch reports it.
                    CustomTabsIntent intent = new CustomTabsIntent.Builder()
                            .setToolbarColor(getActivity().getColor(R.color.green_dark))
                            .setShowTitle(true)
                            .build();
                    intent.launchUrl(getActivity(), request.getUrl());
                }
            } catch (Throwable ex) {
                SxsErrorHelper.handleError(ex);
            }
        });
    }

    private void load() throws Throwable {
        try {
            final SxsApplication application = SxsApplication.getInstance();

            application.getCurrentPlayer();
            application.getSbsRuntimeModel();

            // Both flags are read once, before the UI lambda runs, so the page choice and the
            // upgrade text use the same values.
            final boolean isLooper = application.isLooper();
            final boolean isExpired = application.isEligibleForFreeTrial();

            // Resets the screen to its loading state: the tip fields are hidden behind the shimmer
            // and the WebView behind the animated loading image, until the WebView client swaps
            // them back.
            SxsThreadHelper.startOnMainThread(() -> {
                // Returns when the views are already unbound, for example after onDestroyView.
                if (tvTodayTipDate == null) { return; }
                try {
                    tvTodayTipDate.setVisibility(View.GONE);
                    tvTodayTipTitle.setVisibility(View.GONE);
                    ivTodayTip.setVisibility(View.GONE);
                    ivPlayButton.setVisibility(View.GONE);
                    slTodayTip.setVisibility(View.VISIBLE);

                    wvClubhouse.setVisibility(View.GONE);
                    ivClubhouseLoading.setVisibility(View.VISIBLE);

                    Glide.with(this).load(R.mipmap.clubhouse_loading).into(ivClubhouseLoading);

                    // Looper players get the islooper=1 feed and no upgrade button. Everyone else
                    // gets islooper=0 and the button, whose label changes to the free-trial text
                    // when isExpired is true.
                    if (isLooper) {
                        wvClubhouse.loadUrl("https://clubhousefeed.example/app_clubhousefeed?app=feedapp&islooper=1");
                        btnUpgrade.setVisibility(View.GONE);
                    } else {
                        wvClubhouse.loadUrl("https://clubhousefeed.example/app_clubhousefeed?app=feedapp&islooper=0");
                        btnUpgrade.setVisibility(View.VISIBLE);
                        if (isExpired) {
                            btnUpgrade.setText(R.string.free_trial);
                        }
                    }

                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            });

            // The first callback handles a delivered tip model and the second handles a failure.
            SxsPlayerFacade.getFeed(new SxsRunnable<SuHomeScreenTipModel>() {
                @Override
                public void run(SuHomeScreenTipModel parameter) {
                    // The model is stored before any null check, so a null result also clears the
                    // previous tip and makes later tip taps return early.
                    _suHomeScreenTipModel = parameter;
                    SxsApplication.getInstance().dialogStop();
                    SxsThreadHelper.startOnMainThread(() -> {
                        try {
                            if (tvTodayTipTitle == null) { return; }
                            if(refreshLayout != null)
                                refreshLayout.setRefreshing(false);
                            // With no model, the refresh spinner stops but the shimmer stays and
                            // the tip fields stay hidden.
                            if (parameter == null) { return; }
                            // The date uses the default locale. The bold span from 0 to 12 covers
                            // exactly the 12 characters of "TODAY'S TIP:", which are 7 for
                            // TODAY'S, 1 space, 3 for TIP and the colon.
                            String date = new SimpleDateFormat("EEE, MMM dd").format(new Date());
                            Spannable wordtoSpan = new SpannableString(String.format("TODAY'S TIP: %s", date));
                            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvTodayTipDate.setVisibility(View.VISIBLE);
                            tvTodayTipDate.setText(wordtoSpan, TextView.BufferType.SPANNABLE);
                            tvTodayTipTitle.setVisibility(View.VISIBLE);
                            tvTodayTipTitle.setText(String.format("    %s", parameter.getTodaysTipTitle()));
                            ivPlayButton.setVisibility(View.VISIBLE);
                            ivTodayTip.setVisibility(View.VISIBLE);
                            // The thumbnail is the "thumb" entry of the media map, cast to String.
                            // A missing media map or a value of another type throws, and the catch
                            // reports it.
                            Glide.with(HomeFragment.this).load((String)parameter.getTodaysTipMedia().get("thumb")).into(ivTodayTip);
                            slTodayTip.setVisibility(View.GONE);
                        } catch (Throwable ex) {
                            SxsErrorHelper.handleError(ex);
                        }
                    });
                    // Runs a second eligibility check after the feed arrives. A true result for a
                    // non-looper sets the free-trial label, and a false result leaves the label as
                    // it is.
                    application.getFreeTrialEligibility(new SxsRunnable<Boolean>() {
                        @Override
                        public void run(Boolean parameter) {
                            try {
                                if (!isLooper && parameter) {
                                    SxsThreadHelper.startOnMainThread(() -> {
                                        if (btnUpgrade != null) {
                                            btnUpgrade.setText(R.string.free_trial);
                                        }
                                    });
                                }
                            } catch (Throwable ex) {
                                SxsErrorHelper.handleError(ex);
                            }
                        }
                    });
                }
            }, new SxsRunnable<Throwable>() {
                @Override
                public void run(Throwable parameter) {
                    // The failure path reports the error, stops the spinner and shows a
                    // server-error alert. It does not call dialogStop.
                    SxsErrorHelper.handleError(parameter);
                    SxsThreadHelper.startOnMainThread(() -> {
                        if (refreshLayout != null)
                            refreshLayout.setRefreshing(false);
                    });
                    try {
                        application.showAlertDialog(getString(R.string.err_server), getString(R.string.ok));
                    } catch (Throwable ex) {
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            // Unbinding sets the bound views to null, which the null checks in the callbacks rely
            // on. It happens before super.onDestroyView.
            if (_unbinder != null) {
                this._unbinder.unbind();
            }
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        super.onDestroyView();
    }

    /**
     * Repeats the end of onCreateView: clears the WebView cache, then the search cache, then calls
     * load(). load()'s callbacks stop the spinner.
     */
    @Override
    public void onRefresh() {
        try {
            wvClubhouse.clearCache(true);
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        SxsThreadHelper.startPromptThread(() -> {
            try {
                SxsSearchCacheFacade.clearGalteLioCache();
                load();
            } catch (Throwable ex) {
                SxsErrorHelper.handleError(ex);
            }
        });
    }

    @OnClick({R.id.homeLayout, R.id.galteLioLayout, R.id.courseLayout, R.id.youLayout, R.id.findAndPlayLayout})
    public void onTabBarClicked(final View view) {
        SxsThreadHelper.startPromptThread(() -> {
            try {
                SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                // Each tab passes its state name to loadLoggedInState, for example "courses" for
                // the courses tab. Find and Play starts its fragment directly, without the
                // interstitial flow in goToFindAndPlay.
                switch (view.getId()) {
                    case R.id.homeLayout:
                        sxsNavigationActivity.loadLoggedInState("home");
                        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_HOME_TAB_TAP);
                        break;
                    case R.id.galteLioLayout:
                        sxsNavigationActivity.loadLoggedInState("galtelio");
                        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_GALTELIO_TAB_TAP);
                        break;
                    case R.id.courseLayout:
                        sxsNavigationActivity.loadLoggedInState("courses");
                        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_COURSES_TAB_TAP);
                        break;
                    case R.id.youLayout:
                        sxsNavigationActivity.loadLoggedInState("you");
                        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_ME_TAB_TAP);
                        break;
                    case R.id.findAndPlayLayout:
                        sxsNavigationActivity.startFragment(new FindAndPlayFragment(null,false, null));
                        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_TAB_PLAY);
                        break;
                }
            } catch (Throwable ex) {
                SxsErrorHelper.handleError(ex);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the listener registered in onCreate.
        appConsentUI.removeNoticeListener(appConsentNoticeListener);
    }

    public void setData(String content){
        SxsApplication instance = SxsApplication.getInstance();
        try {

            // With no activity attached, the dialog is stopped and nothing else is done.
            if (getActivity() == null) {
                instance.dialogStop();
                return;
            }
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();

            // A null field in the parsed model makes the loop below throw. The catch then stops
            // the dialog, so the loading dialog never stays up.
            MainFeedModel responseModel = gson.fromJson(content, MainFeedModel.class);
            masterFaculty = responseModel.getMasterFaculty();
            instructionCategories = responseModel.getInstructionCategories();
            // The lists are written to Hawk under these keys before the lookup map is built.
            Hawk.put("CATEGORIES_DATA",instructionCategories);
            Hawk.put("MF_DATA",masterFaculty);
            HashMap<String, MasterFacultyBean> map = new HashMap<>();
            // The map is keyed by coach id. When two entries share a coach id, the later one
            // replaces the earlier.
            for (int i = 0; i < masterFaculty.size(); i++) {
                map.put(masterFaculty.get(i).getCoachId(), masterFaculty.get(i));
            }

            SxsApplication.getInstance().setMasterFacultyBeanHashMap(map);
            // goToInstruction is started through startPromptThread because it checks that it runs
            // on a background thread. Its failures stop the dialog here.
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        goToInstruction();
                    } catch (Throwable ex) {
                        instance.dialogStop();
                        SxsErrorHelper.handleError(ex);
                    }
                }
            });
        }
        catch (Throwable ex){
            instance.dialogStop();
            SxsErrorHelper.handleError(ex);
        }
    }

}
