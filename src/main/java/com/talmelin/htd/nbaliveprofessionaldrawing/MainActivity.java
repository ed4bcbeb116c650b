/*
 * Passes this app's name and ad unit identifiers, all taken from string resources, to the shared
 * splash screen base whenever init runs.
 */
package com.talmelin.htd.nbaliveprofessionaldrawing;

import com.talmelin.pixelart.lib.SplashActivity;

public class MainActivity extends SplashActivity {
    @Override
    public void init() {
        setApp_name(R.string.app_name);
        setAd_key(R.string.ad_key);
        setAd_in(R.string.ad_inter);
        setAd_bn(R.string.ad_banner);
        setAd_video(R.string.ad_video);
    }
}
