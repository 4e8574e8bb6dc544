/*
 * Shows a web-based premium upgrade page in a WebView and connects it to in-app billing. On create
 * it fetches the store SKUs and keeps the yearly and monthly subscriptions. It adds the access
 * token, trial eligibility, player email and any stored admin preferences, then posts the whole
 * map as JSON to the upgrade page. The page talks back through a JavaScript object named
 * "Android", whose postMessage events close the screen, start a purchase, refresh premium status
 * or show an error. A WebViewClient swaps the progress bar for the WebView once loading is under
 * way. The back key walks the WebView history and asks for confirmation on the upgrade page.
 */
package sxs.activities.you.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.solovyev.android.checkout.Sku;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.threading.SxsThreadHelper;

public class WebViewUpgradeActivity extends BaseUpgradeActivity
{
    private Unbinder _unbinder;
    /**
     * Target of the JSON POST in render.
     */
    private String url = "https://golfapp.example/in-app-upgrade";
    private String _analyticsConstant;

    /**
     * Keyed by SKU code, each value a map of price, currency, period and trial fields; filled in
     * the SKU callback and nested under "products" in webViewPost. Nothing clears it, so a second
     * callback adds to the same map.
     */
    private HashMap<String, Object> products = new HashMap<>();
    /**
     * Whole request body for the upgrade page; render turns it into a JSONObject and posts it.
     */
    private HashMap<String, Object> webViewPost = new HashMap<>();

    @BindView(R.id.wvHelpScout) WebView wvHelpScout;
    @BindView(R.id.ivHelpScoutLoading) ProgressBar ivHelpScoutLoading;

    /**
     * Returns the JSONObject Hawk holds under "admin_preferences", falling back to an empty object
     * when the key is absent or the read or cast throws.
     */
    private JSONObject getAdminPreferences()
    {
        JSONObject result = new JSONObject();

        try {
            if (Hawk.contains("admin_preferences"))
                result = (JSONObject)Hawk.get("admin_preferences");
        }
        catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        return result;
    }

    /**
     * Only a true answer from the dialog steps the WebView back one page, and that step is posted
     * to the main thread because WebView calls must run there.
     */
    private void handleBackConfirmation()
    {
        SxsApplication.getInstance().showAlertDialog(WebViewUpgradeActivity.this, getString(R.string.are_you_sure), getString(R.string.ok), getString(R.string.no), new SxsRunnable<Boolean>() {
            @Override
            public void run(Boolean value)
            {
                if (value) {
                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            try {
                                wvHelpScout.goBack();
                            }
                            catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Hands the link to an ACTION_VIEW intent, so another app opens it instead of this WebView;
     * errors such as no app handling the URL go to the error helper.
     */
    private void handleWebLink(final WebResourceRequest request)
    {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    Intent upgradeIntent = new Intent("android.intent.action.VIEW", Uri.parse(request.getUrl().toString()));
                    startActivity(upgradeIntent);
                }
                catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Asks the navigation activity to recheck premium status, then closes this screen.
     */
    private void refreshUser()
    {
        SxsApplication.getInstance().getSxsNavigationActivity().checkForPremiumOnResume();
        finish();
    }

    /**
     * The parameter shadows the products field; onCreate passes webViewPost here. The WebView is
     * hidden behind the spinner until the client callbacks reveal it, cache is off so each open
     * fetches the page fresh, and any setup failure ends in a WEBVIEW_CREATE_FAILED alert.
     */
    private void render(HashMap<String, Object> products) throws Throwable
    {
        SxsApplication.getInstance();
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    ivHelpScoutLoading.setVisibility(View.VISIBLE);
                    wvHelpScout.setVisibility(View.GONE);
                    wvHelpScout.getSettings().setJavaScriptEnabled(true);
                    wvHelpScout.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    wvHelpScout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    // A JavaScript interface takes effect on the next page load, so it is added
                    // before postUrl to be visible to the posted page.
                    wvHelpScout.addJavascriptInterface(new WebAppInterface(WebViewUpgradeActivity.this), "Android");
                    // Build the post data string
                    JSONObject postObject = new JSONObject(products);
                    byte[] payload = postObject.toString().getBytes();
                    // The page receives the map as a raw JSON body, e.g.
                    // {"deviceType":"android","version":1,...}.
                    wvHelpScout.postUrl(url, payload);
                }
                catch (Throwable t) {
                    errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.WEBVIEW_CREATE_FAILED, t));
                }
            }
        });
    }

    /**
     * Bridge the page calls as Android.postMessage(jsonString); each message needs an "event"
     * field and, for some events, a "data" object.
     */
    public class WebAppInterface
    {
        Context context;

        WebAppInterface(Context context)
        {
            this.context = context;
        }

        @JavascriptInterface
        public void postMessage(String message)
        {
            try {
                JSONObject jsonMessage =new JSONObject(message);
                Log.e("object", String.valueOf(jsonMessage));
                String event = jsonMessage.getString("event");
                int eval;

                // Maps the event name to a code that the next switch acts on; an unknown name
                // becomes -1 and ends in an UNKNOWN_MESSAGE alert.
                switch (event) {
                    case "close_webview":
                        eval = 0;
                        break;
                    case "close_webview_with_alert":
                        eval = 1;
                        break;
                    case "purchase_iap":
                        eval = 2;
                        break;
                    case "purchase_complete":
                        eval = 3;
                        break;
                    case "webview_error":
                        eval = 4;
                        break;
                    case "web_checkout_webview_init":
                        eval = 5;
                        break;
                    default:
                        eval = -1;
                }

                switch (eval) {
                    case 0:{
                        //FINISH
                        finish();
                    }
                    break;

                    // Needs data.message; if it is missing, the JSONException lands in the catch
                    // below and shows UNKNOWN_MESSAGE instead of the toast.
                    case 1:{
                        //SHOW ALERT AND FINISH
                        Toast.makeText(WebViewUpgradeActivity.this, jsonMessage.getJSONObject("data").getString("message"), Toast.LENGTH_LONG).show();
                        finish();
                    }
                    break;

                    // Example:
                    // {"event":"purchase_iap","data":{"productID":"galtelio_premium.yearly.android.v4"}}
                    // buys the yearly SKU and logs the yearly tap. Any other productID does
                    // nothing and shows no alert.
                    case 2:{
                        //PURCHASE THE PRODUCT IN IAP
                        JSONObject data =jsonMessage.getJSONObject("data");
                        String productID = data.getString("productID");

                        if(productID.equals("galtelio_premium.monthly.android.v4")){
                            purchaseSku("galtelio_premium.monthly.android.v4");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_MONTHLY_TAP);
                        }

                        if(productID.equals("galtelio_premium.yearly.android.v4")){
                            purchaseSku("galtelio_premium.yearly.android.v4");
                            SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_YEARLY_TAP);
                        }
                    }
                    break;

                    case 3:{
                        //REFRESH USER
                        refreshUser();
                    }
                    break;

                    // Passes the whole page message to the error so its content reaches the error
                    // helper.
                    case 4:{
                        //DISPLAY ERROR
                        errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.UNKNOWN_MESSAGE, jsonMessage));
                    }
                    break;

                    // Only logged; no native action is taken for this event.
                    case 5:{
                        //INIT CHECKOUT
                        Log.e("Checkout Init", "Init");
                    }
                    break;

                    default:
                        errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.UNKNOWN_MESSAGE));
                }

            }
            catch (Throwable t) {
                t.printStackTrace();
                errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.UNKNOWN_MESSAGE));
            }

        }
    }

    /**
     * Reports the error to the error helper, then shows its localized description under the
     * something_went_wrong title. A true answer finishes the activity on the main thread;
     * otherwise the screen stays open.
     */
    public void errorAlert(UpgradeWebViewError error){
        SxsErrorHelper.handleError(error);
        String title = getString(R.string.something_went_wrong);
        String message = error.localizedDescription();
        SxsApplication.getInstance().showAlertDialog(WebViewUpgradeActivity.this, title, message, getString(R.string.ok), getString(R.string.cancel), new SxsRunnable<Boolean>() {
            @Override
            public void run(Boolean value)
            {
                if (value) {
                    SxsThreadHelper.startOnMainThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            try {
                                finish();
                            }
                            catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    });
                }
            }
        });
    }

    //BROADCAST RECEIVER FOR PURCHASE EVENTS
    private final BroadcastReceiver _localBroadcastReceiver = new BroadcastReceiver() {
        // Runs on the prompt thread and matches only the purchase action that onCreate registers
        // the receiver for.
        @Override
        public void onReceive(Context context,final Intent intent)
        {
            SxsThreadHelper.startPromptThread(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        if (intent.getAction().equalsIgnoreCase("com.zenrotor.PurchaseSuccessful")) {
                            SxsThreadHelper.startPromptThread(new Runnable() {
                                @Override
                                public void run()
                                {

                                }
                            });
                        }
                    }
                    catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
    };

    /**
     * Order matters here. The window feature is requested before setContentView, ButterKnife binds
     * only after the layout exists, and the WebViewClient is set last because it uses the bound
     * WebView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    try {
        // Window features must be requested before content is added, or Android throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // Lets the layout draw behind the system bars while keeping the insets stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Load any incoming extras
        _analyticsConstant = getIntent().getStringExtra("analyticsConstant");

        // Layout
        setContentView(R.layout.activity_web_view_upgrade);

        // Inject
        _unbinder = ButterKnife.bind(this);

        // Receiver registration, the SKU request and screen tracking run off the main thread;
        // failures only reach the error helper.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run()
            {
                try {
                    // Register local broadcast recevier
                    LocalBroadcastManager.getInstance(SxsApplication.getInstance()).registerReceiver(_localBroadcastReceiver, new IntentFilter("com.zenrotor.PurchaseSuccessful"));

                    getInAppProducts(new SxsRunnable<List<Sku>>() {
                        @Override
                        public void run(List<Sku> skuDetails) {

                            Log.e("WebUpgrade", "skudetails");
                            Log.e("WebUpgrade", skuDetails.toString());

                        try {
                            //GATHER PRODUCTS

                            final SxsApplication application = SxsApplication.getInstance();

                            // Read once before the loop; the result goes into the post map as
                            // "eligible".
                            final boolean eligibleForFreeTrial = application.isEligibleForFreeTrial();

                            // A null or empty SKU list skips everything below and shows NO_IAPS.
                            if (skuDetails != null && !skuDetails.isEmpty()) {
                                for (final Sku sku : skuDetails) {

                                    Log.e("SKU", String.valueOf(sku));

                                    // Only these two subscription codes are kept; any other SKU is
                                    // ignored.
                                    if (sku.id.code.equals("galtelio_premium.yearly.android.v4") || sku.id.code.equals("galtelio_premium.monthly.android.v4")) {
                                        HashMap<String, Object> product = new HashMap<>();
                                        // The same price goes under both "unformattedProductPrice"
                                        // and "productPrice".
                                        product.put("unformattedProductPrice", sku.price);
                                        product.put("currencyLocal", sku.detailedPrice.currency);
                                        String productLength = "";
                                        // Turns the ISO 8601 period into a label: "P1Y" gives
                                        // "Year", "P1M" gives "Month", anything else (e.g. "P3M")
                                        // leaves "".
                                        if(sku.subscriptionPeriod.equals("P1Y")){
                                            productLength = "Year";
                                        }
                                        if(sku.subscriptionPeriod.equals("P1M")) {
                                            productLength = "Month";
                                        }
                                        product.put("period", productLength);
                                        product.put("productPrice", sku.price);
                                        boolean hasFreeTrial = false;
                                        // A trial exists when the trial period is non-empty, e.g.
                                        // "P7D" gives hasFreeTrial true and freeTrialDuration
                                        // "P7D"; "" gives false and "".
                                        if(!sku.freeTrialPeriod.equals("")) {
                                            hasFreeTrial = true;
                                        }
                                        product.put("hasFreeTrial", hasFreeTrial);
                                        product.put("freeTrialDuration", sku.freeTrialPeriod);
                                        // Keyed by code, so a repeated SKU overwrites the earlier
                                        // entry.
                                        products.put(sku.id.code, product);
                                    }
                                }

                                // SKUs came back but neither kept code was among them, so nothing
                                // is posted.
                                if(products.isEmpty()){
                                    errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.NO_IAPS));
                                    return;
                                }


                                //GET PLAYER

                                SxsPlayerModel currentPlayer = application.getCurrentPlayer();
                                // Without a player there is no email to send, so the page is never
                                // loaded.
                                if(currentPlayer == null) {
                                    errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.NO_PLAYER));
                                    return;
                                }


                                //CREATE THE WEBVIEW POST MAP
                                webViewPost.put("accessToken", application.getAccessToken());
                                webViewPost.put("eligible", eligibleForFreeTrial);
                                webViewPost.put("deviceType", "android");
                                webViewPost.put("products", products);
                                webViewPost.put("email", currentPlayer.getEmail());
                                webViewPost.put("version", 1);
                                webViewPost.put("error", "");
                                // Each admin preference becomes a top-level key of the post map,
                                // so a key with the same name as a fixed entry such as "version"
                                // replaces it.
                                try{
                                    JSONObject admin_prefs = getAdminPreferences();

                                    JSONArray jArray = admin_prefs.names();

                                    if(jArray != null) {
                                        for (int i = 0; i < jArray.length(); i++) {
                                            String key = jArray.getString(i);
                                            // A non-string value throws on this cast; the catch
                                            // below reports it and stops copying, keeping the keys
                                            // already added.
                                            String o = (String)admin_prefs.get(key);
                                            webViewPost.put(key, o);
                                        }
                                    }
                                }catch (Throwable t){
                                    SxsErrorHelper.handleError(t);
                                }

                                JSONObject trueJson = new JSONObject(webViewPost);
                                // Keep the access token out of the log
                                trueJson.remove("accessToken");

                                Log.e("PRODUCTS TO POST", trueJson.toString());

                                // Posts the map including the access token; only the logged copy
                                // above had it removed.
                                render(webViewPost);

                            } else {
                                errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.NO_IAPS));
                            }
                        }catch (Throwable t){
                            // Any exception while gathering products, player or post data ends in
                            // an UNKNOWN_SERVER_ERROR alert.
                            errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.UNKNOWN_SERVER_ERROR, t));
                        }
                        }
                    });

                    // Send analytics
                    SxsAnalyticsHelper.trackScreen(WebViewUpgradeActivity.this, SxsAnalyticsHelper.AnalyticsConstants.SCREEN_UPGRADE_PREMIUM);
                }
                catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }
    catch (Throwable t) {
        SxsErrorHelper.handleError(t);
    }

    //CREATE WEBVIEW CLIENT
    wvHelpScout.setWebViewClient(new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, final String url)
        {
            super.onLoadResource(view, url);
            if (url != null) {
                try {
                    // Reveals the WebView as soon as an image, stylesheet or script starts
                    // loading, before the full page finishes. This is a substring match, so
                    // "/data.json" also counts because it contains ".js".
                    if (url.contains(".jpg") || url.contains(".css") || url.contains(".js") || url.contains(".png")) {
                        SxsThreadHelper.startOnMainThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                try {
                                    // The visibility guard makes the reveal happen once; later
                                    // resources return here.
                                    if (wvHelpScout == null || wvHelpScout.getVisibility() == View.VISIBLE) return;

                                    wvHelpScout.setVisibility(View.VISIBLE);
                                    ivHelpScoutLoading.setVisibility(View.GONE);
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        });
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            Log.e("Loaded page", url);

            // The thank-you page is only logged; the back key handles closing on it.
            if(url.contains("in-app-thankyou")){
                Log.e("Loaded page", "Will ask to reload");
            }

            // On the checkout page the email and product_sku query parameters are checked
            // separately. Each missing or empty one shows its own alert (NO_PLAYER or
            // UNKNOWN_PRODUCT) while the page stays loaded; "?email=&product_sku=x" gives only
            // NO_PLAYER.
            if(url.contains("checkout.golfapp.example/in-app-upgrade")){
                Uri uri = Uri.parse(url);
                String email =uri.getQueryParameter("email");
                if(email == null || email.equals("") || email.isEmpty()){
                    errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.NO_PLAYER));
                }

                String productSku = uri.getQueryParameter("product_sku");
                if(productSku == null || productSku.equals("") || productSku.isEmpty()){
                    errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.UNKNOWN_PRODUCT));
                }
            }

            // Fallback reveal for pages that loaded none of the asset types matched in
            // onLoadResource.
            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run()
                {
                    try {
                        if(wvHelpScout == null || wvHelpScout.getVisibility() == View.VISIBLE) return;

                        // Page finished loading
                        wvHelpScout.setVisibility(View.VISIBLE);
                        ivHelpScoutLoading.setVisibility(View.GONE);
                    }
                    catch (Throwable t) {
                        errorAlert(new UpgradeWebViewError(UpgradeWebViewError.Error.WEBVIEW_LOAD_FAILED, t));
                    }
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
            // Load errors are only logged; no alert is shown.
            super.onReceivedError(view, request, error);
            Log.e("onReceivedError", String.valueOf(error.getDescription()));
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request)
        {
            // A link whose query holds target=_blank opens outside the app; returning true stops
            // the WebView from loading it, and false lets every other link load in place.
            String target = request.getUrl().getQueryParameter("target");
            if (target != null && target.equals("_blank")) {
                handleWebLink(request);
                return true;
            }
            return false;
        }
    });

    }

    @Override
    public void onDestroy()
    {
        try {
            // Clears the ButterKnife view fields before the receiver is unregistered and before
            // the superclass teardown.
            if (_unbinder != null) _unbinder.unbind();
            
            try {
                if (_localBroadcastReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(_localBroadcastReceiver);
            }
            catch (IllegalArgumentException e) { /* Thrown when trying to unregister a receiver that is not registered. */
                SxsErrorHelper.handleError(e);
            }
        }
        catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is handled here, and returning true keeps the activity from closing by
        // default. With no history the screen closes. A URL containing "in-app-upgrade" asks for
        // confirmation, and "in-app-thankyou" closes the screen. Any other page goes back one
        // step.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (wvHelpScout.canGoBack()) {
                    String url = wvHelpScout.getUrl();
                    if (url.contains("in-app-upgrade")) {
                        handleBackConfirmation();
                    }
                    else if(url.contains("in-app-thankyou")){
                        finish();
                    }
                    else {
                        wvHelpScout.goBack();
                    }
                }
                else {
                    finish();
                }

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
