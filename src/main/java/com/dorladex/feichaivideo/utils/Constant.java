/*
 * Shared constants: video type tags that stored entities are compared against, action name
 * strings, integer codes that a Handler receives in Message.what (QueryAnsyTask sends
 * QUERYSUCCESS), and player state codes.
 */
package com.dorladex.feichaivideo.utils;

public class Constant {
    //文件默认类型
    public static final String normalVideo = "NORMALVIDEO";
    public static final String superVideo = "SUPERVIDEO";

    public static final String Refalsh_Local = "com.dorladex.video.reflash_local";
    public static final String Refalsh_File = "com.dorladex.video.Refalsh_file";


    public static final String BACK_PRESS = "com.dorladex.video.back";

    /**
     * Handler message codes; each value is distinct so a switch on Message.what can tell the
     * results apart.
     */
    public static final int SCANNERSUCCESS = 201773;
    //无视频文件
    public static final int SCANNERSUCCESSNOVIDEO = 201774;
    //扫描视频完成
    public static final int SCANNERONE = 201775;

    //查询视频结果
    public static final int QUERYSUCCESS = 201776;


    //加载成功
    public static final int LOADSUCCESS=201777;


    public static final String PLAY_VIDEO = "com.dorladex.video.playvideo";//播放视频

    public static final String PLAY_LATELY_VIDEO = "com.dorladex.video.playlatelyvideo";//播放最近浏览视频（本地视频）

    public static final String PLAY_VIDEO_MANAGE = "com.dorladex.video.playvideomanage";//播放视频（视频管理的播放）

    /**
     * Player state codes, also distinct, so a state can be matched by equality.
     */
    public static final int VIDEO_PLAY = 334;//播放
    public static final int PLAY_ERROR = 331;//播放故障
    public static final int PLAY_PUASE = 335;//暂停
    public static final int PLAY_KONGXIAN = 330;//空闲
    public static final int PLAY_COMPLET = 336;//播放完毕

}
