// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), not the real
// library: the registry serves only play-services-analytics 17.0.0, whose jar holds just the
// receiver and services. Only what the app calls; it keeps the hits, it sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Builds hits as parameter maps (Measurement Protocol names: &t hit type, &ec/&ea/&el event). */
public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> params = new HashMap<>();

        public EventBuilder() {
            params.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            params.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("&el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(params);
        }
    }

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> params = new HashMap<>();
            params.put("&t", "screenview");
            return params;
        }
    }
}
