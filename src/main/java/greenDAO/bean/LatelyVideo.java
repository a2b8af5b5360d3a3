/*
 * Plain data holder for one row of the LatelyVideoInfo table. LatelyVideoDao binds and reads it
 * field by field, with videopath as the primary key, and all five values are stored as text
 * columns declared NOT NULL.
 */
package greenDAO.bean;

public class LatelyVideo {
/**
 * 视频名称
 * 视频路径（主键）
 * 视频大小
 * 转视视频到时间
 * 视频类型
 * */

    private String videoname;
    private String videopath;
    private String videosize;
    private String videotype;
    /**
     * Kept as a String like the other fields; the DAO stores it as TEXT without parsing it.
     */
    private String catvideotime;

    public LatelyVideo(String videoname, String videopath, String videosize,
            String videotype, String catvideotime) {
        this.videoname = videoname;
        this.videopath = videopath;
        this.videosize = videosize;
        this.videotype = videotype;
        this.catvideotime = catvideotime;
    }

    public LatelyVideo() {
    }

    /**
     * Sets only the path and leaves the other four fields null. Such an object can stand for a
     * key, but binding it for an insert fails because bindString does not accept null.
     */
    public LatelyVideo(String videopath) {
        this.videopath = videopath;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getVideosize() {
        return videosize;
    }

    public void setVideosize(String videosize) {
        this.videosize = videosize;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getCatvideotime() {
        return catvideotime;
    }

    public void setCatvideotime(String catvideotime) {
        this.catvideotime = catvideotime;
    }
}
