// Stand-in for Google One Tap's SignInCredential (com.google.android.gms.auth.api.identity), because
// the real One Tap works through Google Play services. The credential the user picked.
package com.google.android.gms.auth.api.identity;

public class SignInCredential {
    private final String googleIdToken;

    SignInCredential(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
