/*
 * An image view that loads a tile picture by id through FileCash, trying the SVG rendering first
 * and then the stored preview. Small bitmaps are enlarged by a whole-number factor so pixel art
 * keeps hard edges. RVAdapter calls setImageId on every bind.
 */
package com.talmelin.pixelart.lib.ux_category;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talmelin.pixelart.lib.llib.FileCash;

public class PreviewImageView extends AppCompatImageView {

    /**
     * Kept from construction so that setImageId can create a FileCash.
     */
    private Context context;

    public PreviewImageView(Context context) {
        super(context);
        init(context);
    }

    public PreviewImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PreviewImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * Read errors are swallowed and treated the same as a missing image.
     */
    public void setImageId(String id, boolean isColor, String type) {
        FileCash fileCash = new FileCash(context);
        Bitmap b = null;
        try {
            b = fileCash.readSVGFromId(id, isColor);
        } catch (Exception e) {  }
        if (b == null) {
            try {
                b = fileCash.readPreviewFromId(id, isColor);
            } catch (Exception e) {  }
        }
        if (b == null) {
            // Neither image could be read: show none rather than a recycled tile's picture.
            setImageDrawable(null);
            return;
        }

        // The factor is an integer: a 32-px-wide bitmap gets 300 / 32 = 9 and becomes 288 px wide,
        // while anything 300 px or wider stays at 1.
        int scale = (b.getWidth() < 300) ? 300 / b.getWidth() : 1;
        // Passing false for filter scales by nearest neighbour, so enlarged pixels stay sharp
        // squares.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(b,
                b.getWidth() * scale,
                b.getHeight() * scale,
                false);
        setImageBitmap(scaledBitmap);
        // CENTER_CROP fills the tile and cuts off whatever overflows.
        setScaleType(
                ImageView.ScaleType.CENTER_CROP
        );
    }
}
