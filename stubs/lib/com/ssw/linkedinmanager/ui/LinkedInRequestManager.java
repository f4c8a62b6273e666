// Stand-in for LinkedInManager's LinkedInRequestManager (com.ssw.linkedinmanager.ui), because
// LinkedInManager is served only by JitPack, not by Maven Central, and signs in through LinkedIn's
// servers. Showing the authentication view signs in a local LinkedIn user at once: the listener gets,
// on the main thread, the authorization code from the System property linkedin.signin.code, else a
// default local code, which the app then trades in through its own backend.
package com.ssw.linkedinmanager.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ssw.linkedinmanager.events.LinkedInManagerResponse;

public class LinkedInRequestManager {
    private final LinkedInManagerResponse listener;

    public LinkedInRequestManager(Activity activity, LinkedInManagerResponse listener, String clientId, String redirectUrl) {
        this.listener = listener;
    }

    public void showAuthenticateView(int mode) {
        String code = System.getProperty("linkedin.signin.code", "local-linkedin-code");
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetCodeSuccess(code));
    }
}
