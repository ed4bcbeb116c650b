package com.talmelin.pixelart.lib.ux_pay;

import android.os.Bundle;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.ux.BaseActivity;

/**
 * Tells that a picture is for subscribers. No billing service exists here, so it sells nothing.
 */
public class PayActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        initTopBar(getString(R.string.pay_title));
    }
}
