/*
 * Keeps this device's Firebase Cloud Messaging topic subscriptions in step with the player's
 * account state and region. subscribeToNotifications walks every Topic and either subscribes or
 * unsubscribes it, so each call resets the whole set. For a non-looper player the one regional
 * topic comes from getFreeUserRegionTopic, which reads the locale country and the default time
 * zone. Errors go to SxsErrorHelper instead of propagating.
 */
package sxs.services;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Calendar;
import java.util.TimeZone;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.models.SxsPlayerModel;

public final class SxsPushNotificationManager
{
    /**
     * The enum constant's name is used in code, and its string value is the topic name sent to
     * Firebase.
     */
    public enum Topic
    {
        EVERYONE("everyone"),
        INTERNAL_USERS("internal_users"),
        PREMIUM("premium"),
        IOS_PREMIUM("ios-premium"),
        IOS_NON_LOOPER("ios-non-looper"),
        MONTHLY("monthly"),
        YEARLY("yearly"),
        EXPIRED_PREMIUM("expired_premium"),
        FREE_US_EAST("free-us-east"),
        FREE_US_CENTRAL("free-us-central"),
        FREE_US_WEST("free-us-west"),
        FREE_GB_ZA("free-gb-za"),
        FREE_AU_NZ("free-au-nz"),
        FREE_CA("free-ca"),
        FREE_WORLD("free-world"),
        ANDROID_PREMIUM("android-premium"),
        ANDROID_NON_LOOPER("android-non-looper"),
        IN__ROUND("in-round"),
        IN_ROUND("in_round"),
        NEWS("news"),
        PROMOTIONAL("promotional"),
        NON_LOOPER("non-looper");

        private String value;

        Topic(String value)
        {
            this.value = value;
        }
    }

    /**
     * Only these exact zone IDs count as eastern or central, so US zones such as America/Detroit
     * or America/Denver both end up on the west topic.
     */
    static TimeZone easternTimeZone = TimeZone.getTimeZone("America/New_York"); // ET timezone
    static TimeZone centralTimeZone = TimeZone.getTimeZone("America/Chicago"); // CT timezone

    /**
     * Returns a topic for any country, and FREE_WORLD is the fallback for countries not listed,
     * including an empty country code.
     */
    public static Topic getFreeUserRegionTopic(Context context)
    {
        TimeZone currentTimeZone = Calendar.getInstance().getTimeZone(); // current time zone

        // The switch cases are lower case, so a code such as "US" is lowered to "us" first.
        String country = getUserCountry(context).toLowerCase();

        switch (country)
        {
            case "us":
                // Worked example: country "US" with zone America/Chicago gives FREE_US_CENTRAL,
                // America/New_York gives FREE_US_EAST, and America/Denver gives FREE_US_WEST.
                if (currentTimeZone.getID().equals(centralTimeZone.getID()))
                {
                    return Topic.FREE_US_CENTRAL;
                }

                if (currentTimeZone.getID().equals(easternTimeZone.getID()))
                {
                    return Topic.FREE_US_EAST;
                }

                return Topic.FREE_US_WEST;

            case "gb": case "za":
                return Topic.FREE_GB_ZA;

            case "au": case "nz":
                return Topic.FREE_AU_NZ;

            case "ca":
                return Topic.FREE_CA;
        }

        return Topic.FREE_WORLD;
    }

    /**
     * Reads the two-letter country code from the app's configured locale, not from the time zone,
     * and logs the time zone details on the way.
     */
    public static String getUserCountry(Context context)
    {
        Log.e("TZ Display Name", TimeZone.getDefault().getDisplayName());
        Log.e("TZ ID", TimeZone.getDefault().getID());
        Log.e("TZ Country", context.getResources().getConfiguration().locale.getCountry());
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static void subscribeToNotifications(Context context, SxsPlayerModel user)
    {
        try
        {
            // Looper players get a null free topic, so every FREE_* case below compares unequal
            // and those topics are unsubscribed.
            Topic freeTopic = user.isLooper() ? null : getFreeUserRegionTopic(context);

            if (freeTopic != null)
            {
                Log.e("Free User Topic", "topic: " + freeTopic.value);
            }

            // Every constant is handled on each pass, so a topic this user no longer qualifies for
            // is actively unsubscribed and not just skipped.
            for (Topic topic : Topic.values())
            {
                boolean subscribe = true;

                switch (topic)
                {
                    case EXPIRED_PREMIUM:
                        subscribe = user.wasPremium();
                        break;

                    case PREMIUM:
                    case ANDROID_PREMIUM:
                        subscribe = user.isLooper();
                        break;

                    case ANDROID_NON_LOOPER:
                        subscribe = !user.isLooper();
                        break;

                    case YEARLY:
                        subscribe = user.isYearly();
                        break;

                    case MONTHLY:
                        subscribe = user.isMonthly();
                        break;

                    case INTERNAL_USERS:
                        subscribe = user.isInternal();
                        break;

                    case EVERYONE:
                        break;

                    case FREE_US_EAST:
                    case FREE_US_CENTRAL:
                    case FREE_US_WEST:
                    case FREE_GB_ZA:
                    case FREE_AU_NZ:
                    case FREE_CA:
                    case FREE_WORLD:
                        // Only the region topic chosen above stays subscribed, and the other
                        // regional topics are dropped.
                        if (topic != freeTopic)
                        {
                            subscribe = false;
                        }

                        break;

                    // The IOS_*, IN__ROUND, IN_ROUND, NEWS, PROMOTIONAL and NON_LOOPER topics land
                    // here and are always unsubscribed.
                    default:
                        subscribe = false;
                        break;
                }

                if (subscribe)
                {
                    subscribeToOneTopic(topic);
                }
                else
                {
                    unsubscribeFromOneTopic(topic);
                }
            }
        }
        catch (Throwable error)
        {
            // A throw from the user model or the region lookup ends the loop early, leaving later
            // topics unchanged.
            SxsErrorHelper.handleError(error);
        }
    }

    /**
     * Firebase performs the subscription asynchronously, so the catch only covers errors raised
     * while the request is being made.
     */
    public static void subscribeToOneTopic(Topic topic)
    {
        try
        {
            FirebaseMessaging.getInstance().subscribeToTopic(topic.value);
        }
        catch (Throwable error)
        {
            SxsErrorHelper.handleError(error);
        }
    }

    //region Unsubscribe
    public static void unsubscribeFromAllNotifications()
    {
        // Used to opt out of everything, since it calls unsubscribe for each constant whatever the
        // user's state.
        for (Topic topic : Topic.values())
        {
            unsubscribeFromOneTopic(topic);
        }
    }

    public static void unsubscribeFromOneTopic(Topic topic)
    {
        try
        {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic.value);
        }
        catch (Throwable error)
        {
            SxsErrorHelper.handleError(error);
        }
    }
    //endregion
}
