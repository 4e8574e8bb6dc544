/*
 * Sends Google Analytics events and screen views through one shared Tracker, and holds the screen,
 * action and token strings callers pass in. initAnalytics must run first: it builds the Tracker
 * from the R.xml.app_tracker configuration and stores it in a static field that every logging
 * method reads. The logEvent overloads build and send an event hit on the caller's thread.
 * trackScreen wraps its work in a Runnable for SxsThreadHelper.startPromptThread; that work sets
 * the screen name on the shared Tracker, sends a screen view and asks for queued hits to be
 * dispatched at once. Errors inside that Runnable are caught there, while logEvent lets them reach
 * its caller.
 */
package sxs.activities.helpers;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenrotor.R;

import sxs.threading.SxsThreadHelper;

/**
 * Every member is static, so the class is used without an instance and all callers share the same
 * Tracker.
 */
public class SxsAnalyticsHelper
{
    /**
     * String constants grouped by prefix: SCREEN_, ACTION_ and ADJUST_. The fields are static but
     * not final, so any code can reassign them at run time and later reads see the new value.
     */
    public static class AnalyticsConstants
    {
        /**
         * Screen-name strings; whatever is passed to trackScreen is sent as the exact text, so
         * editing a character here changes what analytics receives for that screen.
         */
        public static String SCREEN_WELCOME = "Welcome Screen";
        public static String SCREEN_EMAIL = "Login Or Register - Enter Email";
        public static String SCREEN_PASSWORD = "Login With Email - Enter Password";
        public static String SCREEN_REGISTER = "Register With Email - Create Account";
        public static String SCREEN_HOME = "Home";
        public static String SCREEN_COURSES = "Courses";
        public static String SCREEN_GPS_ACTIVE = "GPS - Active Screen";
        public static String SCREEN_GPS_BASIC_VIEW = "GPS - Basic View";
        public static String SCREEN_GPS_GREEN_VIEW = "GPS - Zoom Green View";
        public static String SCREEN_END_ROUND = "GPS - End Round";
        public static String SCREEN_ROUND_SETUP = "GPS - Round Setup";
        public static String SCREEN_COURSES_NEARBY = "Courses - Nearby";
        public static String SCREEN_COURSES_FAVORITES = "Courses - Favorites";
        public static String SCREEN_COURSES_SEARCH = "Courses - Search";
        public static String SCREEN_COURSES_BY_CITY = "Courses - By City";
        public static String SCREEN_COURSES_DETAIL = "Course - Detail Page";
        public static String SCREEN_COURSES_PRACTICE = "Course - Practice Range";
        public static String SCREEN_COURSES_EXPLORE = "Course - Explore Course";
        public static String SCREEN_STROKES_GAINED = "Swing-U - Versus";
        public static String SCREEN_INSIGHTS_STATS = "Insights - Stats";
        public static String SCREEN_INSIGHTS_NOTES = "Insights - Notes";
        public static String SCREEN_ME = "Me";
        public static String SCREEN_ME_FRIENDS = "Me - Friends";
        public static String SCREEN_ME_ROUNDS = "Me - Rounds";
        public static String SCREEN_ME_STATS = "Me - Stats";
        public static String SCREEN_ME_PHOTOS = "Me - Photos";
        public static String SCREEN_ME_HANDICAP = "Me - Handicap";
        public static String SCREEN_ME_CLUBS = "Me - Clubs";
        public static String SCREEN_PRE_INTERSTITIAL = "Pre-Interstitial";
        public static String SCREEN_ME_UPGRADE = "Me \u2013 Subscriptions";
        public static String SCREEN_ME_SUBSCRIBER_BENEFITS = "Me - Subscriber Benefits";
        public static String SCREEN_ME_SWING_LIB = "Me - Swing Library";
        public static String SCREEN_GALTELIO_LESSONS = "Swing-U - Lessons";
        public static String SCREEN_GALTELIO_LESSONS_CONVERSATION = "Swing-U - Lessons - Conversation";
        public static String SCREEN_GALTELIO_LESSONS_VIDEO = "Swing-U - Lessons - Videos";
        public static String SCREEN_GALTELIO_TODAY_TIP = "Swing-U - Today\u2019s Tip";
        public static String SCREEN_GALTELIO_TIPS = "Swing-U - Tips";
        public static String SCREEN_GALTELIO_TIPS_DETAIL = "Swing-U \u2013 Tips - Video Details";
        public static String SCREEN_GALTELIO_VOD = "Swing-U - VOD";
        public static String SCREEN_GALTELIO_VOD_DETAIL = "Swing-U - VOD - Video Details";
        public static String SCREEN_POPUP_AD = "Ads - Popup";
        public static String SCREEN_UPGRADE_LOOPER = "Upgrade \u2013 Looper";
        public static String SCREEN_UPGRADE_PREMIUM = "Upgrade \u2013 Premium";
        public static String SCREEN_UPGRADE_PREMIUM_PLUS = "Upgrade \u2013 Premium Plus";
        public static String SCREEN_UPGRADE_LOOPER_TAKEOVER = "Upgrade \u2013 Looper Upgrade Takeover";
        public static String SCREEN_UPGRADE_PREMIUM_TAKEOVER = "Upgrade \u2013 Premium Upgrade Takeover";
        public static String SCREEN_UPGRADE_PREMIUM_PLUS_TAKEOVER = "Upgrade \u2013 Premium Plus Upgrade Takeover";

        /**
         * Action strings; logEvent sends its action argument verbatim, so these texts are exactly
         * what the event hit carries.
         */
        public static String ACTION_LOGIN_EMAIL = "Login";
        public static String ACTION_LOGIN_GOOGLE = "Login - Google";
        public static String ACTION_LOGIN_FACEBOOK = "Login - Facebook";
        public static String ACTION_REGISTER_EMAIL = "Register";
        public static String ACTION_HOME_FIND_TAP = "Home - Find Me And Play Tap";
        public static String ACTION_HOME_IMPROVE_TAP = "Home - Improve My Game Tap";
        public static String ACTION_GPS_START_ROUND = "GPS - Round Started";
        public static String ACTION_GPS_ENTER_SCORE = "GPS - Enter Hole Score";
        public static String ACTION_GPS_TRACK_SHOT = "GPS - Track Shot";
        public static String ACTION_GPS_END_ROUND = "GPS - End Round";
        public static String ACTION_INTERSTITIAL_CONTINUE = "Interstitial - Continue";
        public static String ACTION_INTERSTITIAL_UPGRADE = "Interstitial - Upgrade";
        public static String ACTION_INTERSTITIAL_BACK = "Interstitial - Back";
        public static String ACTION_ME_TAB_TAP = "Me Tab Tap";
        public static String ACTION_ME_SUBSCRIPTIONS_TAP = "Me \u2013 Subscriptions Tap";
        public static String ACTION_ME_BENEFITS_TAP = "Me - Subscription Benefits Tap";
        public static String ACTION_ME_ADD_LIBRART_TAP = "Me \u2013 Swing Library \u2013 Add Video";
        public static String ACTION_GALTELIO_TODAY_TIP_TAP = "Swing-U \u2013 Today\u2019s Tip Tap";
        public static String ACTION_UPGRADE_GPS_TAP = "Upgrade - Button Tap \u2013 Non-Looper GPS Locked Feature";
        public static String ACTION_UPGRADE_INSIGHTS_TAP = "Upgrade - Button Tap \u2013 Non-Looper Insights Feature";
        public static String ACTION_UPGRADE_HOME_HEADER_TAP = "Upgrade - Button Tap \u2013 Home Header";
        public static String ACTION_UPGRADE_COURSE_HEADER_TAP = "Upgrade - Button Tap \u2013 Courses Header";
        public static String ACTION_UPGRADE_GALTELIO_HEADER_TAP = "Upgrade - Button Tap \u2013 Swing-U Header";
        public static String ACTION_UPGRADE_ME_HEADER_TAP = "Upgrade - Button Tap \u2013 Me Header";
        public static String ACTION_UPGRADE_TAP = "Upgrade - Button Tap";
        public static String ACTION_TAB_TAP = "Action Button Tap";
        public static String ACTION_COURSES_TAB_TAP = "Courses Tab Tap";
        public static String ACTION_HOME_TAB_TAP = "Home Tab Tap";
        public static String ACTION_GALTELIO_TAB_TAP = "Swing-U Tab Tap";
        public static String ACTION_TAB_PLAY = "Action Button - Find Me And Play Tap";
        public static String ACTION_UPGRADE_LOOPER_MONTHLY_TAP = "Upgrade \u2013 Looper Monthly Initiate Tap";
        public static String ACTION_UPGRADE_LOOPER_YEARLY_TAP = "Upgrade \u2013 Looper Yearly Initiate Tap";
        public static String ACTION_UPGRADE_PREMIUM_MONTHLY_TAP = "Upgrade \u2013 Premium Monthly Initiate Tap";
        public static String ACTION_UPGRADE_PREMIUM_YEARLY_TAP = "Upgrade \u2013 Premium Yearly Initiate Tap";
        public static String ACTION_UPGRADE_PREMIUM_PLUS_MONTHLY_TAP = "Upgrade \u2013 Premium Plus Monthly Initiate Tap";
        public static String ACTION_UPGRADE_PREMIUM_PLUS_YEARLY_TAP = "Upgrade \u2013 Premium Plus Yearly Initiate Tap";
        public static String ACTION_UPGRADE_HOME_BANNER_TAP = "Upgrade \u2013 Looper Home Banner Tap";
        public static String ACTION_ACTION_IMPROVE_TAP = "Action Button - Improve My Game Tap";
        public static String ACTION_GALTELIO_LESSON_FILTER_TAP = "Swing-U \u2013 Lessons - Filter Tap";
        public static String ACTION_GALTELIO_LESSON_CREATE_TAP = "Swing-U \u2013 Lessons \u2013 Create Lesson Tap";
        public static String ACTION_GALTELIO_LESSON_VIEW_TAP = "Swing-U \u2013 Lessons \u2013 View Lesson Tap";
        public static String ACTION_GALTELIO_VOD_FILTER_TAP = "Swing-U \u2013 VOD - Filter Tap";
        public static String ACTION_GALTELIO_VOD_VIDEO_TAP = "Swing-U \u2013 VOD - Video Tap";
        public static String ACTION_GALTELIO_TIP_FILTER_TAP = "Swing-U \u2013 Tips - Filter Tap";
        public static String ACTION_GALTELIO_TIP_VIDEO_TAP = "Swing-U \u2013 Tips - Video Tap";
        public static String ACTION_UPGRADE_GALTELIO_LESSON_TAP = "Upgrade - Button Tap \u2013 Swing-U Lessons";
        public static String ACTION_UPGRADE_GALTELIO_VOD_TAP = "Upgrade - Button Tap \u2013 Swing-U VOD";
        public static String ACTION_UPGRADE_ME_LIBRARY_TAP = "Upgrade - Button Tap \u2013 Swing Library";
        public static String ACTION_POPUP_AD_CLICK = "Popup-ad Click - SxS App Event";

        /**
         * Short opaque tokens paired with event names, with INIT and COMPLETE variants per plan
         * and billing period; this class declares them but never hands them to the Tracker.
         */
        public static String ADJUST_LOGIN = "1i8i4b";
        public static String ADJUST_NEW_REGISTRATION = "8erjh7";
        public static String ADJUST_GPS_FIND_PLAY_TAP = "x5cubz";
        public static String ADJUST_GPS_ROUND_STARTED = "zgylbz";
        public static String ADJUST_GPS_SHOT_TRACKED = "4zyk6l";
        public static String ADJUST_TODAYS_TIP_VIEW = "4updnw";
        public static String ADJUST_SWING_LIB_TAP = "md45tm";
        public static String ADJUST_LOOPER_BANNER_TAP = "1j4dsd";
        public static String ADJUST_LESSON_SCREEN_VIEW = "gaq7no";
        public static String ADJUST_VOD_SCREEN_VIEW = "19mfz8";
        public static String ADJUST_TIPS_SCREEN_VIEW = "vgwmld";
        public static String ADJUST_LESSON_SUBMIT = "4tc4cs";
        public static String ADJUST_UPGRADE_SCREEN_VIEW = "ay1rrf";
        public static String ADJUST_PREMIUM_MONTHLY_INIT = "rns5rp";
        public static String ADJUST_PREMIUM_MONTHLY_COMPLETE = "9aagbu";
        public static String ADJUST_PREMIUM_YEARLY_INIT = "jx8bdx";
        public static String ADJUST_PREMIUM_YEARLY_COMPLETE = "f36lkk";
        public static String ADJUST_PREMIUM_PLUS_MONTHLY_INIT = "ojv577";
        public static String ADJUST_PREMIUM_PLUS_MONTHLY_COMPLETE = "rvqlmb";
        public static String ADJUST_PREMIUM_PLUS_YEARLY_INIT = "nf8xr5";
        public static String ADJUST_PREMIUM_PLUS_YEARLY_COMPLETE = "5l50fs";
        public static String ADJUST_LOOPER_MONTHLY_INIT = "m7ye9t";
        public static String ADJUST_LOOPER_MONTHLY_COMPLETE = "evywvb";
        public static String ADJUST_LOOPER_YEARLY_INIT = "9nbug1";
        public static String ADJUST_LOOPER_YEARLY_COMPLETE = "3q5lgh";
    }

    /**
     * Null until initAnalytics runs; every send below dereferences it, so a logEvent call before
     * initialisation throws NullPointerException. Calling initAnalytics again replaces it with a
     * new Tracker.
     */
    private static Tracker mAnalyticsTracker;

    /**
     * GoogleAnalytics.getInstance returns the library's singleton for the context, and newTracker
     * reads the tracker settings from the app_tracker XML resource.
     */
    public static void initAnalytics(Context context)
    {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        mAnalyticsTracker = analytics.newTracker(R.xml.app_tracker);
    }

    /**
     * Builds an event hit with only category and action, no label or value, and sends it straight
     * away.
     */
    public static void logEvent(String category, String action)
    {
        mAnalyticsTracker.send(new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .build());
    }

    /**
     * Same as the two-argument form with a label added; for example logEvent("GPS",
     * ACTION_GPS_TRACK_SHOT, "Hole 3") sends category "GPS", action "GPS - Track Shot" and label
     * "Hole 3".
     */
    public static void logEvent(String category, String action, String label)
    {
        mAnalyticsTracker.send(new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label)
            .build());
    }

    /**
     * Uses the fixed category "event_tracking", so logEvent(ACTION_ME_TAB_TAP) sends the same hit
     * as logEvent("event_tracking", "Me Tab Tap").
     */
    public static void logEvent(String action)
    {
        mAnalyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory("event_tracking")
                .setAction(action)
                .build());
    }

    /**
     * Wraps the work in a Runnable for SxsThreadHelper.startPromptThread; context and screenName
     * are final so the anonymous class can capture them.
     */
    public static void trackScreen(final Context context, final String screenName)
    {
        SxsThreadHelper.startPromptThread(new Runnable()
        {
            @Override
            public void run()
            {
                // This screen name value will remain set on the tracker and sent with
                // hits until it is set to a new value or to null.
                try
                {
                    // The name has to be set before send so this screen view carries it; because
                    // it stays on the shared Tracker, logEvent hits sent afterwards from any
                    // thread also carry it until the next trackScreen call.
                    mAnalyticsTracker.setScreenName(screenName);
                    mAnalyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    // dispatchLocalHits pushes queued hits out now instead of waiting for the
                    // library's periodic dispatch.
                    GoogleAnalytics.getInstance(context).dispatchLocalHits();
                }
                catch (IllegalStateException e)
                {
                    // An IllegalStateException from the Analytics calls is only printed, not
                    // passed to SxsErrorHelper.
                    e.printStackTrace();
                }
                catch (Throwable e)
                {
                    // Any other failure, including a NullPointerException when initAnalytics has
                    // not run, goes to SxsErrorHelper.handleError instead of escaping the
                    // Runnable.
                    SxsErrorHelper.handleError(e);
                }
            }
        });
    }
}
