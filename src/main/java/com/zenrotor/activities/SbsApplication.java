/*
 * Keeps the round and location data as app-wide maps and sends every request to the phone through
 * SbsWearableListenerService. onCreate stores the singleton and starts that service with a
 * "start_service" action. Each request method wraps a path, an HTTP method and optional data in a
 * map, serializes it to JSON with Jackson, and passes it to the service as the "json_string" extra
 * under SEND_MESSAGE_ACTION. The round and location setters replace the stored map and then send a
 * local broadcast, so screens re-read the data through the getters. The two map setters and every
 * request method begin with SxsThreadHelper.verifyBackgroundOperation.
 */
package com.zenrotor.activities;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.ObjectMapper;
import sxs.threading.SxsThreadHelper;
import com.zenrotor.services.SbsWearableListenerService;

import io.fabric.sdk.android.Fabric;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SbsApplication extends Application {
    // public events

    public static String LOCATION_DATA_UPDATED_EVENT = "sbs.locationUpdatedEvent";
    /**
     * setRoundMap and setLocationMap send these two events with no extras, so a receiver must call
     * getRoundMap or getLocationMap to see the new data.
     */
    public static String ROUND_DATA_UPDATED_EVENT = "sbs.roundUpdatedEvent";
    public static String ENTER_AMBIENT_EVENT = "sbs.enterAmbientEvent";
    public static String EXIT_AMBIENT_EVENT = "sbs.exitAmbientEvent";
    /**
     * Broadcast by the club selection screen once startShot has handed its request to the service.
     */
    public static String SHOT_START_EVENT = "sbs.shotStartEvent";

    //public notification events
    public static String SBS_NOTIFICATION = "sbs.notification";
    public static String SBS_NOTIFICATION_RESOLUTION = "sbs.notification.resolution";
    public static String SBS_NOTIFICATION_ERROR_CODE = "sbs.notification.errorCode";

    /**
     * Assigned in onCreate, so getInstance returns null until the Application has been created.
     */
    private static SbsApplication _instance;

    /**
     * Null until setLocationMap is first called; each call replaces the whole map rather than
     * merging into it.
     */
    private Map<String, Object> _locationMap;
    /**
     * The selection screens read "clubs", "measurementType", "holeNum" and "holes" from this map
     * and use it directly, so it must be set before they open.
     */
    private Map<String, Object> _roundMap;
    /**
     * Starts at construction time and is reset to the current time by sendScoreEntry.
     */
    private Date _scoresEnteredDate = new Date();
    private boolean _canAutoEnterScore = true;

    @Override
    public void onCreate() {
        super.onCreate();

        // Crash reporting is set up before the rest of startup, so failures later in onCreate are
        // reported.
        Fabric.with(this, new Crashlytics());

        // Set before the service starts, because the request methods pass getInstance() as the
        // Context for their intents.
        _instance = this;

        // An explicit intent with action "start_service" starts the listener service when the
        // process starts. Later requests reach the same service class with SEND_MESSAGE_ACTION.
        Intent intent = new Intent();
        intent.setClass(this, SbsWearableListenerService.class);
        intent.setAction("start_service");
        startService(intent);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static SbsApplication getInstance() {
        return _instance;
    }

    public Map<String, Object> getRoundMap() {
        return _roundMap;
    }

    public Map<String, Object> getLocationMap() {
        return _locationMap;
    }

    public Date getScoresEnteredDate() {
        return _scoresEnteredDate;
    }

    public boolean getCanAutoEnterScore() {
        return _canAutoEnterScore;
    }

    public void setRoundMap(Map<String, Object> roundMap) throws Throwable {
        // The field is assigned before the broadcast, so a receiver that calls getRoundMap gets
        // the new map.
        SxsThreadHelper.verifyBackgroundOperation();

        _roundMap = roundMap;
        Intent intent = new Intent(ROUND_DATA_UPDATED_EVENT);
        LocalBroadcastManager.getInstance(SbsApplication.getInstance()).sendBroadcast(intent);
    }

    public void setLocationMap(Map<String, Object> locationMap) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        _locationMap = locationMap;
        Intent intent = new Intent(LOCATION_DATA_UPDATED_EVENT);
        LocalBroadcastManager.getInstance(SbsApplication.getInstance()).sendBroadcast(intent);
    }

    public void setScoresEnteredDate(Date scoresEnteredDate) {
        _scoresEnteredDate = scoresEnteredDate;
    }

    public void setCanAutoEnterScore(boolean enable) {
        _canAutoEnterScore = enable;
    }

    //api calls handled by the service belong here:
    public void startShot(int clubId) throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        // A raw HashMap lets the envelope hold String, null and nested Map values.
        Map map = new HashMap();
        map.put("path", "http://api/round/start-shot?clubId="+clubId);
        map.put("method", "GET");
        map.put("data", null);
        String mapString = new ObjectMapper().writeValueAsString(map);

        Intent intent = new Intent();
        // The singleton and this are the same Application object, so either works as the intent's
        // Context.
        intent.setClass(SbsApplication.getInstance(), SbsWearableListenerService.class);
        intent.setAction(SbsWearableListenerService.SEND_MESSAGE_ACTION);
        intent.putExtra("json_string", mapString);
        startService(intent);
    }

    public void endShot() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        Map map = new HashMap();
        map.put("path", "http://api/round/end-open-shot");
        map.put("method", "GET");
        map.put("data", null);
        String mapString = new ObjectMapper().writeValueAsString(map);

        Intent intent = new Intent();
        intent.setClass(SbsApplication.getInstance(), SbsWearableListenerService.class);
        intent.setAction(SbsWearableListenerService.SEND_MESSAGE_ACTION);
        intent.putExtra("json_string", mapString);
        startService(intent);
    }

    public void sendScoreEntry(Map<String, Object> scoreMap) throws Throwable {
        // The only POST request: scoreMap is placed under "data" and Jackson serializes it as a
        // nested JSON object.
        SxsThreadHelper.verifyBackgroundOperation();

        Map map = new HashMap();
        map.put("path", "http://api/v1/scorecards");
        map.put("method", "POST");
        map.put("data", scoreMap);
        // If serialization throws here, nothing is sent and _scoresEnteredDate keeps its old
        // value, because it is reset only after startService returns.
        String mapString = new ObjectMapper().writeValueAsString(map);

        Intent intent = new Intent();
        intent.setClass(SbsApplication.getInstance(), SbsWearableListenerService.class);
        intent.setAction(SbsWearableListenerService.SEND_MESSAGE_ACTION);
        intent.putExtra("json_string", mapString);
        startService(intent);

        // set score entered date
        _scoresEnteredDate = new Date();
    }

    public void wakeGPS() throws Throwable {
        // wakeGPS and sleepGPS differ only in their path, /location/wake versus /location/sleep.
        SxsThreadHelper.verifyBackgroundOperation();

        Map map = new HashMap();
        map.put("path", "http://api/location/wake");
        map.put("method", "GET");
        map.put("data", null);
        String mapString = new ObjectMapper().writeValueAsString(map);

        Intent intent = new Intent();
        intent.setClass(SbsApplication.getInstance(), SbsWearableListenerService.class);
        intent.setAction(SbsWearableListenerService.SEND_MESSAGE_ACTION);
        intent.putExtra("json_string", mapString);
        startService(intent);
    }

    public void sleepGPS() throws Throwable {
        SxsThreadHelper.verifyBackgroundOperation();

        Map map = new HashMap();
        map.put("path", "http://api/location/sleep");
        map.put("method", "GET");
        map.put("data", null);
        String mapString = new ObjectMapper().writeValueAsString(map);

        Intent intent = new Intent();
        intent.setClass(SbsApplication.getInstance(), SbsWearableListenerService.class);
        intent.setAction(SbsWearableListenerService.SEND_MESSAGE_ACTION);
        intent.putExtra("json_string", mapString);
        startService(intent);
    }

    public void changeHole(int holeNum) throws Throwable {
        // This path uses the "gear" host instead of "api". The hole selection screen passes the
        // tapped list position as holeNum.
        SxsThreadHelper.verifyBackgroundOperation();

        Map map = new HashMap();
        map.put("path", "http://gear/set-hole?holeNum="+holeNum);
        map.put("method", "GET");
        map.put("data", null);
        String mapString = new ObjectMapper().writeValueAsString(map);

        Intent intent = new Intent();
        intent.setClass(SbsApplication.getInstance(), SbsWearableListenerService.class);
        intent.setAction(SbsWearableListenerService.SEND_MESSAGE_ACTION);
        intent.putExtra("json_string", mapString);
        startService(intent);
    }

    public void requestRoundData() throws Throwable {
        // No reply is handled here. The round map changes only when something calls setRoundMap.
        SxsThreadHelper.verifyBackgroundOperation();

        Map map = new HashMap();
        map.put("path", "http://api/v1/rounds");
        map.put("method", "GET");
        map.put("data", null);
        String mapString = new ObjectMapper().writeValueAsString(map);

        Intent intent = new Intent();
        intent.setClass(SbsApplication.getInstance(), SbsWearableListenerService.class);
        intent.setAction(SbsWearableListenerService.SEND_MESSAGE_ACTION);
        intent.putExtra("json_string", mapString);
        startService(intent);
    }
}
