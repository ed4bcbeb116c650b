/*
 * Plain, non-serializable holder for a name, type, vip flag, sticker, hash and a list of ImageHash
 * entries.
 */
package com.talmelin.pixelart.lib.dto;

import java.util.ArrayList;
import java.util.List;

public class Modal {
    public String name;
    public String type;
    public Boolean vip;
    public String sticker;
    public String hash;
    public List<ImageHash> images = new ArrayList<>();
}
