/*
 * Completion callback that ignores its Integer argument and calls dialogStop on the stored
 * application, sending any Throwable to SxsErrorHelper instead of letting it escape.
 */
package sxs.activities;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;

class DialogStopHandler extends SxsRunnable<Integer> {

    final SxsApplication app;

    DialogStopHandler(SxsApplication application) {
        this.app = application;
    }

    @Override
    public void run(Integer i) {
        try {
            this.app.dialogStop();
        }
        catch(Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }
}
