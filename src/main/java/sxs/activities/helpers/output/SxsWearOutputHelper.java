/*
 * Sends the current golf-round state to a paired Android Wear device as JSON messages and passes
 * any message the watch sends back to SxsWearInputHelper. One static GoogleApiClient, the id of
 * the chosen watch node and a connecting flag are shared by every method; the client is built and
 * torn down on the main thread. The public insert* entry points run on a background thread, check
 * the runtime model's wear and round-page flags and the connection, then collect their inputs
 * through InsertLocationRunnable or InsertRoundRunnable. Each of those sends only once every input
 * has been resolved: it builds JSON with getLocationJsonString or getRoundJsonString, wraps it in
 * JSON_TEMPLATE and hands it to sendMessageToWear.
 */
package sxs.activities.helpers.output;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.helpers.input.SxsWearInputHelper;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsClubModel;
import sxs.models.SxsClubShotModel;
import sxs.models.SxsCourseHoleModel;
import sxs.models.SxsCourseHoleTeeBoxModel;
import sxs.models.SxsCourseModel;
import sxs.models.SxsPlayerModel;
import sxs.models.SxsRuntimeModel;
import sxs.models.SxsScorecardModel;
import sxs.models.helpers.Facades.SxsClubShotFacade;
import sxs.models.helpers.Facades.SxsPlayerFacade;
import sxs.models.helpers.Facades.SxsScorecardFacade;
import sxs.models.helpers.Utility.SxsJsonHelper;
import sxs.models.helpers.Utility.SxsMathHelper;
import sxs.threading.SxsThreadHelper;

public class SxsWearOutputHelper {

    /**
     * Every outgoing message uses this one MessageApi path; ROUND_PATH and LOCATION_PATH are not
     * message paths but are written into the JSON body's "path" field, so the watch tells message
     * kinds apart by that field.
     */
    private static final String SEND_MESSAGE_PATH = "/wear/message";
    private static final String ROUND_PATH = "http://wear/round";
    private static final String LOCATION_PATH = "http://wear/location";

    /**
     * The data slot is inserted unquoted, so it must already be a JSON value. When
     * getLocationJsonString returns null, String.format writes the literal null, giving "data":
     * null.
     */
    private static final String JSON_TEMPLATE = "{ \"path\": \"%s\", \"method\": \"%s\", \"data\": %s }";

    /**
     * Shared connection state. _isConnecting is set in initApiClient and cleared by the connection
     * callbacks or by disconnectFromWear. _nodeId stays null until the connected-nodes query
     * returns at least one node, and isWearDeviceConnected gates every insert on it.
     */
    private static GoogleApiClient _googleApiClient = null;
    private static String _nodeId = null;
    private static boolean _isConnecting = false;

    /**
     * Registered in onConnected and removed before each reconnect or disconnect. The payload bytes
     * are decoded with the platform default charset, and any error is routed to SxsErrorHelper
     * rather than thrown into the Wearable callback.
     */
    private static MessageApi.MessageListener _messageListener = new MessageApi.MessageListener() {

        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            try {
                String text = new String(messageEvent.getData());
                SxsWearInputHelper.handleRequest(text);
            } catch (Throwable t) {
                SxsErrorHelper.handleError(t);
            }
        }
    };

    /**
     * Builds a fresh client on the main thread and starts connecting; callback is run later from
     * onConnected. If a connection is already in progress, the callback runs at once instead. In
     * that case a send callback from sendMessageToWear finds the client not yet connected and
     * sends nothing.
     */
    private static void connectWithWear(final Runnable callback) throws Throwable {
        try {
            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Log.i("ZenroTor", "Trying to connect to Android Wear device");
                    try {
                        if (_isConnecting) {
                            if (callback != null) {
                                callback.run();
                            }
                            return;
                        }

                        // The old client is disconnected and its listener removed before the
                        // replacement is built, so a stale client never keeps delivering incoming
                        // messages alongside the new one.
                        if (_googleApiClient != null) {
                            Wearable.MessageApi.removeListener(_googleApiClient, _messageListener);
                            _googleApiClient.disconnect();
                            _googleApiClient = null;
                        }

                        // initApiClient assigns _googleApiClient, which is why connect() is called
                        // only after it. connect() returns immediately, and the outcome arrives
                        // through the callbacks registered there.
                        initApiClient(callback);
                        _googleApiClient.connect();
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        } catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * Only _nodeId and _isConnecting are cleared here. _googleApiClient keeps the disconnected instance, so
     * isWearDeviceConnected will not reconnect on its own, but sendMessageToWear sees
     * isConnected() as false and reconnects.
     */
    private static void disconnectFromWear() throws Throwable {
        // Posted to the main thread, the same thread connectWithWear uses to replace the client,
        // so the two never change the shared fields concurrently.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_googleApiClient != null) {
                        Wearable.MessageApi.removeListener(_googleApiClient, _messageListener);
                        _googleApiClient.disconnect();
                        _nodeId = null;
                        _isConnecting = false;
                    }
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Returns null when there is no location, no runtime model, no current hole, or no tee box at
     * all. Otherwise it returns a JSON object with hole number, par, sleep state and distances in
     * the player's unit. player may be null only when there is no green distance and no club shot,
     * since both branches dereference it.
     */
    public static String getLocationJsonString(final Location location, final int locationAccuracyType, final SxsPlayerModel player, final SxsClubShotModel clubShot) throws Throwable {
        final SxsRuntimeModel sbsRuntimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        if (location == null || sbsRuntimeModel == null) {
            return null;
        }
        SxsCourseHoleModel courseHoleModel = sbsRuntimeModel.getCurrentCourseHoleForRound();
        if (courseHoleModel == null) {
            return null;
        }
        // When the round has no selected tee box, the hole's first tee box supplies the par. An
        // empty tee-box list ends with null.
        SxsCourseHoleTeeBoxModel courseHoleTeeBoxModel = sbsRuntimeModel.getCurrentCourseHoleTeeBoxForRound();
        if (courseHoleTeeBoxModel == null) {
            if (courseHoleModel.getSbsCourseHoleTeeBoxModels().size() < 1) {
                return null;
            }
            courseHoleTeeBoxModel = courseHoleModel.getSbsCourseHoleTeeBoxModels().get(0);
        }

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("locationAccuracyType", locationAccuracyType);
        data.put("isOnNextHole", sbsRuntimeModel.isOnNextCourseHoleForRound());
        data.put("holeNum", courseHoleModel.getHoleNum());
        data.put("par", courseHoleTeeBoxModel.getPar());
        data.put("isSleeping", sbsRuntimeModel.getApplicationIsSleeping());

        //Calculate distances
        if (sbsRuntimeModel.getDistancePlayerToGreen() != null) {
            double distanceToGreenMeters = sbsRuntimeModel.getDistancePlayerToGreen();
            // -1 stands for a missing front or back distance. In meters it rounds to -1, fails the
            // > 0 checks below, and the key is left out. A present value under 0.5 m also rounds
            // to 0 and is left out.
            double distanceMetersToFront = -1;
            double distanceMetersToBack = -1;
            if (sbsRuntimeModel.getDistancePlayerToFront() != null) {
                distanceMetersToFront = sbsRuntimeModel.getDistancePlayerToFront();
            }
            if (sbsRuntimeModel.getDistancePlayerToBack() != null) {
                distanceMetersToBack = sbsRuntimeModel.getDistancePlayerToBack();
            }
            //1000 meters or more is too far away
            if (distanceToGreenMeters < 1000) {
                // Measurement type 1 sends rounded meters; any other id converts to yards first.
                // getRoundJsonString instead decides the unit from the measurement-type name.
                if (player.getMeasurementTypeId() == 1) {
                    int roundedMiddleMeters = (int) Math.round(distanceToGreenMeters);
                    int roundedFrontMeters = (int) Math.round(distanceMetersToFront);
                    int roundedBackMeters = (int) Math.round(distanceMetersToBack);

                    data.put("distance", roundedMiddleMeters);
                    // Unlike the null branches, front and back keys are absent rather than null
                    // here when their value is not positive.
                    if (roundedFrontMeters > 0) {
                        data.put("frontDistance", roundedFrontMeters);
                    }
                    if (roundedBackMeters > 0) {
                        data.put("backDistance", roundedBackMeters);
                    }
                } else {
                    //Convert to yards
                    int roundedMiddleYards = (int) Math.round(SxsMathHelper.metersToYards(distanceToGreenMeters));
                    int roundedFrontYards = (int) Math.round(SxsMathHelper.metersToYards(distanceMetersToFront));
                    int roundedBackYards = (int) Math.round(SxsMathHelper.metersToYards(distanceMetersToBack));

                    data.put("distance", roundedMiddleYards);
                    if (roundedFrontYards > 0) {
                        data.put("frontDistance", roundedFrontYards);
                    }
                    if (roundedBackYards > 0) {
                        data.put("backDistance", roundedBackYards);
                    }
                }
            } else {
                data.put("distance", null);
                data.put("frontDistance", null);
                data.put("backDistance", null);
            }
        } else {
            data.put("distance", null);
            data.put("frontDistance", null);
            data.put("backDistance", null);
        }

        // The club key is set only when the shot's club id matches one of the player's clubs.
        // shotDistance is the straight-line distance from the shot's start coordinates to the
        // current location, which Location.distanceTo gives in meters, converted by the same unit
        // rule as above.
        if (clubShot != null) {
            SxsClubModel clubModel = player.getSbsClubModel(clubShot.getClubId());
            if (clubModel != null) {
                data.put("club", clubModel.getClubType());
            }

            Location shotOrigin = new Location("");
            shotOrigin.setLatitude(clubShot.getStartLat());
            shotOrigin.setLongitude(clubShot.getStartLng());
            double shotMeters = shotOrigin.distanceTo(location);
            if (player.getMeasurementTypeId() == 1) {
                data.put("shotDistance", (int) Math.round(shotMeters));
            } else {
                data.put("shotDistance", (int) Math.round(SxsMathHelper.metersToYards(shotMeters)));
            }
        } else {
            data.put("club", null);
            data.put("shotDistance", null);
        }

        return SxsJsonHelper.toString(data);
    }

    /**
     * Builds the full round snapshot: the shot list, one entry per scorecard for the current hole,
     * every hole with its par, the player's clubs, player flags, the current hole number and a
     * unit letter. All four arguments and the runtime model must be non-null, since each is
     * dereferenced without checks.
     */
    public static String getRoundJsonString(final SxsPlayerModel player, final List<SxsClubShotModel> clubShots, final List<SxsScorecardModel> scorecards, final SxsCourseModel course) throws Throwable {
        Map<String, Object> data = new HashMap<String, Object>();
        List<Map<String, Object>> clubShotModels = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> scorecardModels = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> holeModels = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> clubModels = new ArrayList<Map<String, Object>>();

        SxsCourseHoleModel courseHoleModel = SxsApplication.getInstance().getSbsRuntimeModel().getCurrentCourseHoleForRound();

        //Put the most recent club shot at the top
        for (int i = clubShots.size() - 1; i >= 0; i--) {
            SxsClubShotModel clubShot = clubShots.get(i);

            SxsClubModel clubModel = player.getSbsClubModel(clubShot.getClubId());
            Map<String, Object> clubShotModel = new HashMap<String, Object>();
            if (clubModel != null) {
                clubShotModel.put("club", clubModel.getClubType());
            } else {
                // A shot whose club id is not among the player's clubs is still listed, with "??"
                // as its club.
                clubShotModel.put("club", "??");
            }
            // The length comes from the shot model's own distance(), unlike the live shotDistance
            // in getLocationJsonString, which is measured to the current location.
            double meters = clubShot.distance();
            if (player.getMeasurementTypeId() == 1) {
                clubShotModel.put("distance", (int) Math.round(meters));
            } else {
                clubShotModel.put("distance", (int) Math.round(SxsMathHelper.metersToYards(meters)));
            }

            clubShotModels.add(clubShotModel);
        }
        data.put("clubShots", clubShotModels);

        //Add scorecards
        for (SxsScorecardModel scorecard : scorecards) {
            // Without a current hole every scorecard is skipped, so "scorecards" is sent as an
            // empty list rather than left out.
            if (courseHoleModel == null) {
                continue;
            }

            Map<String, Object> scorecardModel = new HashMap<String, Object>();
            // The tee box is looked up by the scorecard's tee type. If there is none, tee id -1 is
            // tried; the result is then dereferenced for par and hcp, so that fallback must exist.
            SxsCourseHoleTeeBoxModel courseHoleTeeBoxModel = courseHoleModel.getSbsCourseHoleTeeBoxModel(scorecard.getTeeTypeId());
            if (courseHoleTeeBoxModel == null) {
                courseHoleTeeBoxModel = courseHoleModel.getSbsCourseHoleTeeBoxModel(-1);
            }

            scorecardModel.put("name", scorecard.getPlayerName());
            scorecardModel.put("playerId", scorecard.getPlayerId());
            scorecardModel.put("gross", scorecard.getGrossScore());
            scorecardModel.put("net", scorecard.getNetScore(course));
            // Points are computed against the whole scorecard list, not just this card, so every
            // card passed in affects each entry.
            scorecardModel.put("points", scorecard.getPoints(scorecards, course));
            scorecardModel.put("par", courseHoleTeeBoxModel.getPar());
            scorecardModel.put("hcp", courseHoleTeeBoxModel.getHcp());
            scorecardModel.put("teeType", scorecard.getTeeType());
            scorecardModel.put("scorecardType", scorecard.getScorecardType());
            scorecardModel.put("scorecardDepth", scorecard.getScorecardDepth());

            scorecardModels.add(scorecardModel);
        }
        data.put("scorecards", scorecardModels);

        //Add hole selector
        for (SxsCourseHoleModel holeModel : course.getSbsCourseHoleModels()) {
            Map<String, Object> mapHole = new HashMap<String, Object>();
            mapHole.put("holeNum", holeModel.getHoleNum());
            // The hole selector always takes par from tee id -1, whatever tee each player uses.
            mapHole.put("par", holeModel.getSbsCourseHoleTeeBoxModel(-1).getPar());
            holeModels.add(mapHole);
        }
        data.put("holes", holeModels);

        //Add clubs
        for (SxsClubModel clubModel : player.getSbsClubModels()) {
            if (clubModel != null) {
                Map<String, Object> clubMap = new HashMap<String, Object>();
                clubMap.put("name", clubModel.getClubName());
                clubMap.put("type", clubModel.getClubType());
                clubMap.put("clubId", clubModel.getClubId());
                // Club averages and the measurementType letter are chosen by a case-insensitive
                // match on "yards"; any other name gives meters and "M".
                if (player.getMeasurementType().equalsIgnoreCase("yards")) {
                    clubMap.put("average", clubModel.getAverageYards());
                } else {
                    clubMap.put("average", clubModel.getAverageMeters());
                }
                clubModels.add(clubMap);
            }
        }
        data.put("clubs", clubModels);

        data.put("isLooper", player.isLooper());
        data.put("isAnonymous", player.isAnonymous());

        //Add other fields
        if (courseHoleModel != null) {
            // holeNum is left out entirely, not sent as null, when no current hole is known.
            data.put("holeNum", courseHoleModel.getHoleNum());
        }

        if (player.getMeasurementType().equalsIgnoreCase("yards")) {
            data.put("measurementType", "Y");
        } else {
            data.put("measurementType", "M");
        }

        return SxsJsonHelper.toString(data);
    }

    /**
     * Only called from connectWithWear on the main thread. Setting _isConnecting before build and
     * connect makes a second connectWithWear during the attempt run its callback instead of
     * replacing this client.
     */
    private static void initApiClient(final Runnable callback) throws Throwable {
        if (_isConnecting) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        _isConnecting = true;
        // Clearing the node id makes isWearDeviceConnected return false until the node query below
        // succeeds on the new client.
        _nodeId = null;
        _googleApiClient = new GoogleApiClient.Builder(SxsApplication.getInstance())
                .addApi(Wearable.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        try {
                            _isConnecting = false;

                            // The listener is added only after connection, and the node id is
                            // filled in asynchronously. The callback runs right after the node
                            // query is issued, not after its result arrives.
                            Wearable.MessageApi.addListener(_googleApiClient, _messageListener);
                            PendingResult<NodeApi.GetConnectedNodesResult> nodes = Wearable.NodeApi.getConnectedNodes(_googleApiClient);
                            nodes.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                                @Override
                                public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                                    if (getConnectedNodesResult.getNodes().size() > 0) {
                                        // Only the first connected node is used. With no nodes,
                                        // _nodeId stays null and every insert call keeps returning
                                        // early.
                                        _nodeId = getConnectedNodesResult.getNodes().get(0).getId();
                                    }
                                }
                            });

                            if (callback != null) {
                                callback.run();
                            }
                        } catch (Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        // Only the flag is cleared, so a later connectWithWear is free to rebuild
                        // the client.
                        _isConnecting = false;
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        try {
                            _isConnecting = false;
                            // The resolution is started from the navigation activity with a fixed
                            // request code, so any handling of its result belongs to that
                            // activity.
                            connectionResult.startResolutionForResult(SxsApplication.getInstance().getSxsNavigationActivity(), 1234567890);
                        } catch (Throwable t) {
                            SxsErrorHelper.handleError(t);
                        }
                    }
                })
                .build();
    }

    /**
     * Called when the round page is entered. It starts a new connection, then pushes a round
     * update and the last known location.
     */
    public static void insertEnterRoundEvent() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        if (!runtimeModel.getShouldUseWear() || !runtimeModel.isOnRoundPage()) {
            return;
        }

        // isWearDeviceConnected needs a node id, which arrives asynchronously after the connection
        // completes. The two sends below go out only if a node id is already known when they run.
        connectWithWear(null);
        insertRoundUpdatedEvent();

        final Location lastLocation = runtimeModel.getLocation();
        final int locationAccuracyType = runtimeModel.getLocationAccuracyType();
        if (lastLocation == null) {
            return;
        }

        insertLocationUpdate(lastLocation, locationAccuracyType);
    }

    /**
     * Unlike the other entry points, this disconnects without checking the wear or round-page
     * flags.
     */
    public static void insertExitRoundEvent() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();
        disconnectFromWear();
    }

    /**
     * Sends the last known location with accuracy type 1 rather than the runtime model's stored
     * accuracy type.
     */
    public static void insertLocationSleep() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();
        SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        Location lastLocation = runtimeModel.getLocation();

        if (!runtimeModel.getShouldUseWear() || !runtimeModel.isOnRoundPage()) {
            return;
        }
        if (!isWearDeviceConnected()) {
            return;
        }
        if (lastLocation == null) {
            return;
        }

        // The club shot is resolved synchronously here, while the player arrives through the
        // facade callback, whose run triggers the actual send.
        final InsertLocationRunnable insertLocationRunnable = new InsertLocationRunnable(lastLocation, 1);
        insertLocationRunnable.resolveClubShot(runtimeModel.getOpenClubShotModel());
        SxsPlayerFacade.getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>() {
            @Override
            public void run(SxsPlayerModel param) {
                insertLocationRunnable.resolvePlayer(param);
            }
        }, null);
    }

    /**
     * Same gating and sending as insertLocationSleep, but with the caller's location and accuracy
     * type. insertEnterRoundEvent and insertRoundUpdatedEvent route their location pushes through
     * here.
     */
    public static void insertLocationUpdate(final Location location, final int locationAccuracyType) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();
        SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

        if (!runtimeModel.getShouldUseWear() || !runtimeModel.isOnRoundPage()) {
            return;
        }
        if (!isWearDeviceConnected()) {
            return;
        }
        if (location == null) {
            return;
        }

        final InsertLocationRunnable insertLocationRunnable = new InsertLocationRunnable(location, locationAccuracyType);
        insertLocationRunnable.resolveClubShot(runtimeModel.getOpenClubShotModel());
        SxsPlayerFacade.getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>() {
            @Override
            public void run(SxsPlayerModel param) {
                insertLocationRunnable.resolvePlayer(param);
            }
        }, null);
    }

    /**
     * Like insertLocationSleep, but it also returns when the runtime model is null and keeps the
     * stored accuracy type.
     */
    public static void insertLocationWake() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();
        SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();
        if (runtimeModel == null) {
            return;
        }

        if (!runtimeModel.getShouldUseWear() || !runtimeModel.isOnRoundPage()) {
            return;
        }

        if (!isWearDeviceConnected()) {
            return;
        }

        final Location lastLocation = runtimeModel.getLocation();
        final int locationAccuracyType = runtimeModel.getLocationAccuracyType();
        if (lastLocation == null) {
            return;
        }

        final InsertLocationRunnable insertLocationRunnable = new InsertLocationRunnable(lastLocation, locationAccuracyType);
        insertLocationRunnable.resolveClubShot(runtimeModel.getOpenClubShotModel());
        SxsPlayerFacade.getCurrentSbsPlayerModel(new SxsRunnable<SxsPlayerModel>() {
            @Override
            public void run(SxsPlayerModel param) {
                insertLocationRunnable.resolvePlayer(param);
            }
        }, null);
    }

    /**
     * Joins two independently delivered inputs: each resolve call stores its value and sets its
     * flag, and run sends only once both flags are set. Any resolve call after that sends another
     * message.
     */
    public static class InsertLocationRunnable {

        Location location = null;
        int locationAccuracyType = -1;
        SxsPlayerModel player = null;
        SxsClubShotModel clubShot = null;

        private boolean _playerResolved = false;
        private boolean _clubShotResolved = false;

        public InsertLocationRunnable(Location location, int locationAccuracyType) {
            this.location = location;
            this.locationAccuracyType = locationAccuracyType;
        }

        /**
         * Must run on a background thread because it builds JSON from models. resolvePlayer is
         * called from the facade callback, so that callback must also arrive off the main thread.
         */
        private void run() {
            SxsThreadHelper.verifyBackgroundOperation();
            if (_playerResolved && _clubShotResolved) {
                try {
                    String messageString = String.format(JSON_TEMPLATE, LOCATION_PATH, "GET", getLocationJsonString(location, locationAccuracyType, player, clubShot));
                    // Location messages are sent without a retry, since a failed one is simply
                    // overtaken by the next location update.
                    sendMessageToWear(messageString, false);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }

        public void resolveClubShot(SxsClubShotModel clubShotModel) {
            clubShot = clubShotModel;
            _clubShotResolved = true;
            run();
        }

        public void resolvePlayer(SxsPlayerModel playerModel) {
            player = playerModel;
            _playerResolved = true;
            run();
        }
    }

    /**
     * Pushes a location update first, then schedules the round snapshot on a prompt thread after
     * 500 ms. runtimeModel and application are captured and read again when the delayed task runs.
     */
    public static void insertRoundUpdatedEvent() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();
        final SxsApplication application = SxsApplication.getInstance();
        final SxsRuntimeModel runtimeModel = application.getSbsRuntimeModel();
        if (runtimeModel == null) {
            return;
        }

        if (!runtimeModel.getShouldUseWear() || !runtimeModel.isOnRoundPage()) {
            return;
        }

        if (!isWearDeviceConnected()) {
            return;
        }

        Location lastLocation = runtimeModel.getLocation();
        int locationAccuracyType = runtimeModel.getLocationAccuracyType();
        insertLocationUpdate(lastLocation, locationAccuracyType);

        //Wait 500ms to send the round update
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final InsertRoundRunnable insertRoundRunnable = new InsertRoundRunnable();
                    // With no cached round nothing is sent, and the partly filled runnable is
                    // discarded.
                    if (runtimeModel.getCachedRound() == null) {
                        return;
                    }

                    //Resolve player
                    insertRoundRunnable.resolvePlayer(application.getCurrentPlayer());

                    //Resolve club shots
                    SxsClubShotFacade.getLocalSbsClubShotModels(new SxsRunnable<List<SxsClubShotModel>>() {
                        @Override
                        public void run(List<SxsClubShotModel> param) {
                            insertRoundRunnable.resolveClubShots(param);
                        }
                    }, null);

                    //Resolve scorecards
                    List<SxsScorecardModel> scorecards = SxsScorecardFacade.getLocalSbsScorecardModels();
                    insertRoundRunnable.resolveScorecards(scorecards);

                    //Resolve course primary
                    SxsCourseModel courseModel = runtimeModel.getCurrentCourseForRound();
                    insertRoundRunnable.resolveCoursePrimary(courseModel);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }, 500);
    }

    /**
     * Four-way join like InsertLocationRunnable. The round message goes out only when player, club
     * shots, scorecards and course have all been resolved; null values count as resolved.
     */
    public static class InsertRoundRunnable {

        SxsPlayerModel player = null;
        List<SxsClubShotModel> clubShots = null;
        List<SxsScorecardModel> scorecards = null;
        SxsCourseModel course = null;

        private boolean _playerResolved = false;
        private boolean _clubShotsResolved = false;
        private boolean _scorecardsResolved = false;
        private boolean _coursePrimaryResolved = false;

        private void run() {
            SxsThreadHelper.verifyBackgroundOperation();
            if (_playerResolved && _clubShotsResolved && _scorecardsResolved && _coursePrimaryResolved) {
                try {
                    String messageString = String.format(JSON_TEMPLATE, ROUND_PATH, "GET", getRoundJsonString(player, clubShots, scorecards, course));
                    // Round messages are sent with retry set, so a failed send is attempted once
                    // more.
                    sendMessageToWear(messageString, true);
                } catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        }

        public void resolveClubShots(List<SxsClubShotModel> clubShotModels) {
            clubShots = clubShotModels;
            _clubShotsResolved = true;
            run();
        }

        public void resolveCoursePrimary(SxsCourseModel courseModel) {
            course = courseModel;
            _coursePrimaryResolved = true;
            run();
        }

        public void resolvePlayer(SxsPlayerModel playerModel) {
            player = playerModel;
            _playerResolved = true;
            run();
        }

        public void resolveScorecards(List<SxsScorecardModel> scorecardModels) {
            scorecards = scorecardModels;
            _scorecardsResolved = true;
            run();
        }
    }

    /**
     * Returns true only when a client object exists and a node id has been recorded. It does not
     * check isConnected(). With no client it starts a connection, but that work is on the main
     * thread, so the second null check usually still sees no client.
     */
    private static boolean isWearDeviceConnected() throws Throwable {
        if (_googleApiClient == null) {
            connectWithWear(null);
        }
        if (_googleApiClient == null) {
            return false;
        }
        if (_nodeId == null) {
            return false;
        }
        return true;
    }

    /**
     * Sends immediately when the client is connected or connecting; otherwise it reconnects and
     * sends from onConnected. toSend checks isConnected() itself, so while the client is still
     * connecting this call sends nothing.
     */
    public static void sendMessageToWear(final String message, final boolean retry) throws Throwable {
        Runnable toSend = new Runnable() {
            @Override
            public void run() {
                if (_googleApiClient != null && _googleApiClient.isConnected()) {
                    try {
                        // The message is encoded as UTF-8 and addressed to the stored node id,
                        // which may still be null if the node query has not returned.
                        PendingResult<MessageApi.SendMessageResult> result = Wearable.MessageApi.sendMessage(_googleApiClient, _nodeId, SEND_MESSAGE_PATH, message.getBytes("UTF-8"));
                        result.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                            @Override
                            public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                try {
                                    // A failed send is retried once through this same method with
                                    // retry false, so it may reconnect first and never loops more
                                    // than once.
                                    if (!sendMessageResult.getStatus().isSuccess() && retry) {
                                        sendMessageToWear(message, false);
                                    }
                                } catch (Throwable t) {
                                    SxsErrorHelper.handleError(t);
                                }
                            }
                        });
                    } catch (Throwable t) {
                        SxsErrorHelper.handleError(t);
                    }
                }
            }
        };

        //Use google api client if we can, otherwise connect first
        if (_googleApiClient != null && (_googleApiClient.isConnected() || _googleApiClient.isConnecting())) {
            toSend.run();
        } else {
            connectWithWear(toSend);
        }
    }
}
