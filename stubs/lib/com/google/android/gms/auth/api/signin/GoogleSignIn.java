// Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms.auth.api.signin), because the
// real one signs in through Google Play services and Google's servers. A result with data from the
// account picker signs in the local account (LocalGoogleAccount); no data means the user cancelled.
// GoogleSignInOptions and GoogleSignInAccount are play-services-base's real classes.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(LocalGoogleAccount.signIn());
    }
}
