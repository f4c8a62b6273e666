// Part of the stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), because the real
// sign-in works through Google Play services and Google's servers. The account the account picker
// "chooses": each field from the System property google.signin.<field> (id, idToken, email,
// givenName, familyName, photoUrl), else a default local identity; there is no default photo. The
// account itself is play-services-base's real GoogleSignInAccount, built by base 18.0.1's factory
// zaa(id, idToken, email, displayName, givenName, familyName, photoUrl, expirySeconds, obfuscatedId,
// grantedScopes); its ID token lasts an hour. Once it has signed in, the account counts as
// authorized for this app (One Tap's filterByAuthorizedAccounts).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public final class LocalGoogleAccount {
    private static final long ID_TOKEN_LIFETIME_S = TimeUnit.HOURS.toSeconds(1);
    private static boolean authorized;

    private LocalGoogleAccount() {
    }

    private static String field(String name, String fallback) {
        return System.getProperty("google.signin." + name, fallback);
    }

    private static String email() {
        return field("email", "google-user@localhost");
    }

    public static String idToken() {
        return field("idToken", "local-google-id-token-" + email());
    }

    static GoogleSignInAccount signIn() {
        String id = field("id", "100000000000000000001");
        String givenName = field("givenName", "Local");
        String familyName = field("familyName", "User");
        String photoUrl = field("photoUrl", null);
        markAuthorized();
        return GoogleSignInAccount.zaa(id, idToken(), email(), givenName + " " + familyName, givenName, familyName,
                photoUrl == null ? null : Uri.parse(photoUrl),
                System.currentTimeMillis() / 1000 + ID_TOKEN_LIFETIME_S, id, new HashSet<>());
    }

    public static synchronized void markAuthorized() {
        authorized = true;
    }

    public static synchronized boolean isAuthorized() {
        return authorized;
    }
}
