// Stand-in for Braze's Appboy (com.appboy.Appboy), because the Braze versions Maven Central serves
// no longer have the com.appboy classes, and Braze is a cloud service. Keeps which user the app
// says is using it; nothing is sent anywhere.
package com.appboy;

import android.content.Context;

public class Appboy {
    private static Appboy instance;
    private String userId;

    private Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public void changeUser(String userId) {
        if (userId != null && !userId.isEmpty()) {
            this.userId = userId;
        }
    }
}
