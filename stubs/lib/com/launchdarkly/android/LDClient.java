// Stand-in for LaunchDarkly's LDClient (com.launchdarkly.android.LDClient), because the LaunchDarkly
// Android SDK is not served by Maven Central here and LaunchDarkly is a cloud service. Flag values
// come from a local setting, the SharedPreferences file "launchdarkly-flags" (a boolean or an int
// under the flag's key); a flag not set there, or set with another type, gives the caller's fallback.
package com.launchdarkly.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import java.io.Closeable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class LDClient implements Closeable {
    private static final String FLAGS_FILE = "launchdarkly-flags";

    private final SharedPreferences flags;
    private final LDConfig config;
    private LDUser user;
    private boolean closed;

    private LDClient(Application application, LDConfig config, LDUser user) {
        this.flags = application.getSharedPreferences(FLAGS_FILE, Context.MODE_PRIVATE);
        this.config = config;
        this.user = user;
    }

    /** Flags are local, so they are ready at once, whatever startWaitSeconds allows. */
    public static LDClient init(Application application, LDConfig config, LDUser user, int startWaitSeconds) {
        return new LDClient(application, config, user);
    }

    public boolean boolVariation(String flagKey, boolean fallback) {
        Object value = closed ? null : flags.getAll().get(flagKey);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public int intVariation(String flagKey, int fallback) {
        Object value = closed ? null : flags.getAll().get(flagKey);
        return value instanceof Integer ? (Integer) value : fallback;
    }

    /** Switches the user flags are evaluated for; the returned future is already done. */
    public Future<Void> identify(LDUser user) {
        this.user = user;
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public void close() {
        closed = true;
    }
}
