// Stand-in for Google One Tap's SignInClient (com.google.android.gms.auth.api.identity), because the
// real One Tap works through Google Play services and Google's servers. One Tap offers the local
// Google account (LocalGoogleAccount) when Google ID tokens are asked for, unless the request keeps
// to authorized accounts and it has not signed in to this app yet; otherwise it finds no credential.
// Its UI is an intent no app here answers (a test or a person returns the result); a result with
// data is the local account's credential, no data means the user cancelled.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.LocalGoogleAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    private static final String ONE_TAP_ACTION = "com.google.android.gms.auth.api.identity.BEGIN_SIGN_IN";

    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        BeginSignInRequest.GoogleIdTokenRequestOptions idTokens = request.googleIdTokenRequestOptions;
        boolean offered = idTokens.supported && (!idTokens.filterByAuthorizedAccounts || LocalGoogleAccount.isAuthorized());
        if (!offered) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential.")));
        }
        Intent oneTap = new Intent(ONE_TAP_ACTION).putExtra("serverClientId", idTokens.serverClientId);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, oneTap, PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forResult(new BeginSignInResult(pendingIntent));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null) {
            throw new ApiException(new Status(CommonStatusCodes.CANCELED));
        }
        LocalGoogleAccount.markAuthorized();
        return new SignInCredential(LocalGoogleAccount.idToken());
    }
}
