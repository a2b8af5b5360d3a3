/*
 * Plain data holder for one row of the LocalVideoInfo table, mapped by VideoEntityDao. videopath
 * is the primary key, and all four fields are stored as NOT NULL text.
 */
package greenDAO.bean;

public class VideoEntity {
/**
 * 视频名称
 * 视频路径（主键）
 * 视频大小
 * 视频类型
 * */

    private String videoname;
    private String videopath;
    private String videosize;
    private String videotype;
    public VideoEntity(String videoname, String videopath, String videosize,
            String videotype) {
        this.videoname = videoname;
        this.videopath = videopath;
        this.videosize = videosize;
        this.videotype = videotype;
    }
    public VideoEntity() {
    }

    /**
     * The other three fields stay null here, and VideoEntityDao.bindValues cannot bind them
     * because bindString does not accept null.
     */
    public VideoEntity(String videopath) {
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
}
