// Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms.auth.api.signin), because
// the real one signs in through Google Play services and Google's servers. Its sign-in intent opens
// the account picker (an intent no app here answers; a test or a person returns the result). The
// options are play-services-base's real GoogleSignInOptions.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(SIGN_IN_ACTION).putExtra("serverClientId", options.getServerClientId());
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
