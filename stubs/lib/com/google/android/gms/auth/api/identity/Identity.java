// Stand-in for Google One Tap's Identity (com.google.android.gms.auth.api.identity), because the real
// One Tap works through Google Play services. Gives the One Tap client.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }
}
