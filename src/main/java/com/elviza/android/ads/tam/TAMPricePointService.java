package com.elviza.android.ads.tam;

import android.content.Context;
import android.text.TextUtils;

import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.HttpMessage;
import com.elviza.android.ads.LVDOAdUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the TAM price-point table: fetched once from the ad server for the app's api key
 * (a JSON array of {label, encoded, value}) and stored in TAMPricePointDb; bids are valued from it.
 */
final class TAMPricePointService {
    private static final String TAG = "TAMPricePointService";

    private TAMPricePointService() {
    }

    static String buildPricePointsUrl(String apiKey) {
        return "https://serve.adserver.example/adserver/ssp/tampricepoints/" + apiKey;
    }

    /** Starts loading the table in the background. */
    static void initialize(final Context context) {
        // Runs off the calling thread because an empty table means a blocking network fetch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ensurePricePointsLoaded(context);
            }
        }, TAG).start();
    }

    /**
     * Blocks: true when the table has price points, fetching them first if it is empty.
     */
    static synchronized boolean ensurePricePointsLoaded(Context context) {
        // The class lock makes concurrent callers wait, so one fetch serves them all and later
        // callers see count() > 0.
        try {
            TAMPricePointDb db = TAMPricePointDb.getInstance(context);
            // Once filled, the table is never fetched again here; only a schema upgrade empties
            // it.
            if (db.count() > 0) {
                return true;
            }
            String apiKey = LVDOAdUtil.getApiKey();
            // With no api key yet this returns false and fetches nothing; a later call tries
            // again.
            if (TextUtils.isEmpty(apiKey)) {
                return false;
            }
            JSONArray json = new JSONArray(new HttpMessage(buildPricePointsUrl(apiKey)).getString());
            List<TAMPricePointDb.PricePoint> pricePoints = new ArrayList<>(json.length());
            for (int i = 0; i < json.length(); i++) {
                JSONObject entry = json.getJSONObject(i);
                pricePoints.add(new TAMPricePointDb.PricePoint(entry.getString("label"),
                        entry.optString("encoded", null), (float) entry.getDouble("value")));
            }
            db.replaceAll(pricePoints);
            // An empty array empties the table and returns false, so the next call fetches again.
            return !pricePoints.isEmpty();
        } catch (Exception e) {
            ChocolateLogger.e(TAG, "price points not loaded: " + e);
            return false;
        }
    }

    /**
     * The first of the bid's comma-separated labels that the table knows, or null.
     */
    static TAMPricePointDb.PricePoint getPricePoint(Context context, String pricePoints) {
        if (TextUtils.isEmpty(pricePoints)) {
            return null;
        }
        TAMPricePointDb db = TAMPricePointDb.getInstance(context);
        // Labels are tried in the bid's order: with "a, b", "a" wins when both are known.
        for (String label : pricePoints.split(",")) {
            TAMPricePointDb.PricePoint pricePoint = db.getPricePoint(label.trim());
            if (pricePoint != null) {
                return pricePoint;
            }
        }
        return null;
    }
}
