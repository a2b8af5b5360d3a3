/*
 * Holds the app's custom permission name as a string constant.
 */
package com.dorladex.feichaivideo;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.dorladex.feichaivideo.permission.JPUSH_MESSAGE";
  }
}
