/*
 * A plain holder of three strings with getters and setters. FileManageAdapter picks the icon from
 * the type and shows the name and time unchanged.
 */
package com.dorladex.feichaivideo.utils;

/**
 * 文件管理的一行；fileType 是 "filefolder" 或 "file"
 */
public class FileInfo {
    private String fileName;
    private String fileType;
    private String fileCreateTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileCreateTime() {
        return fileCreateTime;
    }

    public void setFileCreateTime(String fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }
}
