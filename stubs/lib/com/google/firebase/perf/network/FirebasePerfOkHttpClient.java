// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (com.google.firebase.perf.network),
// because firebase-perf is not served by Maven Central here. Firebase only times the request; the
// request itself is OkHttp's, which this hands on to.
package com.google.firebase.perf.network;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
