/*
 * Serializable record of an image's name, type, vip flag and hash, plus a map from integer keys to
 * strings.
 */
package com.talmelin.pixelart.lib.dto;

import java.io.Serializable;
import java.util.HashMap;

public class ImageHash implements Serializable {
    public String name;
    public String type;
    public Boolean vip;
    public String hash;
    public HashMap<Integer, String> hashs= new HashMap<>();
}
