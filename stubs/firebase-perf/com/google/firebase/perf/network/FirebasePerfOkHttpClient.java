// Stand-in for Firebase Performance Monitoring's OkHttp wrapper (com.google.firebase:firebase-perf),
// not the real library: the registry does not serve it. Only what the app calls.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/** Runs OkHttp calls; this stand-in measures nothing, it only runs the call. */
public class FirebasePerfOkHttpClient {

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
