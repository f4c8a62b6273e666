// Stand-in for the Facebook SDK's AccessToken (com.facebook), because the real Facebook login can't
// run here (it signs in through Facebook's servers). The token of the signed-in user, made up
// locally at login; it lasts 60 days.
package com.facebook;

import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class AccessToken {
    static final long LIFETIME_MS = TimeUnit.DAYS.toMillis(60);
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;

    AccessToken(String token, String userId, Set<String> permissions, Date expires) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
        this.expires = expires;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    Set<String> getPermissions() {
        return permissions;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
