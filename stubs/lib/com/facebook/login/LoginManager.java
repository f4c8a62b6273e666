// Stand-in for the Facebook SDK's LoginManager (com.facebook.login), because the real Facebook login
// can't run here (it signs in through Facebook's servers). logInWithReadPermissions opens the login
// "page" for a result (an intent no app here answers; a test or a person returns the result). The
// result reaches the CallbackManager: OK signs in the local user (LocalFacebookUser), granting the
// permissions asked for, and hands the callback a LoginResult; anything else is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LocalFacebookUser;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class LoginManager {
    private static final String LOGIN_ACTION = "com.facebook.login.LOGIN";
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int LOGIN_REQUEST_CODE = 0xface;
    private static LoginManager instance;

    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
    private Collection<String> requested = Collections.emptyList();

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Routes) callbackManager).register(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return;
            }
            AccessToken token = LocalFacebookUser.signIn(requested);
            callback.onSuccess(new LoginResult(token, new HashSet<>(requested)));
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requested = new ArrayList<>(permissions);
        Intent login = new Intent(LOGIN_ACTION)
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
    }

    public void logOut() {
        LocalFacebookUser.signOut();
    }
}
