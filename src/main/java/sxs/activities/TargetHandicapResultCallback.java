/*
 * Handles the button index from the target-handicap dialog. 1000 saves a target of 2, an index
 * equal to the current target skips the save, and any other index is saved. Each branch ends in
 * finishSubscriptionPurchase, which opens the club-distance dialog.
 */
package sxs.activities;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

class TargetHandicapResultCallback extends SxsRunnable<Integer> {
    final SxsNavigationActivity activity;

    TargetHandicapResultCallback(SxsNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Integer btnIdx) {
        if(btnIdx.intValue() == 1000)
        {
            activity.updateTargetHandicap(2);
        }
        else
        {
            try
            {
                // The Integer is widened and compared with the float target, so an index of 12
                // matches 12.0 but not 12.5. A null overview throws into the catch.
                if(btnIdx.intValue() == activity._sxsStrokesGainedOverviewModel.getTargetHandicap())
                {
                    activity.finishSubscriptionPurchase();
                }
                else
                {
                    activity.updateTargetHandicap(btnIdx);
                }
            }
            catch (Throwable e)
            {
                SxsErrorHelper.handleError(e);
                activity.finishSubscriptionPurchase();
            }
        }

    }
}
