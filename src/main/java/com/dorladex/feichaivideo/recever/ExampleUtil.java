package com.dorladex.feichaivideo.recever;

public class ExampleUtil {

    /**
     * Null, empty and blank text all count as empty.
     */
    public static boolean isEmpty(String s) {
        return null == s || s.trim().length() == 0;
    }
}
