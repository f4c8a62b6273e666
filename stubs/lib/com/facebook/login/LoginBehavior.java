// Stand-in for the Facebook SDK's LoginBehavior (com.facebook.login), because the real Facebook login
// can't run here (it signs in through Facebook's servers). How the login is shown; here every
// behaviour signs in the local user the same way.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK,
    WEB_ONLY
}
