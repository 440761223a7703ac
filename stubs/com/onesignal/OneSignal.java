// Stand-in for the OneSignal push SDK, which can't be had here: it keeps what the app hands it and
// registers with no push server.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static Context context;
    private static String  appId;

    public static void initWithContext(Context context) {
        OneSignal.context = context.getApplicationContext();
    }

    public static void setAppId(String appId) {
        OneSignal.appId = appId;
    }
}
