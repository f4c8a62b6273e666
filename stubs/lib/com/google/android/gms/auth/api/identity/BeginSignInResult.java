// Stand-in for Google One Tap's BeginSignInResult (com.google.android.gms.auth.api.identity), because
// the real One Tap works through Google Play services. The pending intent that shows the One Tap UI.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

public class BeginSignInResult {
    private final PendingIntent pendingIntent;

    BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
