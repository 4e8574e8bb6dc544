/*
 * Handles the button index from the club-distance dialog that
 * SxsNavigationActivity.finishSubscriptionPurchase shows, and on its success paths ends by
 * starting SxsNavigationActivity again with an "action" extra. For a real distance the work runs
 * as a chain of nested callbacks. updateAverageDistance posts the distance, then a progress dialog
 * opens and player data is refreshed. Runtime settings are then written and saved without waiting,
 * and checkSwingSubs runs; its success callback stops the dialog and starts the activity. Each
 * stage has its own catch that stops the dialog and shows an alert, so a failure leaves the user
 * on the current screen with a message instead of a spinning dialog.
 */
package sxs.activities;

import android.content.Intent;

import com.zenrotor.R;

import sxs.activities.helpers.SxsContentHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.Facades.SxsRuntimeFacade;

/**
 * Result of the club-distance dialog. 1000 skips the update and reopens this activity. Any other
 * index is taken as the seven-iron distance and saved. Runtime settings are then switched to the
 * full feature set and subscriptions rechecked before the activity reopens. The reopened screen is
 * galtelio for Pro Looper players and You for everyone else.
 */
class ClubDistanceResultCallback extends SxsRunnable<Integer> {
    /**
     * The activity that showed the dialog; it supplies the Context for intents and strings and
     * receives the updateAverageDistance call.
     */
    final SxsNavigationActivity activity;

    ClubDistanceResultCallback(SxsNavigationActivity activity) {
        this.activity = activity;
    }

    /**
     * btnIdx must be non-null, because its intValue is read before anything else.
     */
    @Override
    public void run(final Integer btnIdx) {
        try {
            // The app, runtime model and player are captured once here, and every nested callback
            // below writes to these same instances.
            final SxsApplication app = SxsApplication.getInstance();
            final SxsRuntimeModel runtimeModel = app.getSbsRuntimeModel();
            final SxsPlayerModel player = app.getCurrentPlayer();

            // On the skip path no progress dialog was opened and no request is made, so the
            // activity is restarted at once.
            if (btnIdx.intValue() == 1000) {
                // The receiving activity reads the "action" extra in handleAnIntent, from onCreate
                // for a new instance or from onNewIntent for a running one.
                Intent newIntent = new Intent(activity.getApplicationContext(), SxsNavigationActivity.class);

                if(player.isProLooper()) {
                    newIntent.putExtra("action", "galtelio");
                } else {
                    newIntent.putExtra("action", "you");
                }

                activity.startActivity(newIntent);
            } else {
                // The index itself is sent as the seven-iron distance. Once the request is queued,
                // updateAverageDistance runs this callback on success, on a non-200 answer and on
                // failure, so the chain continues whether or not the server stored the value.
                activity.updateAverageDistance(btnIdx, new SxsRunnable<Void>() {
                    @Override
                    public void run(Void aVoid) {
                        // This dialog stays open until one of the checkSwingSubs callbacks or one
                        // of the catch blocks below stops it.
                        app.dialogStart(activity.getString(R.string.updateSoftware));

                        // The runtime settings change only after the player data reload has
                        // completed.
                        SxsContentHelper.refreshPlayerData(new SxsRunnable<Void>() {
                            @Override
                            public void run(Void aVoid) {
                                try {
                                    // These writes change the captured runtimeModel in memory
                                    // only; they persist through the save call that follows.
                                    runtimeModel.setScorecardDepth(player.getPlayerId(), "full");
                                    runtimeModel.setJsonMapValue("tournamentMode", false);
                                    runtimeModel.setJsonMapValue("shouldShowClubSuggestion", true);
                                    runtimeModel.setJsonMapValue("playsLikeWindSpeed", true);
                                    runtimeModel.setJsonMapValue("shouldHideExtendedDistanceData", false);

                                    // The save is asynchronous and not awaited, so checkSwingSubs
                                    // starts immediately. On success the app's runtime model is
                                    // replaced by the instance the facade hands back.
                                    SxsRuntimeFacade.saveSbsRuntimeModel(runtimeModel,
                                            new SxsRunnable<SxsRuntimeModel>() {
                                                @Override
                                                public void run(SxsRuntimeModel sxsRuntimeModel) {
                                                    app.setSbsRuntimeModel(sxsRuntimeModel);
                                                }
                                            }, new SxsRunnable<Throwable>() {
                                                @Override
                                                public void run(Throwable throwable) {
                                                    SxsErrorHelper.handleError(throwable);
                                                }
                                            });

                                    // The String passed to the success callback is ignored; only
                                    // reaching that callback matters.
                                    app.checkSwingSubs(new SxsRunnable<String>() {
                                        @Override
                                        public void run(String param) {
                                            try {
                                                // The dialog is stopped before the new activity
                                                // starts, so no progress dialog stays open across
                                                // the screen change.
                                                app.dialogStop();

                                                Intent homeIntent = new Intent(activity.getApplicationContext(), SxsNavigationActivity.class);

                                                if (player.isProLooper()) {
                                                    homeIntent.putExtra("action", "galtelio");
                                                } else {
                                                    homeIntent.putExtra("action", "you");
                                                }

                                                activity.startActivity(homeIntent);
                                            } catch (Throwable e) {
                                                // A throw while building or starting the intent is
                                                // reported, and the user sees an alert instead of
                                                // navigating.
                                                SxsErrorHelper.handleError(e);

                                                // The stop and the alert sit in their own try, so a
                                                // throw from either is still reported and does not
                                                // escape the callback.
                                                try {
                                                    app.dialogStop();

                                                    app.showAlertDialog(
                                                            "Something broke!  Try clearing cache in settings, to reload your subscription. 2" +
                                                                    e.getMessage(),
                                                            activity.getString(R.string.ok));
                                                } catch (Throwable t2) {
                                                    SxsErrorHelper.handleError(t2);
                                                }
                                            }
                                        }
                                    }, new SxsRunnable<Throwable>() {
                                        @Override
                                        public void run(Throwable t) {
                                            // A failed subscription check is reported and the
                                            // dialog is replaced by an alert; the activity is not
                                            // reopened.
                                            SxsErrorHelper.handleError(t);

                                            try {
                                                app.dialogStop();

                                                app.showAlertDialog(
                                                        "Something broke!  Try clearing cache in settings, to reload your subscription. 3" +
                                                                t.getMessage(),
                                                        activity.getString(R.string.ok));
                                            } catch (Throwable t2) {
                                                SxsErrorHelper.handleError(t2);
                                            }
                                        }
                                    });
                                } catch (Throwable t) {
                                    // Catches throws from the runtime writes, from queuing the
                                    // save and from the checkSwingSubs call itself.
                                    SxsErrorHelper.handleError(t);

                                    try {
                                        app.dialogStop();

                                        app.showAlertDialog(
                                                "Something broke!  Try clearing cache in settings, to reload your subscription. 4 " +
                                                        t.getMessage(),
                                                activity.getString(R.string.ok));
                                    } catch (Throwable t2) {
                                        SxsErrorHelper.handleError(t2);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } catch (Throwable e) {
            // The outer catch covers only code that runs synchronously in run(), such as reading
            // the app models or queuing the request. Throws inside the later callbacks are handled
            // by their own catches.
            SxsApplication app = SxsApplication.getInstance();

            app.dialogStop();

            app.showAlertDialog(
                    "Something broke!  Try clearing cache in settings, to reload your subscription. 9 " +
                            e.getMessage(),
                    activity.getString(R.string.ok));

            SxsErrorHelper.handleError(e);
        }
    }
}
