/*
 * Bridges the phone app and a paired wearable over the Google Play services Wearable message
 * channel. Outgoing JSON arrives as a started-service intent. It is either sent at once over the
 * existing client or parked in _pendingJson until onConnected finds a node, and the first
 * connected node then becomes the target. Incoming messages on the send path are parsed on a
 * background thread and routed by an inner "path" field into the application's location or round
 * map. Peer loss and connection failures tear the client down and rebuild it after a 3000 ms delay
 * on the main thread, and a failed send is retried once before the client is dropped.
 */
package com.zenrotor.services;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.zenrotor.activities.SbsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import com.zenrotor.helpers.SbsNotificationHelper;
import sxs.threading.SxsThreadHelper;

import java.util.Map;

public class SbsWearableListenerService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Shared client. Several callbacks set it to null so that the next initGoogleApiClient call
     * builds a new one.
     */
    private GoogleApiClient _googleApiClient;
    /**
     * Id of the first connected node found in onConnected; every outgoing message is addressed to
     * it.
     */
    private String _nodeId;
    /**
     * Holds at most one payload; onConnected clears it before sending it.
     */
    private String _pendingJson;

    /**
     * The only intent action onStartCommand acts on; the payload comes from the "json_string"
     * extra.
     */
    public static String SEND_MESSAGE_ACTION = "send_message";
    /**
     * Transport path used for outgoing messages and required of incoming ones; incoming messages
     * on any other path are ignored.
     */
    public static String SEND_MESSAGE_PATH = "/wear/message";
    /**
     * Compared case-insensitively with the "path" field inside an incoming JSON body, not with the
     * transport path.
     */
    public static String ROUND_DATA_PATH = "http://wear/round";
    public static String LOCATION_DATA_PATH = "http://wear/location";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // A null intent, which the system passes when it restarts a sticky service, is
            // skipped.
            if (null != intent && SEND_MESSAGE_ACTION.equalsIgnoreCase(intent.getAction())) {
                if (!initGoogleApiClient()) {
                    // Sends only when the client is already connected or connecting; if this call
                    // has just started a new connection, the payload is held until a node is known.
                    sendMessage(intent.getStringExtra("json_string"), true);
                }
                else {
                    _pendingJson = intent.getStringExtra("json_string");
                }
            }
        }
        catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return WearableListenerService.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (null != _googleApiClient && _googleApiClient.isConnected()) {
            _googleApiClient.disconnect();
        }
        _googleApiClient = null;
        // Starts connecting at creation, so a later send intent takes the immediate-send branch in
        // onStartCommand while the client is connected or connecting.
        initGoogleApiClient();
    }

    @Override
    public void onPeerConnected(Node node) {
        super.onPeerConnected(node);
    }

    @Override
    public void onPeerDisconnected(Node node) {
        super.onPeerDisconnected(node);
        Log.e("ZenroTor", "SbS Wear peer disconnected");
        // Rebuild the client after a short delay so it reconnects to the next peer
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (_googleApiClient != null && _googleApiClient.isConnected()) {
                    _googleApiClient.disconnect();
                }
                _googleApiClient = null;
                initGoogleApiClient();
            }
        }, 3000);
    }

    @Override
    public void onMessageReceived(final MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        // Parsing and application updates run on a separate thread rather than in the listener
        // callback.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (SEND_MESSAGE_PATH.equalsIgnoreCase(messageEvent.getPath())) {
                        SbsApplication application = SbsApplication.getInstance();
                        String jsonString = new String(messageEvent.getData());
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                        // The body is expected to look like {"path": ..., "data": {...}}, with the
                        // "data" object read as a nested Map. A missing "path" key throws
                        // NullPointerException, which is caught below and passed to the error
                        // helper.
                        Map<String, Object> messageMap = objectMapper.readValue(jsonString, Map.class);

                        if (((String) messageMap.get("path")).equalsIgnoreCase(LOCATION_DATA_PATH)) {
                            application.setLocationMap((Map<String, Object>) messageMap.get("data"));
                            // Notification id 1 is posted only when none is active, so repeated
                            // location updates do not post it again.
                            if (!SbsNotificationHelper.isNotificationActive()) {
                                Notification notification = SbsNotificationHelper.buildRoundInProgressNotification(application).build();
                                NotificationManagerCompat.from(application).notify(1, notification);
                            }
                        } else if (((String) messageMap.get("path")).equalsIgnoreCase(ROUND_DATA_PATH)) {
                            application.setRoundMap((Map<String, Object>) messageMap.get("data"));
                        }
                    }
                }
                catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnected(Bundle bundle) {
        try {
            // Returns if the client was cleared after connect() was requested.
            if (null == _googleApiClient) { return; }
            // Registers this service as a message listener on the client.
            Wearable.MessageApi.addListener(_googleApiClient, this);
            PendingResult<NodeApi.GetConnectedNodesResult> nodes = Wearable.NodeApi.getConnectedNodes(_googleApiClient);
            nodes.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                @Override
                public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                    // Only the first node is used. With no nodes the reference is dropped without
                    // disconnecting, so the next initGoogleApiClient call builds a new client.
                    if (getConnectedNodesResult.getNodes().size() > 0) {
                        _nodeId = getConnectedNodesResult.getNodes().get(0).getId();
                        if (null != _pendingJson) {
                            // The field is cleared before sending, so a repeated callback cannot
                            // send the same payload twice.
                            String pending = _pendingJson;
                            _pendingJson = null;
                            try {
                                sendMessage(pending, true);
                            }
                            catch (Throwable t) {
                                SxsErrorHelper.handleError(t);
                            }
                        }
                    }
                    else {
                        _googleApiClient = null;
                    }
                }
            });
        }
        catch (Throwable t) {
            _googleApiClient = null;
            SxsErrorHelper.handleError(t);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            // The error code and resolution are broadcast to the UI first; the client is then
            // rebuilt after 3000 ms on the main thread.
            notifyUiFailedConnection(connectionResult);
            SxsThreadHelper.startOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (_googleApiClient != null && _googleApiClient.isConnected()) {
                            _googleApiClient.disconnect();
                        }
                        _googleApiClient = null;
                        initGoogleApiClient();
                    }
                    catch (Throwable t) {

                    }
                }
            }, 3000);
        }
        catch (Throwable t) {
            SxsErrorHelper.handleError(t);
        }
    }

    /**
     * Builds the client if needed and starts connecting.
     * Returns true if a connection attempt was started, false if already connected or connecting.
     */
    private boolean initGoogleApiClient() {
        // The builder registers this service for both connection callbacks and failures, so
        // onConnected and onConnectionFailed fire for each new client.
        if (null == _googleApiClient) {
            _googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        // Example: a client that is connecting returns false, so onStartCommand sends over it
        // right away instead of parking the payload.
        if (!_googleApiClient.isConnected() && !_googleApiClient.isConnecting()) {
            _googleApiClient.connect();
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Sends asynchronously on a prompt thread. When shouldRetry is true, a failed status triggers
     * one more send with shouldRetry false; a second failure disconnects and clears the client so
     * the next intent rebuilds it. Errors inside the thread are reported to the error helper
     * rather than thrown to the caller.
     */
    private void sendMessage(final String jsonString, final boolean shouldRetry) throws Throwable {

        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Uses the client and _nodeId as they stand when the thread runs, not as they
                    // were when sendMessage was called.
                    Wearable.MessageApi
                            .sendMessage(_googleApiClient, _nodeId, SEND_MESSAGE_PATH, jsonString.getBytes("UTF-8"))
                            .setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                                @Override
                                public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                                    try {
                                        if (!sendMessageResult.getStatus().isSuccess()) {
                                            if (shouldRetry) {
                                                // Passing false here caps the chain at two attempts
                                                // in total.
                                                sendMessage(jsonString, false);
                                            }
                                            else {
                                                if (_googleApiClient != null && _googleApiClient.isConnected()) {
                                                    _googleApiClient.disconnect();
                                                }
                                                _googleApiClient = null;
                                            }
                                        }
                                    }
                                    catch (Throwable t) {
                                        SxsErrorHelper.handleError(t);
                                    }
                                }
                            });
                }
                catch (Throwable t) {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * The intent goes through LocalBroadcastManager, so only receivers registered in this app's
     * process get it.
     */
    private void notifyUiFailedConnection(ConnectionResult connectionResult) {

        Intent intent = new Intent(SbsApplication.SBS_NOTIFICATION);
        intent.putExtra(SbsApplication.SBS_NOTIFICATION_ERROR_CODE, connectionResult.getErrorCode());
        intent.putExtra(SbsApplication.SBS_NOTIFICATION_RESOLUTION, connectionResult.getResolution());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
