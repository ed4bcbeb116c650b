package com.talmelin.pixelart.lib.ux_color;

import android.graphics.Bitmap;

import com.talmelin.pixelart.lib.llib.FileCash;

/**
 * The picture being coloured: its full-colour source, and the picture as coloured so far.
 */
public class Pole {
    private final Bitmap source;
    private Bitmap picture;

    public Pole(Bitmap source) {
        this.source = source;
    }

    /**
     * Starts all grey, by the rule of FileCash's previews.
     */
    public void calcPreview() {
        picture = FileCash.grey(source);
    }

    /**
     * Starts from a kept preview, so that earlier progress comes back.
     */
    public void calcRestore(Bitmap preview) {
        picture = preview.copy(Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap getBitmap() {
        return picture;
    }

    /**
     * Gives the cell its source colour. False when the cell is outside the picture or already has
     * that colour.
     */
    public boolean paint(int x, int y) {
        if (x < 0 || y < 0 || x >= source.getWidth() || y >= source.getHeight()) {
            return false;
        }
        int color = source.getPixel(x, y);
        if (picture.getPixel(x, y) == color) {
            return false;
        }
        picture.setPixel(x, y, color);
        return true;
    }
}
