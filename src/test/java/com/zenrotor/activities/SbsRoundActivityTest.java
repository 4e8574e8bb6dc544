package com.zenrotor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.wearable.view.GridViewPager;

import com.zenrotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older Java Wear round screen before the phone has sent a round: it waits, and its button
 * opens the help screen with its five topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SbsApplication.class)
public class SbsRoundActivityTest {

    @Test
    public void withoutARoundTheWaitingButtonOpensHelp() {
        // No round is set, so the screen shows its waiting button.
        SbsRoundActivity round = Robolectric.buildActivity(SbsRoundActivity.class).setup().get();
        round.findViewById(R.id.waiting_button).performClick();

        Intent help = shadowOf(round).getNextStartedActivity();
        assertEquals(SbsHelpActivity.class.getName(), help.getComponent().getClassName());

        // The help screen is built from the captured intent, as it would be started.
        SbsHelpActivity helpActivity = Robolectric.buildActivity(SbsHelpActivity.class, help).setup().get();
        GridViewPager pager = helpActivity.findViewById(R.id.pager);
        // One row per help topic.
        assertEquals(5, pager.getAdapter().getRowCount());
    }
}
