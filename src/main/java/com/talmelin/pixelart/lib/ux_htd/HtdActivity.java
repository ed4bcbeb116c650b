package com.talmelin.pixelart.lib.ux_htd;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.ux.BaseActivity;
import com.talmelin.pixelart.lib.ux_category.PreviewImageView;

import java.util.List;

/**
 * How to draw: the picture's step images one at a time, in order, with previous and next.
 */
public class HtdActivity extends BaseActivity implements View.OnClickListener {
    private List<String> steps;
    private int step;
    private PreviewImageView image;
    private TextView stepText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htd);
        steps = getIntent().getStringArrayListExtra("color image ID");
        initTopBar(getIntent().getStringExtra("color image NAME"));

        image = findViewById(R.id.htd_image);
        stepText = findViewById(R.id.htd_step);
        findViewById(R.id.htd_prev).setOnClickListener(HtdActivity.this);
        findViewById(R.id.htd_next).setOnClickListener(HtdActivity.this);
        showStep(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.htd_prev) {
            showStep(step - 1);
        } else if (id == R.id.htd_next) {
            showStep(step + 1);
        }
    }

    /**
     * Steps outside the list are ignored: previous does nothing on the first, next on the last.
     */
    private void showStep(int newStep) {
        if (newStep < 0 || newStep >= steps.size()) {
            return;
        }
        step = newStep;
        image.setImageId(steps.get(step), true, "htd");
        stepText.setText(getString(R.string.htd_step, step + 1, steps.size()));
    }
}
