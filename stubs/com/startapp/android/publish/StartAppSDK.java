// Stand-in for StartApp's SDK entry point (com.startapp.android.publish). Ad services are not
// rebuilt here.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
