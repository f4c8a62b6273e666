// Stand-in for Braze's AppboyNotificationUtils (com.appboy.push), because the Braze versions Maven
// Central serves no longer have the com.appboy classes. Opening a push notification opens the app:
// its launcher activity, handed the notification's extras.
package com.appboy.push;

import android.content.Context;
import android.content.Intent;

public class AppboyNotificationUtils {
    public static void routeUserWithNotificationOpenedIntent(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        if (intent.getExtras() != null) {
            launch.putExtras(intent.getExtras());
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(launch);
    }
}
