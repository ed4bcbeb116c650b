/*
 * Shows the FAQ layout under a top bar titled from the faq_title string, whose back button
 * returns.
 */
package com.talmelin.pixelart.lib.ux_faq;

import android.os.Bundle;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.ux.BaseActivity;

public class FaqActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        initTopBar(getString(R.string.faq_title));
    }
}
