// Stand-in for the store app's in-app billing service (com.android.vending), not the real store: it sells nothing (every purchase ends unpaid).
package playbilling;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Stand-in for the store app's billing service, which Checkout binds with the action
 * {@link #BIND} in the package {@link #PACKAGE}. It answers the calls that Checkout makes: billing
 * is supported, the details of the SKUs asked for come from skus.json beside this class, nobody
 * owns a purchase, and the store's purchase screen ends as when the buyer backs out
 * (RESULT_CANCELED, response 1). Only {@link #setPurchaseAnswer} changes that answer, and even
 * then the app's store key is a placeholder, so no purchase verifies. The interface's other calls
 * answer that billing is unavailable.
 */
public class PlayBillingService extends IInAppBillingService.Stub {
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int BILLING_UNAVAILABLE = 3;

    private final Context context;
    private final List<JSONObject> skus = new ArrayList<>();
    private int answerCode = Activity.RESULT_CANCELED;
    private Intent answer = new Intent().putExtra("RESPONSE_CODE", USER_CANCELED);

    public PlayBillingService(Context context) {
        this.context = context;
        try (InputStream in = PlayBillingService.class.getResourceAsStream("skus.json")) {
            JSONArray list = new JSONArray(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
            for (int i = 0; i < list.length(); i++)
                skus.add(list.getJSONObject(i));
        } catch (Exception e) {
            throw new IllegalStateException("skus.json", e);
        }
    }

    /** What the store's purchase screen answers from now on (a test's own call). */
    public void setPurchaseAnswer(int resultCode, Intent data) {
        answerCode = resultCode;
        answer = data;
    }

    public int getPurchaseAnswerCode() {
        return answerCode;
    }

    public Intent getPurchaseAnswer() {
        return answer;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        List<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
        ArrayList<String> details = new ArrayList<>();
        for (JSONObject sku : skus)
            if (type.equals(sku.optString("type")) && asked != null && asked.contains(sku.optString("productId")))
                details.add(sku.toString());
        Bundle bundle = response(OK);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // Always OK with three empty lists and no continuation token, whatever the type; the store
        // lists the items the user owns.
        Bundle bundle = response(OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return bundle;
    }

    /** The store's purchase screen for the SKU; what it answers is {@link #getPurchaseAnswer}. */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // developerPayload is dropped here, while the store returns it in the purchase data.
        Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage(PACKAGE)
                .putExtra("sku", sku).putExtra("type", type);
        Bundle bundle = response(OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    // Calls that Checkout makes only for owned purchases, of which there are none here.

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Always BILLING_UNAVAILABLE (3), whatever the token; the store consumes an owned purchase
        // and answers OK.
        return BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return response(BILLING_UNAVAILABLE);
    }

    // Calls of the interface that the app's use of Checkout never makes.

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSubscriptionManagementIntent(int apiVersion, String packageName, String sku, String type, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getPurchasesExtraParams(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle consumePurchaseExtraParams(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle getSkuDetailsExtraParams(int apiVersion, String packageName, String type, Bundle skusBundle, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }

    @Override
    public Bundle acknowledgePurchaseExtraParams(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        return response(BILLING_UNAVAILABLE);
    }
}
