/*
 * Keeps one process-wide reader of a ZIP archive among the app's assets and returns an entry's
 * bytes by name. init replaces the stored reader each time it runs and getInst returns the latest
 * one, which is null until init has been called. Each readFile opens the asset anew and scans the
 * entries from the start.
 */
package com.talmelin.pixelart.lib.fs;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads the entries of the app's data archive, a ZIP file in the assets.
 */
public class FcSingle {
    private static FcSingle inst;
    private final String assetName;
    private final Context context;

    private FcSingle(String assetName, Context context) {
        this.assetName = assetName;
        this.context = context;
    }

    public static FcSingle init(String assetName, Context context) {
        inst = new FcSingle(assetName, context);
        return inst;
    }

    public static FcSingle getInst() {
        return inst;
    }

    /**
     * Returns the bytes of the entry with this name; a name the archive lacks throws.
     */
    public byte[] readFile(String name) throws IOException {
        // A fresh stream on every call, so reads don't share a position; the finally block closes
        // it whether an entry is returned, the scan ends or an exception is thrown.
        ZipInputStream zis = new ZipInputStream(context.getAssets().open(assetName));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.getName().equals(name)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int count;
                    // read returns -1 at the end of the current entry, which ends the copy.
                    while ((count = zis.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                    return out.toByteArray();
                }
            }
        } finally {
            zis.close();
        }
        // Reached only after every entry has been passed without a match.
        throw new FileNotFoundException(name);
    }
}
