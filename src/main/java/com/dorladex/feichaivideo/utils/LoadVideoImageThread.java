/*
 * Fills the shared image cache with thumbnails for videos stored in the database. run reads every
 * VideoEntity, and for each whose type equals Constant.normalVideo it puts a 300 by 200 thumbnail
 * under the video's name.
 */
package com.dorladex.feichaivideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.base.MyApplication;

import greenDAO.bean.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class LoadVideoImageThread extends Thread {
    private List<VideoEntity> videoEntityList=new ArrayList<VideoEntity>();
    private static Bitmap defaultBitmap=null;
    public LoadVideoImageThread(Context context){
        // Static, so each new instance replaces the bitmap held for all of them.
        defaultBitmap= BitmapFactory.decodeResource(context.getResources(),R.drawable.logo);

    }
    @Override
    public void run() {
        videoEntityList=queryVideoEntityList();
        for (VideoEntity videoinfo:videoEntityList) {
            // Calling equals on getVideotype() means an entity with a null type throws and ends
            // the thread.
            if(videoinfo.getVideotype().equals(Constant.normalVideo)){
                MyApplication.mImageCache.put(videoinfo.getVideoname(),getVideoThumbnail(videoinfo.getVideopath(),300, 200, 0));
            }

        }
    }

    public static Bitmap getVideoThumbnail(String videoPath, int width, int height,
                                           int kind) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        // Center-crops to width by height; OPTIONS_RECYCLE_INPUT recycles the full-size frame, and
        // a null frame yields null.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }
    //从数据库获取视频文件信息
    public List<VideoEntity> queryVideoEntityList() {
        return MyApplication.getDaoSession().getVideoEntityDao().queryBuilder().list();
    }

}
