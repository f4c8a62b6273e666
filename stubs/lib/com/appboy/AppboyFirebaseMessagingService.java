// Stand-in for Braze's AppboyFirebaseMessagingService (com.appboy), because the Braze versions Maven
// Central serves no longer have the com.appboy classes, and Braze is a cloud service. Tells Braze's
// own pushes (those whose data carries Braze's "_ab" marker) from the app's other pushes; a Braze
// push is taken as handled and shows nothing here.
package com.appboy;

import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;

public class AppboyFirebaseMessagingService {
    private static final String BRAZE_PUSH_MARKER = "_ab";

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return "true".equals(remoteMessage.getData().get(BRAZE_PUSH_MARKER));
    }
}
