/*
 * Serializable entry holding a name, type and vip flag, three flags that default to false, integer
 * icon and URL ids, an image id, a list of image strings and a list of ImageHash records.
 */
package com.talmelin.pixelart.lib.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Item implements Serializable {
    public String name;
    public String type;
    public Boolean vip;
    public Boolean _new = false;
    public Boolean _upd = false;
    public Boolean _ngm = false;
    public boolean isUrl;
    public Integer icoId;
    public Integer urlId;
    public String imageId;
    public List<String> images = new ArrayList<String>();
    public List<ImageHash> image;

    /**
     * Prints only name, imageId and image, each on a new line, so the flags and ids never show up
     * in logs.
     */
    @Override
    public String toString() {
        return "Item{" +
                "\nname='" + name + '\'' +
                "\n, imageId='" + imageId + '\'' +
                "\n, image=" + image +
                '}';
    }
}
