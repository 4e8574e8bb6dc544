// Stand-in for Fabric (io.fabric.sdk.android, part of com.crashlytics.sdk.android:crashlytics),
// not the real library: the registry does not serve it. Only what the app calls.
package io.fabric.sdk.android;

import android.content.Context;

/** A service that Fabric.with starts for the app. */
public abstract class Kit {

    protected abstract void onStart(Context context);
}
