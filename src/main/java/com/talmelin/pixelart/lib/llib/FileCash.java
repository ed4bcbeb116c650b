/*
 * Keeps grey preview bitmaps of pictures in a "color" folder under the app's external files
 * directory, and builds bitmaps and Pole objects from picture bytes read through FcSingle. Readers
 * look for a saved preview first. When none decodes, they fall back to the source bytes, and
 * readPreviewFromId greys and saves that result so later calls find the file. The picture name is
 * the shared key for saving, reading and removing previews.
 */
package com.talmelin.pixelart.lib.llib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.talmelin.pixelart.lib.fs.FcSingle;
import com.talmelin.pixelart.lib.ux_color.Pole;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileCash {
    private final String LOG_TAG = "F_CASH";
    private final String FOLDER = "color";
    /**
     * Used only to locate the external files directory.
     */
    private Context context;

    public FileCash(Context c) {
        context = c;
    }

    /**
     * Full-colour requests skip the saved preview and are never saved. Grey requests return the
     * saved file when it decodes, otherwise they grey the source and save it. An unreadable source
     * is printed and yields null.
     */
    public Bitmap readPreviewFromId(String assetsName, boolean colorFull) throws IOException {
        InputStream is = null;
        Bitmap bitmap = null;
        if (!colorFull) {
            try {
                is = new FileInputStream(getAlbumStorageDir(FOLDER) + File.separator + assetsName);
                // decodeStream returns null for an undecodable file, which also sends control to
                // the source read below.
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                //ignore
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }
            if (bitmap != null) {
                return bitmap;
            }
        }

        try {
            byte[] data = FcSingle.getInst().readFile(assetsName);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (colorFull) {
                return bitmap;
            }
            bitmap = grey(bitmap);
            savePreview(bitmap, assetsName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The grey preview of a full-colour picture; Pole starts a picture by this same rule.
     */
    public static Bitmap grey(Bitmap bitmap) {
        int[] argbData = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argbData, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Grayscale by luminance; pure black is lifted to a dark gray
        for (int i = 0; i < argbData.length; i++) {
            // Addition binds before the shift, and the weights sum to 256, so white 255,255,255
            // gives 255*256>>>8 = 255. Alpha is dropped, so every output pixel is opaque.
            int color = (argbData[i] >> 16 & 0xFF) * 77 + (argbData[i] >> 8 & 0xFF) * 150 + (argbData[i] & 0xFF) * 29 >>> 8;
            if (color == 0) {
                color = 10;
            }
            argbData[i] = Color.rgb(color, color, color);
        }
        // Writing into a new bitmap leaves the caller's input untouched.
        bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(argbData, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap;
    }

    public Bitmap readSVGFromId(String assetsName, boolean colorFull) throws IOException, SVGParseException {
        byte[] data = FcSingle.getInst().readFile(assetsName);
        SVG svg = SVG.getFromString(new String(data));
        // Rendered at a fixed 300 by 300 whatever the SVG's own size; the one-argument overload
        // uses 1024 by 1024.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        svg.renderToCanvas(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap readSVGFromId(String assetsName) throws IOException, SVGParseException {
        byte[] data = FcSingle.getInst().readFile(assetsName);
        SVG svg = SVG.getFromString(new String(data));
        Bitmap bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        svg.renderToCanvas(new Canvas(bitmap));
        return bitmap;
    }

    public void removePreview(String assetsName) {
        try {
            File f = new File(getAlbumStorageDir(FOLDER) + File.separator + assetsName);
            // The delete result is not checked, so a missing preview passes silently.
            f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Pole readPoleFromId(String assetsName) {
        InputStream is = null;
        Bitmap bitmap = null;

        try {
            is = new FileInputStream(getAlbumStorageDir(FOLDER) + File.separator + assetsName);
            // A missing or undecodable saved preview leaves bitmap null.
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }


        Bitmap source;
        try {
            byte[] data = FcSingle.getInst().readFile(assetsName);
            source = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            // Without source bytes no Pole is built, so callers must handle null.
            return null;
        }
        Pole pole = new Pole(source);
        // A saved preview takes the calcRestore path; otherwise calcPreview works from the source
        // alone.
        if (bitmap != null) {
            pole.calcRestore(bitmap);
        } else {
            pole.calcPreview();
        }
        return pole;
    }

    public void savePreview(Bitmap bitmap, String name) {
        File mDataFile = new File(getAlbumStorageDir(FOLDER) + File.separator + name);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(mDataFile);
            // PNG is lossless, so the quality argument has no effect and grey values read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private File getAlbumStorageDir(String albumName) {
        // App-specific directory on external storage
        File file = new File(context.getExternalFilesDir(
                null), albumName);
        // Checked on every call, so a removed folder is recreated. A failed mkdirs is only logged,
        // and the later open then fails inside the callers' catch blocks.
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e(LOG_TAG, "\u0414\u0438\u0440\u0435\u043a\u0442\u043e\u0440\u0438\u044f \u043d\u0435 \u0441\u043e\u0437\u0434\u0430\u043d\u0430");
            }
        }
        return file;
    }
}
