/*
 * Runs a subscription upgrade screen on top of the Checkout billing library and the application's
 * subscription, strokes-gained and runtime facades. onCreate starts a checkout bound to the
 * application's Billing and loads the strokes-gained overview model into a field. After a short
 * delay it also flushes any stored subscription that was not yet sent. purchaseSku loads the
 * subscription SKUs, then either changes an existing subscription or starts a new purchase flow,
 * and hands a successful purchase to flushPurchase. After a flush the user goes through a target
 * handicap dialog, then a club distance dialog, then the navigation screen, while one spinner
 * dialog driven by dialogStart and dialogStop covers the waits.
 */
package sxs.activities.you.upgrade;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseFlow;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import galtelio.activities.strokesgained.AfterPurchaseTargetHandicapDialog;
import galtelio.network.ApiManager.ApiClient;
import galtelio.network.ApiManager.ApiInterface;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsAlertDialog;
import sxs.extensions.SxsAlertInterface;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsStrokesGainedOverviewModel;
import sxs.models.SxsSubscriptionModel;
import sxs.models.helpers.Facades.SxsRuntimeFacade;
import sxs.models.helpers.Facades.SxsSearchCacheFacade;
import sxs.models.helpers.Facades.SxsStrokesGainedFacade;
import sxs.models.helpers.Facades.SxsSubscriptionFacade;
import sxs.models.helpers.Utility.SxsDateHelper;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.threading.SxsThreadHelper;

public class BaseUpgradeActivity extends FragmentActivity {

    /**
     * Static, so SKUs loaded by one instance are seen by every later instance. It is null until an
     * inventory load finishes: getInAppProducts uses that null to decide whether to load, and
     * findSkuById returns null while it lasts. Each load replaces the list rather than adding to
     * it.
     */
    static private List<Sku> mSkus;

    /**
     * Created lazily by dialogStart and reused for every later wait. It is read and changed only
     * inside runnables posted to the main thread.
     */
    private Dialog _dialogSpinner = null;

    /**
     * Set asynchronously from onCreate. goToTargetHandicap and updateTargetHandicap read it, so
     * they need that load to have finished. While it is null, their calls throw inside their try
     * blocks and the error is only passed to the error helper.
     */
    SxsStrokesGainedOverviewModel _sxsStrokesGainedOverviewModel;
    /**
     * Created and started in onCreate, and replaced by a freshly started instance in
     * getPurchasedItemsAsPurchases. onActivityResult and onDestroy use whichever instance is
     * current.
     */
    ActivityCheckout mCheckout;
    /**
     * The application-wide Billing, taken in onCreate. getPurchasedItems and
     * getPurchasedItemsAsPurchases do nothing at all while it is null, so their callbacks are not
     * called.
     */
    Billing mBilling;

    /**
     * After purchase, the club distance dialog runs on the main thread, then the user is sent to
     * the navigation screen. Pro loopers open the galtelio tab and everyone else opens the you tab.
     */
    final void finishSubscriptionPurchase() {

        // Posted to the main thread because it builds and shows a dialog. The dialog callback
        // receives either the value 1000 or a distance to store.
        SxsThreadHelper.startOnMainThread(() -> {

            try {

                AfterPurchaseClubDistanceDialog dialog = new AfterPurchaseClubDistanceDialog(BaseUpgradeActivity.this, new SxsRunnable<Integer>() {
                    @Override
                    public void run(Integer shortGame) {

                        try {

                            SxsApplication app = SxsApplication.getInstance();
                            SxsRuntimeModel runtimeModel = app.getSbsRuntimeModel();
                            SxsPlayerModel player = app.getCurrentPlayer();

                            // The value 1000 skips the distance update, the player refresh and
                            // every runtime setting, and goes straight to the navigation screen.
                            // The extra chosen there depends only on isProLooper.
                            if (shortGame == 1000) {

                                Intent intent = new Intent(getApplicationContext(), SxsNavigationActivity.class);
                                if (player.isProLooper()) {
                                    intent.putExtra("action", "galtelio");
                                } else {
                                    intent.putExtra("action", "you");
                                }

                                startActivity(intent);

                            } else {

                                // Any other value is posted as the seven-iron distance.
                                // updateAverageDistance runs this callback after a failed call as
                                // well as a successful one, so the flow reaches navigation either
                                // way.
                                BaseUpgradeActivity.this.updateAverageDistance(shortGame, new SxsRunnable<Void>() {
                                    @Override
                                    public void run(Void v) {

                                        // This spinner stays up through the player data refresh
                                        // and is stopped just before the navigation intent starts.
                                        BaseUpgradeActivity.this.dialogStart(getString(R.string.updateSoftware));

                                        SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                                            @Override
                                            public void run(Void v) {

                                                try {


                                                    // Runs after the refresh: sets scorecard depth to
                                                    // "full", turns tournament mode and hidden extended
                                                    // distance data off, and turns club suggestion and
                                                    // plays-like wind speed on in the shared runtime
                                                    // model.
                                                    runtimeModel.setScorecardDepth(player.getPlayerId(), "full");
                                                    runtimeModel.setJsonMapValue("tournamentMode", false);
                                                    runtimeModel.setJsonMapValue("shouldShowClubSuggestion", true);
                                                    runtimeModel.setJsonMapValue("playsLikeWindSpeed", true);
                                                    runtimeModel.setJsonMapValue("shouldHideExtendedDistanceData", false);

                                                    // The save is asynchronous and the navigation below
                                                    // does not wait for it. On success the saved model
                                                    // replaces the application's copy; on failure the
                                                    // error only goes to the error helper.
                                                    SxsRuntimeFacade.saveSbsRuntimeModel(runtimeModel, new SxsRunnable<SxsRuntimeModel>() {
                                                        @Override
                                                        public void run(SxsRuntimeModel runtimeModel) {
                                                            SxsApplication.getInstance().setSbsRuntimeModel(runtimeModel);
                                                        }
                                                    }, new SxsRunnable<Throwable>() {
                                                        @Override
                                                        public void run(Throwable error) {
                                                            SxsErrorHelper.handleError(error);
                                                        }
                                                    });


                                                    // A failure while stopping the spinner or starting
                                                    // navigation falls through to the error alert. That
                                                    // alert lets the user open a support mail.
                                                    try {
                                                        dialogStop();
                                                        Intent intent = new Intent(getApplicationContext(), SxsNavigationActivity.class);
                                                        if (player.isProLooper()) {
                                                            intent.putExtra("action", "galtelio");
                                                        } else {
                                                            intent.putExtra("action", "you");
                                                        }
                                                        startActivity(intent);
                                                    } catch (Throwable t) {
                                                        SxsErrorHelper.handleError(t);

                                                        try {
                                                            dialogStop();
                                                            BaseUpgradeActivity.this.showErrorAlert();
                                                        } catch (Throwable fatal) {
                                                            SxsErrorHelper.handleError(fatal);
                                                        }
                                                    }

                                                } catch (Throwable t) {
                                                    SxsErrorHelper.handleError(t);

                                                    try {
                                                        dialogStop();
                                                        BaseUpgradeActivity.this.showErrorAlert();
                                                    } catch (Throwable fatal) {
                                                        SxsErrorHelper.handleError(fatal);
                                                    }
                                                }

                                            }

                                        });

                                    }
                                });
                            }


                        } catch (Throwable fatalError) {

                            SxsErrorHelper.handleError(fatalError);
                            // Unlike the other error paths, this one only stops the spinner and
                            // shows no alert.
                            dialogStop();
                        }

                    }
                });

                dialog.show();

            } catch (Throwable fatalError) {
                // Reached when the dialog cannot be built or shown. The spinner is stopped and the
                // error alert offered instead.
                SxsErrorHelper.handleError(fatalError);

                try {
                    dialogStop();
                    BaseUpgradeActivity.this.showErrorAlert();
                } catch (Throwable fatal) {
                    SxsErrorHelper.handleError(fatal);
                }

            }

        });

    }

    /**
     * Reads the stored subscription model. A null model means nothing is pending, so it returns
     * before any spinner is shown. Otherwise it flushes the model and continues into
     * goToTargetHandicap, the same path a fresh purchase takes. Load and flush errors only stop
     * the spinner and log.
     */
    private void flushUnsentSubscriptions() throws Throwable {

        SxsSubscriptionFacade.getSbsSubscriptionModel(new SxsRunnable<SxsSubscriptionModel>() {
            @Override
            public void run(SxsSubscriptionModel model) {

                if (model == null) {
                    return;
                }

                try {

                    dialogStart(getString(R.string.please_wait));

                    // On success the spinner is left showing. The next dialogStart, from
                    // updateTargetHandicap, dismisses and reuses it.
                    SxsSubscriptionFacade.flushSbsSubscriptionModel(model, new SxsRunnable<Integer>() {
                        @Override
                        public void run(Integer integer) {

                            try {

                                goToTargetHandicap();

                            } catch (Throwable error) {
                                SxsErrorHelper.handleError(error);

                                try {
                                    dialogStop();
                                    BaseUpgradeActivity.this.showInAppPurchaseFailedAlert();
                                } catch (Throwable fatal) {
                                    SxsErrorHelper.handleError(fatal);
                                }

                            }
                        }
                    }, new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable error) {
                            SxsErrorHelper.handleError(error);
                            dialogStop();
                        }
                    });

                } catch (Throwable error) {
                    SxsErrorHelper.handleError(error);
                    dialogStop();
                }


            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable error) {
                SxsErrorHelper.handleError(error);
                dialogStop();
            }
        });
    }

    /**
     * Builds a new mutable list on each call, so a caller can change its copy without affecting
     * later callers. The same six ids are requested both as subscriptions and as in-app products
     * by the loaders below.
     */
    static List<String> getInAppSkus() {
        return new ArrayList<>(
                Arrays.asList("looper.monthly.android.v5", "looper.yearly.android.v5",
                        "galtelio_premium.monthly.android.v4", "galtelio_premium.yearly.android.v4",
                        "galtelio_premiumplus.monthly.android.v1", "galtelio_premiumplus.yearly.android.v2")
        );
    }

    final void goToTargetHandicap() throws Throwable {

        // Posted to the main thread because it shows a dialog. The dialog is seeded with the
        // current target handicap from the overview model.
        SxsThreadHelper.startOnMainThread(() -> {

            try {

                float averageTarget = _sxsStrokesGainedOverviewModel.getTargetHandicap();
                AfterPurchaseTargetHandicapDialog dialog = new AfterPurchaseTargetHandicapDialog(BaseUpgradeActivity.this, averageTarget, new SxsRunnable<Integer>() {
                    @Override
                    public void run(Integer updatedTarget) {

                        // The value 1000 is not stored as given: a target of 2 is saved instead.
                        if (updatedTarget == 1000) {

                            updateTargetHandicap(2);
                            return;

                        } else {

                            try {

                                // Keeping the current value skips the save and goes straight on to
                                // the club distance step. The Integer is unboxed and widened for
                                // the comparison, so 12 matches a stored 12.0f.
                                if (updatedTarget == _sxsStrokesGainedOverviewModel.getTargetHandicap()) {
                                    finishSubscriptionPurchase();
                                    return;
                                }

                                updateTargetHandicap(updatedTarget);

                            } catch (Throwable error) {

                                // Even when the save step throws, the flow still continues to the
                                // club distance dialog rather than stopping here.
                                SxsErrorHelper.handleError(error);
                                finishSubscriptionPurchase();

                            }

                        }

                    }
                });
                dialog.show();

            } catch (Throwable error) {
                SxsErrorHelper.handleError(error);
            }

        });
    }

    /**
     * Confirming opens the support mail composer, while cancelling only dismisses the dialog. The
     * dialog is built on this activity, so it must be called on the main thread.
     */
    final void showErrorAlert() throws Throwable  {

        SxsAlertDialog dialog = new SxsAlertDialog(
                BaseUpgradeActivity.this,
                getString(R.string.app_name),
                getString(R.string.err_something_broke),
                getString(R.string.ok),
                getString(R.string.cancel),
                new SxsAlertInterface() {
                    @Override
                    public void OnOptionSelected(SxsAlertDialog dialog, boolean confirmed) {
                        try {

                            dialog.dismiss();
                            if (confirmed) {
                                SxsApplication.getInstance().composeSupportMail();
                            }

                        } catch (Throwable error) {
                            SxsErrorHelper.handleError(error);
                        }
                    }
                }
        );

        dialog.show();
    }

    /**
     * Same behaviour as showErrorAlert, with the purchase-failed message instead of the generic
     * one.
     */
    final void showInAppPurchaseFailedAlert() throws Throwable {

        SxsAlertDialog dialog = new SxsAlertDialog(
                BaseUpgradeActivity.this,
                getString(R.string.app_name),
                getString(R.string.in_app_purchase_failed),
                getString(R.string.ok),
                getString(R.string.cancel),
                new SxsAlertInterface() {
                    @Override
                    public void OnOptionSelected(SxsAlertDialog dialog, boolean confirmed) {
                        try {

                            dialog.dismiss();
                            if (confirmed) {
                                SxsApplication.getInstance().composeSupportMail();
                            }

                        } catch (Throwable error) {
                            SxsErrorHelper.handleError(error);
                        }
                    }
                }
        );

        dialog.show();
    }

    /**
     * Shows the application's own spinner rather than this activity's. It then posts the club
     * distance to the server with the access token in the query string.
     */
    final void updateAverageDistance(int clubDistance, SxsRunnable<Void> callback) throws Throwable {

        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel player = app.getCurrentPlayer();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = app.getAccessToken();

        app.dialogStart(getString(R.string.please_wait));

        String url = "https://api.golfservice.example/v1/players/GetDefaultDistanceForClubs?access_token=" + token;

        JsonObject jsonObj = new JsonObject();
        int measure = player.getMeasurementTypeId();

        // For measurement type 1, the value is converted with metersToYards and rounded to an int
        // before sending. For example, if the helper returns 164.04 for 150, the request carries
        // 164.
        if (measure == 1) {
            double sevenIronDistanceYd = SxsMathHelper.metersToYards(clubDistance);
            clubDistance = (int) Math.round(sevenIronDistanceYd);
        }

        jsonObj.addProperty("sevenIronDistance", clubDistance);

        Call<JsonObject> call = apiInterface.setDefaultDistanceForClubs(url, jsonObj);

        // Both callbacks stop the application spinner and then run the caller's callback with
        // null. The caller therefore continues whatever the outcome.
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onFailure(Call<JsonObject> call, Throwable error) {
                app.dialogStop();
                SxsErrorHelper.handleError(error);
                callback.run(null);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                app.dialogStop();


                try {

                    int statusCode = response.code();

                    // Only an exact 200 counts as success. Every other code, other 2xx codes
                    // included, shows the error alert before the callback runs.
                    if (statusCode == 200) {
                        // Do nothing, we're good!

                    } else {
                        BaseUpgradeActivity.this.showErrorAlert();
                    }

                } catch (Throwable error) {
                    SxsErrorHelper.handleError(error);
                }

                callback.run(null);

            }
        });

    }

    /**
     * Writes the new target and a local date stamp into the shared overview model, then saves it.
     * On success it also clears the strokes-gained search cache. The success, save-failure and
     * thrown-exception paths all end in finishSubscriptionPurchase, so a save problem never halts
     * the upgrade flow.
     */
    final void updateTargetHandicap(Integer updatedTarget) {

        try {

            dialogStart("Updating Target Handicap");
            _sxsStrokesGainedOverviewModel.setJsonMapValue("targetHandicap", updatedTarget);
            _sxsStrokesGainedOverviewModel.setJsonMapValue("targetHandicapUpdated", SxsDateHelper.getLocalDateString());

            SxsStrokesGainedFacade.saveSxsStrokesGainedOverviewModel(_sxsStrokesGainedOverviewModel,
                    new SxsRunnable<Void>() {
                        @Override
                        public void run(Void aVoid) {

                            try {
                                dialogStop();
                                SxsSearchCacheFacade.clearStrokesGainedCache();
                            } catch (Throwable error) {
                                SxsErrorHelper.handleError(error);
                            }

                            finishSubscriptionPurchase();
                        }
                    },
                    new SxsRunnable<Throwable>() {
                        @Override
                        public void run(Throwable error) {

                            SxsErrorHelper.handleError(error);
                            dialogStop();
                            finishSubscriptionPurchase();
                        }
                    });

        } catch (Throwable error) {

            SxsErrorHelper.handleError(error);
            dialogStop();
            finishSubscriptionPurchase();
        }
    }

    protected void dialogStart(final String text) {

        // Reuses the single spinner: if it is already showing, it is dismissed and set up again.
        // Repeated calls therefore replace the message rather than stacking dialogs.
        SxsThreadHelper.startOnMainThread(() -> {

            try {

                if (_dialogSpinner != null) {
                    if (_dialogSpinner.isShowing()) {
                        _dialogSpinner.dismiss();
                    }
                } else {
                    _dialogSpinner = new Dialog(this, R.style.startdialog);
                }

                _dialogSpinner.getWindow().setFlags(8, 8);

                // The content view is set on every call, so the text view looked up below always
                // comes from a fresh layout. Text hidden by an earlier call does not stay hidden.
                _dialogSpinner.setContentView(R.layout.progressbar);

                _dialogSpinner.getWindow().getAttributes().width = ActionBar.LayoutParams.WRAP_CONTENT;
                _dialogSpinner.getWindow().getAttributes().height = ActionBar.LayoutParams.WRAP_CONTENT;

                TextView txt = _dialogSpinner.findViewById(R.id.todayTipText);

                // A null or empty text hides the message line and leaves only the progress layout.
                // For example, dialogStart("") shows a spinner without a caption.
                if ((text != null) && (text.length() > 0)) {
                    txt.setText(text);
                } else {
                    txt.setVisibility(View.GONE);
                }

                // Not cancelable, so the user cannot dismiss it with back or an outside tap. Only
                // dialogStop or the next dialogStart removes it.
                _dialogSpinner.setCancelable(false);
                _dialogSpinner.show();

            } catch (Throwable error) {
                SxsErrorHelper.handleError(error);
            }

        });

    }

    protected void dialogStop() {
        // Does nothing when no spinner was ever created or it is already hidden. That is why the
        // many error paths can call it without checking first.
        SxsThreadHelper.startOnMainThread(() -> {


            try {

                if ((_dialogSpinner != null) && _dialogSpinner.isShowing()) {
                    _dialogSpinner.dismiss();
                }

            } catch (Exception er) {
                SxsErrorHelper.handleError(er);
            }




        });
    }



    /**
     * Replaces the static SKU list with the loaded subscription SKUs. The anonymous subclasses
     * below override onLoaded without calling this version, so they do not store SKUs.
     */
    private static class InventoryCallback implements Inventory.Callback {
        public InventoryCallback() {
        }

        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {

            // Takes the subscription product from the result, whatever product type the request
            // asked for.
            List<Sku> skus = products.get(ProductTypes.SUBSCRIPTION).getSkus();
            BaseUpgradeActivity.mSkus = new ArrayList<>();
            BaseUpgradeActivity.mSkus.addAll(skus);

            Log.e("Skus", String.valueOf(BaseUpgradeActivity.mSkus));

            final Inventory.Product products1 = products.get(ProductTypes.IN_APP);
            if (!products1.supported) {
                // billing is not supported, user can't purchase anything
                return;
            }

        }
    }

    /**
     * Loads when billing or the cached list is missing. The load runs on the main thread, requests
     * all purchases plus the subscription SKUs from getInAppSkus, replaces mSkus and passes it on.
     * Otherwise the cached list is handed over at once, so the callback may run synchronously or
     * later.
     */
    public void getInAppProducts(SxsRunnable<List<Sku>> callback) throws Throwable {

        Log.e("BaseUpgrade", "getInAppProducts");

        if (mBilling == null || mSkus == null) {

            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {

                    final Inventory.Request request = Inventory.Request.create();
                    request.loadAllPurchases();
                    request.loadSkus(ProductTypes.SUBSCRIPTION, getInAppSkus());

                    mCheckout.loadInventory(request, new Inventory.Callback() {
                        @Override
                        public void onLoaded(@NonNull Inventory.Products products) {


                            // The callback receives this list even when it is empty. An empty list
                            // still counts as loaded, so later calls return it without reloading.
                            final Inventory.Product products1 = products.get(ProductTypes.SUBSCRIPTION);

                            List<Sku> skus = products1.getSkus();
                            Log.e("Sub skus", String.valueOf(skus));
                            mSkus = new ArrayList<>();
                            BaseUpgradeActivity.mSkus.addAll(skus);

                            callback.run(mSkus);
                        }
                    });

                }
            });


        } else {
            callback.run(mSkus);
            Log.e("BaseUpgrade", "already instantiated");
        }

    }

    /**
     * Asks the current checkout for in-app products, collects the sku ids of purchases in the
     * PURCHASED state, and passes them on. Unsupported billing or no purchases yields an empty
     * list. Unlike its neighbours, it makes the request on the calling thread.
     */
    public void getPurchasedItems(SxsRunnable<List<String>> callback) throws Throwable {

        List<String> returnSkus = new ArrayList<>();
        List<String> purchasedSkus = new ArrayList<>();

        if (mBilling != null) {

            final Inventory.Request request = Inventory.Request.create();
            request.loadAllPurchases();
            request.loadSkus(ProductTypes.IN_APP, getInAppSkus());

            mCheckout.loadInventory(request, new InventoryCallback() {
                @Override
                public void onLoaded(@Nonnull Inventory.Products products) {

                    final Inventory.Product product = products.get(ProductTypes.IN_APP);

                    // when billing is not supported the list stays empty
                    if (product.supported) {

                        // get some purchased item
                        final List<Purchase> purchases = product.getPurchases();
                        // Pending or other states are skipped. For example, one purchased and one
                        // pending purchase yield a one-element list.
                        if (purchases.size() > 0) {
                            for (int i = 0; i < purchases.size(); i++) {
                                if (purchases.get(i).state == Purchase.State.PURCHASED) {
                                    purchasedSkus.add(purchases.get(i).sku);
                                }
                            }
                        }
                    }

                    callback.run(purchasedSkus);

                }
            });

        }
    }

    /**
     * Like getPurchasedItems, but it reads subscriptions and returns whole Purchase objects, so
     * callers get the data and signature needed for flushing. It runs on the main thread.
     */
    public void getPurchasedItemsAsPurchases(SxsRunnable<List<Purchase>> runnable) throws Throwable {

        List<String> returnSkus = new ArrayList<>();
        ArrayList<Purchase> purchasedSkus = new ArrayList<>();

        if (mBilling != null) {

            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {

                    final Inventory.Request request = Inventory.Request.create();
                    request.loadAllPurchases();
                    request.loadSkus(ProductTypes.SUBSCRIPTION, getInAppSkus());

                    // Builds and starts a new checkout before loading. That new instance becomes
                    // mCheckout for onActivityResult, onDestroy and later purchase flows.
                    mCheckout = Checkout.forActivity(BaseUpgradeActivity.this, mBilling);
                    mCheckout.start();

                    mCheckout.loadInventory(request, new InventoryCallback() {
                        @Override
                        public void onLoaded(@Nonnull Inventory.Products products) {

                            final Inventory.Product products1 = products.get(ProductTypes.SUBSCRIPTION);

                            // when billing is not supported the list stays empty
                            if (products1.supported) {

                                // get some purchased item
                                final List<Purchase> purchases = products1.getPurchases();
                                Log.e("Purchases", String.valueOf(purchases));
                                if (purchases.size() > 0) {
                                    for (int i = 0; i < purchases.size(); i++) {
                                        if (purchases.get(i).state == Purchase.State.PURCHASED) {
                                            purchasedSkus.add(purchases.get(i));
                                        }
                                    }
                                }
                            }
                            runnable.run(purchasedSkus);
                        }
                    });

                }
            });

        }
    }

    /**
     * Matches on the SKU code without regard to case and returns the first match. It returns null
     * when the list is not loaded yet or nothing matches.
     */
    protected Sku findSkuById(String id) throws Throwable {

        Sku ret = null;

        if (mSkus == null) {
            return ret;
        }

        for (Sku sku : mSkus) {
            if (sku.id.code.equalsIgnoreCase(id)) {
                return sku;
            }
        }

        return ret;

    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {


        try {

            // The checkout gets the result first so a running purchase flow receives its outcome.
            // Only results it does not claim reach the superclass.
            if (mCheckout.onActivityResult(requestCode, responseCode, data)) {
                return;
            }

            super.onActivityResult(requestCode, responseCode, data);

        } catch (Throwable error) {

            SxsErrorHelper.handleError(error);

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The flush of a stored subscription runs after a delay on the prompt thread. A throw here
        // stops the spinner before it is logged.
        SxsThreadHelper.startPromptThread(() -> {

            try {
                flushUnsentSubscriptions();
            } catch (Throwable error) {

                dialogStop();
                SxsErrorHelper.handleError(error);
            }

        }, 200);

        // The overview model arrives asynchronously. On failure the field keeps its previous
        // value, null on a fresh activity.
        SxsStrokesGainedFacade.getSxsStrokesGainedOverviewModel(new SxsRunnable<SxsStrokesGainedOverviewModel>() {
            @Override
            public void run(SxsStrokesGainedOverviewModel strokesGainedOverviewModel) {
                try {
                    _sxsStrokesGainedOverviewModel = strokesGainedOverviewModel;
                } catch (Throwable error) {
                    SxsErrorHelper.handleError(error);
                }
            }
        }, new SxsRunnable<Throwable>() {
            @Override
            public void run(Throwable error) {
                SxsErrorHelper.handleError(error);
            }
        });

        // The checkout is built and started last, after both asynchronous jobs are queued.
        // Purchase and inventory calls that run before this point would find no checkout.
        mBilling = SxsApplication.getInstance().getBilling();
        mCheckout = Checkout.forActivity(this, SxsApplication.getInstance().getBilling());
        mCheckout.start();
    }

    @Override
    public void onDestroy() {

        // Stops the checkout first, then hides the spinner, before the superclass teardown.
        mCheckout.stop();

        try {
            dialogStop();
        } catch (Throwable error) {
            SxsErrorHelper.handleError(error);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Every billing error is first given to the error helper, then handled by response code. Code
     * 1 needs nothing more, and code 6 closes the screen. Any other code is logged again as
     * unhandled.
     */
    void handleBillingError(int response, @NonNull Exception e) {

        try {

            SxsErrorHelper.handleError(e);

            switch (response) {

                case 1:
                    break;

                case 5:
                    // Recover by flushing an existing subscription purchase
                    getPurchasedItemsAsPurchases(new SxsRunnable<List<Purchase>>() {
                        @Override
                        public void run(List<Purchase> purchases) {
                            if (purchases != null && purchases.size() > 0) {
                                final Purchase purchase = purchases.get(0);
                                String purchasedSku = purchase.sku;
                                BaseUpgradeActivity.this.flushPurchase(purchasedSku, purchase);
                            }
                        }
                    });

                    break;

                case 6:

                    // Leave the upgrade screen
                    finish();
                    break;

                default:

                    SxsErrorHelper.handleError(new Throwable("Billing error not handled: " + response));
            }

        } catch (Throwable fatal) {
            SxsErrorHelper.handleError(fatal);
        }

    }

    /**
     * Builds a subscription model from the product id and the purchase's data and signature, then
     * flushes it on the prompt thread. Success continues into goToTargetHandicap. Each failure
     * shows an application alert whose text ends in a different digit before the error message, so
     * the failing path can be told apart.
     */
    protected void flushPurchase(String productId, Purchase purchase) {

        SxsThreadHelper.startPromptThread(() -> {

            try {

                dialogStart(getString(R.string.please_wait));

                SxsSubscriptionFacade.flushSbsSubscriptionModel(
                        SxsSubscriptionModel.createSbsSubscriptionModel(productId, purchase.data, purchase.signature),
                        new SxsRunnable<Integer>() {

                            @Override
                            public void run(Integer integer) {


                                try {

                                    goToTargetHandicap();

                                } catch (Throwable error) {
                                    SxsErrorHelper.handleError(error);
                                    // When continuing after the flush throws, the user sees two
                                    // alerts: the application alert and the purchase-failed alert.
                                    SxsApplication.getInstance().showAlertDialog("Something broke!  Try clearing cache in settings, to reload your subscription. 8" + error.getMessage(), getString(R.string.ok));

                                    try {

                                        dialogStop();
                                        BaseUpgradeActivity.this.showInAppPurchaseFailedAlert();

                                    } catch (Throwable fatal) {
                                        SxsErrorHelper.handleError(fatal);
                                    }

                                }

                            }
                        },
                        new SxsRunnable<Throwable>() {
                            @Override
                            public void run(Throwable error) {


                                // A failed flush shows only the application alert, not the
                                // purchase-failed alert.
                                dialogStop();
                                SxsApplication.getInstance().showAlertDialog("Something broke!  Try clearing cache in settings, to reload your subscription. 1" + error.getMessage(), BaseUpgradeActivity.this.getString(R.string.ok));
                                SxsErrorHelper.handleError(error);
                            }
                        });


            } catch (Throwable error) {

                SxsErrorHelper.handleError(error);
                SxsApplication.getInstance().showAlertDialog("Something broke!  Try clearing cache in settings, to reload your subscription. 7" + error.getMessage(), getString(R.string.ok));

                try {
                    dialogStop();
                    showInAppPurchaseFailedAlert();
                } catch (Throwable fatal) {
                    SxsErrorHelper.handleError(fatal);
                }

            }

        });
    }

    /**
     * Makes sure the SKUs are loaded first. It then asks the application for purchased items,
     * changes an existing subscription when there is one, and otherwise starts a new subscription
     * purchase. In both branches, success goes to flushPurchase and failure to handleBillingError.
     */
    protected void purchaseSku(String sku) throws Throwable {

        getInAppProducts(new SxsRunnable<List<Sku>>() {
            @Override
            public void run(List<Sku> skus) {
                try {

                    SxsPlayerModel player = SxsApplication.getInstance().getCurrentPlayer();

                    SxsApplication.getInstance().getPurchasedItems(new SxsRunnable<List<String>>() {
                        @Override
                        public void run(List<String> skus) {
                            // Only the first purchased sku is treated as the subscription to
                            // replace. For purchased ["a", "b"], only "a" is passed to
                            // changeSubscription.
                            if (skus.size() > 0) {
                                String currentSku = skus.get(0);

                                ArrayList<String> skuArr = new ArrayList<>();
                                skuArr.add(currentSku);

                                SxsThreadHelper.startOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Waits until the checkout's billing requests are ready.
                                        // The one-shot flow then carries the result of the
                                        // subscription change.
                                        mCheckout.whenReady(new Checkout.EmptyListener() {
                                            @Override
                                            public void onReady(@Nonnull BillingRequests requests) {
                                                PurchaseFlow purchaseFlow = mCheckout.createOneShotPurchaseFlow(new RequestListener<Purchase>() {
                                                    @Override
                                                    public void onSuccess(@Nonnull Purchase purchase) {

                                                        BaseUpgradeActivity.this.flushPurchase(sku, purchase);

                                                    }

                                                    @Override
                                                    public void onError(int response, @Nonnull Exception e) {
                                                        Log.e("Update", e.getMessage());
                                                        BaseUpgradeActivity.this.handleBillingError(response, e);
                                                    }
                                                });
                                                // switch the current subscription to the new sku
                                                requests.changeSubscription(skuArr, sku, null, purchaseFlow);
                                            }
                                        });

                                    }
                                });




                            } else {

                                SxsThreadHelper.startOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Clears any earlier purchase flow on this checkout before
                                        // starting a new one for the requested sku.
                                        mCheckout.destroyPurchaseFlow();

                                        mCheckout.startPurchaseFlow(ProductTypes.SUBSCRIPTION, sku, null, new RequestListener<Purchase>() {
                                            @Override
                                            public void onSuccess(@NonNull Purchase purchase) {

                                                // purchase was successful, you can use purchase object to get purchase information

                                                BaseUpgradeActivity.this.flushPurchase(sku, purchase);

                                            }

                                            @Override
                                            public void onError(int response, @NonNull Exception e) {

                                                Log.e("Purchase", response + " " + e.getMessage());
                                                BaseUpgradeActivity.this.handleBillingError(response, e);
                                            }
                                        });

                                    }
                                });
                            }
                        }
                    });

                } catch (Throwable error) {
                    SxsErrorHelper.handleError(error);
                }
            }
        });

    }

}
