// Stand-in for Fabric (io.fabric.sdk.android, part of com.crashlytics.sdk.android:crashlytics),
// not the real library: the registry does not serve it. Only what the app calls.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Starts the given kits once for the app; a later call returns the first instance. */
public class Fabric {

    private static Fabric singleton;
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
            for (Kit kit : kits) {
                kit.onStart(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            }
        }
        return singleton;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
