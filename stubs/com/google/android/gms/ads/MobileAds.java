// Stand-in for the ad service's MobileAds (stubs/, see README): no ad network exists here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * There is no ad service to set up here; the app id is taken and nothing else happens.
     */
    public static void initialize(Context context, String appId) {
    }
}
