package com.talmelin.pixelart.lib.ux_color;

import android.graphics.Bitmap;
import android.graphics.Color;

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
     * Starts all grey, by the luminance rule of FileCash's previews: pure black is lifted to 10.
     */
    public void calcPreview() {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] argbData = new int[width * height];
        source.getPixels(argbData, 0, width, 0, 0, width, height);
        for (int i = 0; i < argbData.length; i++) {
            int color = (argbData[i] >> 16 & 0xFF) * 77 + (argbData[i] >> 8 & 0xFF) * 150 + (argbData[i] & 0xFF) * 29 >>> 8;
            if (color == 0) {
                color = 10;
            }
            argbData[i] = Color.rgb(color, color, color);
        }
        picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.setPixels(argbData, 0, width, 0, 0, width, height);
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
