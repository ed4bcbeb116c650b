package com.talmelin.pixelart.lib;

import android.content.Intent;
import android.os.Bundle;

import com.talmelin.pixelart.lib.ux.BaseActivity;
import com.talmelin.pixelart.lib.ux_category.CategoryActivity;

/**
 * Start screen: the app's init() hands in the ids of its string resources, which are kept in the
 * preferences that the screens read, then the category grid opens.
 */
public abstract class SplashActivity extends BaseActivity {
    private int app_name;
    private int ad_key;
    private int ad_in;
    private int ad_bn;
    private int ad_video;

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        getSp().edit()
                .putInt("app name", app_name)
                .putInt("ads app id", ad_key)
                .putInt("ads banner id", ad_bn)
                .commit();
        startActivity(new Intent(SplashActivity.this, CategoryActivity.class));
        finish();
    }

    public void setApp_name(int app_name) {
        this.app_name = app_name;
    }

    public void setAd_key(int ad_key) {
        this.ad_key = ad_key;
    }

    public void setAd_in(int ad_in) {
        this.ad_in = ad_in;
    }

    public void setAd_bn(int ad_bn) {
        this.ad_bn = ad_bn;
    }

    public void setAd_video(int ad_video) {
        this.ad_video = ad_video;
    }
}
