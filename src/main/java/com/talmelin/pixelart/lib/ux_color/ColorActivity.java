package com.talmelin.pixelart.lib.ux_color;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.talmelin.pixelart.lib.R;
import com.talmelin.pixelart.lib.llib.FileCash;
import com.talmelin.pixelart.lib.ux.BaseActivity;

/**
 * Colouring of a "pix" picture: a tap gives the cell under it its true colour, and the picture is
 * kept as the cached preview after each change.
 */
public class ColorActivity extends BaseActivity implements View.OnTouchListener {
    private String imageId;
    private Pole pole;
    private ImageView image;
    private int scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);
        imageId = getIntent().getStringExtra("color image ID");
        initTopBar(getIntent().getStringExtra("color image NAME"));

        pole = new FileCash(ColorActivity.this).readPoleFromId(imageId);
        image = findViewById(R.id.color_image);
        image.setOnTouchListener(ColorActivity.this);
        showPicture();
    }

    /**
     * Integer upscale without filtering, as PreviewImageView does, so that cells keep hard edges.
     */
    private void showPicture() {
        Bitmap b = pole.getBitmap();
        scale = (b.getWidth() < 300) ? 300 / b.getWidth() : 1;
        image.setImageBitmap(Bitmap.createScaledBitmap(b,
                b.getWidth() * scale,
                b.getHeight() * scale,
                false));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // From view coordinates to the cell of the picture under the finger.
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        image.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        if (pole.paint((int) Math.floor(point[0] / scale), (int) Math.floor(point[1] / scale))) {
            new FileCash(ColorActivity.this).savePreview(pole.getBitmap(), imageId);
            showPicture();
        }
        return true;
    }
}
