/*
 * Sends store purchases to the server, reads the player's subscriptions, and fetches pop-up ad
 * templates and their rules. Every call goes through send, which calls verifyBackgroundOperation
 * and then runs an authorized request with the given method, URL and optional body through
 * SxsSpringHelper.runRequest. The public methods differ only in what they do with the reply:
 * ignore it, wrap it as a JSONObject, return it raw or turn it into a map.
 */
package sxs.models.helpers.Spring;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

import sxs.models.SxsSubscriptionModel;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Store purchases sent for the server to check, the player's subscriptions and the pop-up ads.
 */
public class SxsSubscriptionSpringHelper
{
    private static final String SUBSCRIPTION_POST = "%ssubscriptions";
    /**
     * This is a separate endpoint, but its body is built the same way as the plain purchase's.
     */
    private static final String GALTELIO_SUBSCRIPTION_POST = "%ssubscriptions/galtelio";
    private static final String SUBSCRIPTION_GETS = "%ssubscriptions?playerId=%d";
    private static final String POPUPAD_GET = "%spopupads/%d";
    private static final String POPUPAD_RULES_GET = "%spopupads/rules";
    private static final String BASE = "https://api.sample-golf.example/v1/";

    /**
     * Sends the purchase for the server to check. The local row keeps its id: the upload queue
     * deletes it by that id once sent.
     */
    public static void saveToSpring(SxsSubscriptionModel sxsSubscriptionModel) throws Throwable
    {
        // The reply body is not read.
        send("POST", String.format(Locale.US, SUBSCRIPTION_POST, BASE), sxsSubscriptionModel.getJsonString());
    }

    public static void saveGalteLioToSpring(SxsSubscriptionModel sxsSubscriptionModel) throws Throwable
    {
        send("POST", String.format(Locale.US, GALTELIO_SUBSCRIPTION_POST, BASE), sxsSubscriptionModel.getJsonString());
    }

    public static JSONObject getSubscriptions() throws Throwable
    {
        // The player id comes from stored preferences, so this lists the subscriptions of the
        // player stored on the device.
        int playerId = sxs.activities.SxsApplication.getInstance().getPlayerIdFromPrefs();
        return new JSONObject(send("GET", String.format(Locale.US, SUBSCRIPTION_GETS, BASE, playerId), null));
    }

    public static String getPopupAdFromSpring(int adTemplateId) throws Throwable
    {
        // The template is returned as raw text, so the caller chooses how to parse it.
        return send("GET", String.format(Locale.US, POPUPAD_GET, BASE, adTemplateId), null);
    }

    /**
     * {"result": {"appReview", "intervalTime" (minutes), "intervalList": [{"eventHole", "adTemplateId"}]}}
     */
    public static Map<String, Object> getPopupAdRulesFromSpring() throws Throwable
    {
        return SxsJsonHelper.toMap(send("GET", String.format(Locale.US, POPUPAD_RULES_GET, BASE), null));
    }

    /**
     * The parameters are final so the anonymous callback can capture them; body is null for each
     * GET.
     */
    private static String send(final String method, final String url, final String body) throws Throwable
    {
        SxsThreadHelper.verifyBackgroundOperation();
        return SxsSpringHelper.runRequest(new SxsSpringHelper.CreateHttpRequestRunnable() {
            @Override
            public okhttp3.Request createHttpRequest() throws Throwable {
                return SxsSpringHelper.createAuthorizedRequest(method, url, body);
            }
        });
    }
}
