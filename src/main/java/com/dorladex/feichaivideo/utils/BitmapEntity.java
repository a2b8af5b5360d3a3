/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.dorladex.feichaivideo.utils;

public class BitmapEntity {
}
