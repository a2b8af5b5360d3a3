/*
 * Adds one last-position string, with its getter and setter, to the VideoInfo fields.
 */
package com.dorladex.feichaivideo.utils;

/**
 * 最近观看的视频；last_time 是上次看到的位置，毫秒数的文本
 */
public class LatelyVideoInfo extends VideoInfo {
    private String last_time;

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }
}
