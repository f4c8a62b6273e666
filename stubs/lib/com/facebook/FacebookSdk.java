// Stand-in for the Facebook SDK's FacebookSdk (com.facebook), because the real Facebook login can't
// run here (it signs in through Facebook's servers). The SDK's activity results use request codes
// from 0xface on; the login is the first of them.
package com.facebook;

public final class FacebookSdk {
    static final int REQUEST_CODE_OFFSET = 0xface;
    private static final int REQUEST_CODE_COUNT = 100;

    private FacebookSdk() {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= REQUEST_CODE_OFFSET && requestCode < REQUEST_CODE_OFFSET + REQUEST_CODE_COUNT;
    }
}
