/*
 * Turns JSON partner entries into Partner objects. createPartner copies one object's fields;
 * partner_name is required and every other field falls back to null or zero. parsePartners applies
 * createPartner to each element of an array, keeps their order, and drops any element that throws.
 */
package com.elviza.android.ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads Partner entries from the init config and from a getconfig reply.
 */
final class PartnerUtil {
    private static final String TAG = "PartnerUtil";

    private PartnerUtil() {
    }

    /**
     * The type is the part of "ad_format" before '|' ("banner|320x50" gives "banner").
     */
    static Partner createPartner(JSONObject json) throws JSONException {
        // getString throws JSONException when partner_name is absent, so that is the only field
        // whose absence rejects the entry.
        Partner partner = new Partner();
        partner.setPartnerName(json.getString("partner_name"));
        partner.setPartnerId(json.optString("partner_id", null));
        partner.setAdUnitId(json.optString("ad_unit_id", null));
        partner.setAdPlacement(json.optString("ad_placement", null));
        String adFormat = json.optString("ad_format", "");
        // The regex escapes the pipe. A format with no pipe yields itself, and a missing ad_format
        // gives an empty type, because splitting an empty string returns one empty element.
        partner.setType(adFormat.split("\\|")[0].trim());
        // optDouble returns a double, which is narrowed to float here. A yield, floor or price
        // that is absent or not numeric becomes 0.
        partner.setYield((float) json.optDouble("yield", 0));
        partner.setFloor((float) json.optDouble("floor", 0));
        partner.setPrice((float) json.optDouble("price", 0));
        partner.setPriority(json.optInt("priority", 0));
        partner.setOrder(json.optInt("order", 0));
        partner.setAdNetworkId(json.optLong("ad_network_id", 0));
        partner.setSdkKey(json.optString("sdk_key", null));
        partner.setZoneId(json.optString("zone_id", null));
        partner.setAppId(json.optString("app_id", null));
        partner.setAppKey(json.optString("app_key", null));
        partner.setApiKey(json.optString("api_key", null));
        partner.setAdURLSecure(json.optString("ad_url_secure", null));
        return partner;
    }

    /**
     * A malformed entry is logged and left out.
     */
    static List<Partner> parsePartners(JSONArray partners) {
        // The capacity is the array length, which is the most entries that can survive the loop.
        List<Partner> result = new ArrayList<>(partners.length());
        for (int i = 0; i < partners.length(); i++) {
            try {
                // getJSONObject throws when element i is not an object, and createPartner throws
                // without partner_name. Either way only index i is skipped and the loop goes on.
                result.add(createPartner(partners.getJSONObject(i)));
            } catch (JSONException e) {
                ChocolateLogger.e(TAG, "parsePartners: entry " + i + " skipped", e);
            }
        }
        return result;
    }
}
