// Part of the stand-in for the Facebook login (com.facebook), because the real one signs in through
// Facebook's servers. The account the sign-in "page" signs in: each field from the System property
// facebook.signin.<field> (id, token, email, firstName, lastName, pictureUrl), else a default local
// identity; there is no default picture. LoginManager signs it in and out here.
package com.facebook;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

public final class LocalFacebookUser {
    private LocalFacebookUser() {
    }

    static String field(String name, String fallback) {
        return System.getProperty("facebook.signin." + name, fallback);
    }

    static String id() {
        return field("id", "100000000000001");
    }

    static String token() {
        return field("token", "local-facebook-token-" + id());
    }

    static String email() {
        return field("email", "facebook-user@localhost");
    }

    static String firstName() {
        return field("firstName", "Local");
    }

    static String lastName() {
        return field("lastName", "User");
    }

    static String pictureUrl() {
        return field("pictureUrl", null);
    }

    /** Makes the local user's token and profile current, granting the permissions asked for. */
    public static AccessToken signIn(Collection<String> permissions) {
        AccessToken token = new AccessToken(token(), id(), new HashSet<>(permissions),
                new Date(System.currentTimeMillis() + AccessToken.LIFETIME_MS));
        AccessToken.setCurrentAccessToken(token);
        Profile.setCurrentProfile(new Profile(id(), firstName(), lastName()));
        return token;
    }

    public static void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
