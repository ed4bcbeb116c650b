package com.talmelin.pixelart.lib.ux;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.VisibleForTesting;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talmelin.pixelart.lib.R;

/**
 * Base of every screen: the app's one SharedPreferences and what the screens share.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String LOG_TAG = "PIXEL_ART";
    /**
     * No billing service exists here and nothing in the app sets this: only a test's own call may.
     */
    @VisibleForTesting
    public static boolean subscription = false;

    public SharedPreferences getSp() {
        return getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The key holds the id of a string resource. An unset key gives 0, and getString throws.
     */
    public String getSpString(String key) {
        return getString(getSp().getInt(key, 0));
    }

    public String getSpStringSt(String key) {
        return getSp().getString(key, "");
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void log(String msg) {
        Log.d(LOG_TAG, msg);
    }

    public void showLink(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Top bar of the inner screens: the title, and back returns.
     */
    protected void initTopBar(String title) {
        ((TextView) findViewById(R.id.top_bar_title)).setText(title);
        findViewById(R.id.top_bar_check).setVisibility(View.GONE);
        findViewById(R.id.top_bar_menu).setVisibility(View.GONE);
        findViewById(R.id.top_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
