/*
 * Checks the Wear app's help pager. The first page must show the first topic's title, and moving
 * to row 4, column 1 must show the club tracker's second card. The recursive shows helper searches
 * the pager's view tree for a TextView with exactly a given text.
 */
package com.zenrotor.activities;

import static org.junit.Assert.assertTrue;

import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older Java Wear app's help screen: one row per topic, one card per page; the club tracker
 * topic (last row) shows its second page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SbsApplication.class)
public class SbsHelpActivityTest {

    /**
     * Depth-first over child views; a view that is neither a TextView nor a ViewGroup matches
     * nothing.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares characters only, so styled text still matches a plain string.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theLastTopicsSecondPageShowsTheShotList() {
        SbsHelpActivity help = Robolectric.buildActivity(SbsHelpActivity.class).setup().get();
        GridViewPager pager = help.findViewById(R.id.pager);
        assertTrue(shows(pager, help.getString(R.string.config_1_title)));

        // Zero-based row 4, column 1: the fifth topic's second page.
        pager.setCurrentItem(4, 1);
        assertTrue(shows(pager, help.getString(R.string.club_tracker_2_title)));
        assertTrue(shows(pager, help.getString(R.string.club_tracker_2_text)));
    }
}
