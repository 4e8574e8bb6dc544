// Stand-in for SafeDK (com.safedk.android), not the real library: not served; it monitors nothing.
package com.safedk.android.internal;

import android.content.Context;

import com.safedk.android.utils.Logger;

/**
 * Stand-in for the SafeDK SDK-monitoring library (com.safedk.android), not the real library: it
 * has only what the app calls, and monitors nothing.
 * The hook the instrumented Application calls first in onCreate; it only logs.
 */
public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
        Logger.d("SafeDK: application onCreate, " + context.getPackageName());
    }
}
