/*
 * A mutable holder of four strings for one local video: name, path, size and type. Each field has
 * a getter and a setter with no checks, so any of them may be null until set.
 */
package com.dorladex.feichaivideo.utils;

/**
 * 本地视频信息；videoSize 是整兆数的文本，type 是 Constant.normalVideo 或 Constant.superVideo
 */
public class VideoInfo {
    private String videoName;
    private String videoPath;
    /**
     * Kept as text without a unit, so a caller appends "MB" itself for display.
     */
    private String videoSize;
    private String type;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
