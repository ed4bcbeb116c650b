package com.talmelin.pixelart.lib.dto;

/**
 * A more-app tile: its grid position from 1, and the ids of its image, name and link resources.
 */
public class MoreApp {
    private int position;
    private int rAppImage;
    private int rAppName;
    private int rAppUrl;

    public int getPosition() {
        return position;
    }

    public int getrAppImage() {
        return rAppImage;
    }

    public int getrAppName() {
        return rAppName;
    }

    public int getrAppUrl() {
        return rAppUrl;
    }
}
