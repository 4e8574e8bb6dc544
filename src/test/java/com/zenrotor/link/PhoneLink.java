/*
 * Gives Wear tests a phone on the other end of the Data Layer, entirely in memory. Messages the
 * app sends through the message client are parsed as JSON and added to one static list, which
 * tests read with sent() or sentTo() and empty with reset(). Messages going the other way skip the
 * clients: send() wraps a JSON envelope in a MessageEvent and calls the watch service's
 * onMessageReceived directly on the caller's thread. Every client method returns a task that has
 * already completed, and the list outlives each client instance and each test until reset() is
 * called.
 */
package com.zenrotor.link;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.MessageOptions;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.zenrotor.R;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The phone's end of the Wearable Data Layer, for Wear tests (a stand-in, not Play services): one
 * paired, nearby phone with the capabilities that the phone declares (android_wear_capabilities).
 * It hands the watch messages in the form the phone's wearsending.WearLocationMessageSender sends
 * ({ "path", "method": "GET", "data" } on /wear/message), through the watch's own listener service,
 * and keeps what is sent to it. A test puts
 * {@link ShadowWearable} in its @Config (with instrumentedPackages "com.google.android.gms.wearable.Wearable")
 * so that the app's Wearable.get*Client calls reach this phone.
 */
public final class PhoneLink {
    /**
     * The only node id that sendMessage accepts. It is also the source id of every event from
     * message() and the id of the PHONE node.
     */
    public static final String PHONE_NODE_ID = "phone-node";
    /**
     * Every event built by message() reports this path. The path passed to send() goes inside the
     * JSON body instead.
     */
    public static final String MESSAGE_PATH = "/wear/message";

    /** One message the watch sent: the Data Layer path and the JSON text. */
    public static final class Sent {
        public final String path;
        public final JSONObject json;

        /**
         * Package-private, so only Messages.sendMessage creates records.
         */
        Sent(String path, JSONObject json) {
            this.path = path;
            this.json = json;
        }
    }

    /**
     * Static, so the client instances that ShadowWearable creates all add to this one list.
     * Copy-on-write lets a test iterate it while another thread adds, without a
     * ConcurrentModificationException.
     */
    private static final List<Sent> SENT = new CopyOnWriteArrayList<>();

    private PhoneLink() {
    }

    /** What the watch has sent the phone so far, oldest first. */
    public static List<Sent> sent() {
        // Returns the live list, not a copy. Later sends appear in it, and reset() empties it.
        return SENT;
    }

    /** The first message the watch sent to "http://api/v1/round/" + path, or null. */
    public static JSONObject sentTo(String path) {
        for (Sent sent : SENT) {
            // optString gives "" when "path" is absent, so such messages never match and never
            // throw.
            if (("http://api/v1/round/" + path).equals(sent.json.optString("path"))) {
                return sent.json;
            }
        }
        // Also returned when nothing has been sent since the last reset().
        return null;
    }

    public static void reset() {
        // SENT is static, so without this call the messages of one test stay visible to the next.
        SENT.clear();
    }

    /** The phone sends the watch a message as WearLocationMessageSender writes it. */
    public static void send(WearableListenerService watchService, String path, String dataJson) {
        // dataJson is spliced in unquoted, so it must itself be JSON text; path is quoted but not
        // escaped, so it must hold no quote or backslash. For example, send(s, "p", "{\"a\":1}")
        // delivers the UTF-8 bytes of { "path": "p", "method": "GET", "data": {"a":1} }.
        watchService.onMessageReceived(message(String.format("{ \"path\": \"%s\", \"method\": \"%s\", \"data\": %s }", path, "GET", dataJson)
                .getBytes(StandardCharsets.UTF_8)));
    }

    /** A message on /wear/message, as a listener service gets it from the other device. */
    public static MessageEvent message(final byte[] bytes) {
        // Fixed request id 0, path MESSAGE_PATH and source PHONE_NODE_ID. The byte array is handed
        // back as given, not copied.
        return new MessageEvent() {
            @Override
            public int getRequestId() {
                return 0;
            }

            @Override
            public String getPath() {
                return MESSAGE_PATH;
            }

            @Override
            public byte[] getData() {
                return bytes;
            }

            @Override
            public String getSourceNodeId() {
                return PHONE_NODE_ID;
            }
        };
    }

    /**
     * The single node. Both getConnectedNodes and a capability's getNodes return it, and it always
     * reports itself as nearby.
     */
    private static final Node PHONE = new Node() {
        @Override
        public String getId() {
            return PHONE_NODE_ID;
        }

        @Override
        public String getDisplayName() {
            return "Phone";
        }

        @Override
        public boolean isNearby() {
            return true;
        }
    };

    /**
     * Tasks.forResult gives a task that has already succeeded, so success listeners and
     * Tasks.await get the result without waiting on another thread.
     */
    private static <T> Task<T> done(T result) {
        return Tasks.forResult(result);
    }

    /**
     * The Void form, whose result is null.
     */
    private static Task<Void> done() {
        return Tasks.forResult(null);
    }

    static final class Messages extends MessageClient {
        Messages(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            // Any other id, null included, yields a failed task rather than a throw, so the app
            // sees it through its failure path.
            if (!PHONE_NODE_ID.equals(nodeId)) {
                return Tasks.forException(new IllegalArgumentException("no node " + nodeId));
            }
            try {
                // The payload is decoded as UTF-8 and must be a JSON object. Non-JSON text, a JSON
                // array or null data throws; the exception is caught, the task fails and nothing
                // is recorded.
                SENT.add(new Sent(path, new JSONObject(new String(data, StandardCharsets.UTF_8))));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
            // The result is the number of records after this one. For example, the third
            // successful send since reset() yields 3.
            return done(SENT.size());
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data, MessageOptions options) {
            // The options are ignored, so both overloads record a message the same way.
            return sendMessage(nodeId, path, data);
        }

        @Override
        public Task<Void> addListener(OnMessageReceivedListener listener) {
            // Listeners are not kept and never called. Incoming messages reach the app only
            // through send().
            return done();
        }

        @Override
        public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filterType) {
            return done();
        }

        @Override
        public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
            return done(true);
        }
    }

    static final class Capabilities extends CapabilityClient {
        /**
         * Kept so that getNodes can read the capability array from resources on each call.
         */
        private final Context context;

        Capabilities(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
            this.context = context;
        }

        private CapabilityInfo info(final String name) {
            return new CapabilityInfo() {
                @Override
                public String getName() {
                    return name;
                }

                @Override
                public Set<Node> getNodes() {
                    // A capability has the phone only when its name is listed in
                    // R.array.android_wear_capabilities; any other name gets an empty node set.
                    return Arrays.asList(context.getResources().getStringArray(R.array.android_wear_capabilities)).contains(name)
                            ? Collections.singleton(PHONE) : Collections.<Node>emptySet();
                }
            };
        }

        @Override
        public Task<CapabilityInfo> getCapability(String name, int filter) {
            // The filter is ignored, so every filter value gives the same answer.
            return done(info(name));
        }

        @Override
        public Task<java.util.Map<String, CapabilityInfo>> getAllCapabilities(int filter) {
            // Only "message_sending" is reported, and whether it holds the phone depends on the
            // same resource array.
            return done(Collections.singletonMap("message_sending", info("message_sending")));
        }

        @Override
        public Task<Void> addLocalCapability(String name) {
            // Local capabilities are not recorded, so adding or removing one changes nothing that
            // getCapability reports.
            return done();
        }

        @Override
        public Task<Void> removeLocalCapability(String name) {
            return done();
        }

        @Override
        public Task<Void> addListener(OnCapabilityChangedListener listener, String name) {
            // Capability listeners are never stored or called; registering and removing them
            // simply succeed.
            return done();
        }

        @Override
        public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String name) {
            return done(true);
        }

        @Override
        public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filterType) {
            return done();
        }

        @Override
        public Task<Boolean> removeListener(OnCapabilityChangedListener listener) {
            return done(true);
        }
    }

    /** The app only registers for data changes; the phone writes no data items. */
    static final class Data extends DataClient {
        Data(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        private static <T> Task<T> none() {
            // Every data read and write fails with this exception, so code that depends on data
            // items sees a failed task rather than an empty result.
            return Tasks.forException(new UnsupportedOperationException("the phone stand-in keeps no data items"));
        }

        @Override
        public Task<DataItem> putDataItem(PutDataRequest request) {
            return none();
        }

        @Override
        public Task<DataItem> getDataItem(Uri uri) {
            return none();
        }

        @Override
        public Task<DataItemBuffer> getDataItems() {
            return none();
        }

        @Override
        public Task<DataItemBuffer> getDataItems(Uri uri) {
            return none();
        }

        @Override
        public Task<DataItemBuffer> getDataItems(Uri uri, int filterType) {
            return none();
        }

        @Override
        public Task<Integer> deleteDataItems(Uri uri) {
            return none();
        }

        @Override
        public Task<Integer> deleteDataItems(Uri uri, int filterType) {
            return none();
        }

        @Override
        public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
            return none();
        }

        @Override
        public Task<GetFdForAssetResponse> getFdForAsset(DataItemAsset asset) {
            return none();
        }

        @Override
        public Task<Void> addListener(OnDataChangedListener listener) {
            // Registration succeeds so the app can sign up for data changes, but no data event is
            // ever delivered.
            return done();
        }

        @Override
        public Task<Void> addListener(OnDataChangedListener listener, Uri uri, int filterType) {
            return done();
        }

        @Override
        public Task<Boolean> removeListener(OnDataChangedListener listener) {
            return done(true);
        }
    }

    static final class Nodes extends NodeClient {
        Nodes(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<Node> getLocalNode() {
            // Any caller that needs the watch's own node gets a failed task.
            return Tasks.forException(new UnsupportedOperationException("the watch's own node is not kept"));
        }

        @Override
        public Task<List<Node>> getConnectedNodes() {
            // The phone is the only connected node, in an immutable one-element list.
            return done(Collections.singletonList(PHONE));
        }

        @Override
        public Task<String> getCompanionPackageForNode(String nodeId) {
            // The same package is returned whatever nodeId is asked about.
            return done("com.zenrotor");
        }
    }

    /** Points Wearable's client factories at the phone stand-in. */
    @Implements(Wearable.class)
    public static final class ShadowWearable {
        @Implementation
        public static MessageClient getMessageClient(Context context) {
            return new Messages(context);
        }

        @Implementation
        public static CapabilityClient getCapabilityClient(Context context) {
            return new Capabilities(context);
        }

        @Implementation
        public static DataClient getDataClient(Context context) {
            return new Data(context);
        }

        @Implementation
        public static NodeClient getNodeClient(Context context) {
            return new Nodes(context);
        }
    }
}
