/*
 * LruCache of BitmapDrawable by string key; without sizeOf, maxSize counts entries.
 */
package com.dorladex.feichaivideo.utils;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

public class ImageCache extends LruCache<String, BitmapDrawable> {
    public ImageCache(int maxSize){

        super(maxSize);
    }
}
