package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A stand-in for Firebase Performance Monitoring's OkHttp wrapper (not the real library, which the
 * registry does not serve): it runs the call and records nothing.
 */
public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
