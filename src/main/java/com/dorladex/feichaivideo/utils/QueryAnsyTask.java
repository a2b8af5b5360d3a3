/*
 * Loads stored video records off the UI thread and delivers them to a Handler as VideoInfo
 * objects. doInBackground reads every VideoEntity into a field and returns an empty list.
 * onPostExecute then runs on the UI thread, copies each entity's path, type, size and name into
 * that list, and sends it as the obj of a QUERYSUCCESS message.
 */
package com.dorladex.feichaivideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.base.MyApplication;

import greenDAO.bean.VideoEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QueryAnsyTask extends AsyncTask<Void, Integer, List<VideoInfo>> {
    Handler mHandler;
    Context context;
    Bitmap bmp;
    public QueryAnsyTask(Handler mHandler, Context context) { //构造函数
        this.mHandler = mHandler;
        this.context = context;
    }

    private List<VideoInfo> videoInfos=new ArrayList<VideoInfo>();
    private List<VideoEntity> videoEntityList=new ArrayList<VideoEntity>();

    //在后台线程执行，从数据库读取视频信息
    @Override
    protected List<VideoInfo> doInBackground(Void... params) {
        // Stored in a field rather than returned, so onPostExecute reads it after this finishes;
        // AsyncTask orders the two calls.
        videoEntityList=queryVideoEntityList();
        bmp= BitmapFactory.decodeResource(context.getResources(),R.drawable.yulan3);
        if(bmp!=null){
            Log.i("大小---",bmp.getWidth()+"46545");
        }


        return videoInfos;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Log.i("onProgressUpdate","onProgressUpdate");
    }

    @Override
    protected void onPostExecute(List<VideoInfo> videoinfos) {
        super.onPostExecute(videoinfos);
        for (VideoEntity videoEntity:videoEntityList){
            VideoInfo videoInfo=new VideoInfo();
            videoInfo.setVideoPath(videoEntity.getVideopath());
            videoInfo.setType(videoEntity.getVideotype());
            videoInfo.setVideoSize(videoEntity.getVideosize());
            videoInfo.setVideoName(videoEntity.getVideoname());
            videoinfos.add(videoInfo);
        }

        // Receivers switch on what and must cast obj back to a List of VideoInfo.
        Message message=mHandler.obtainMessage();
        message.what=Constant.QUERYSUCCESS;
        message.obj=videoinfos;
        mHandler.sendMessage(message);
        //更新UI的操作
        Log.i("onPostExecute","onPostExecute");
    }

    /**
     * 获取视频缩略图
     * @param filePath 文件路径
     * @return Bitmap
     */
    public Bitmap getVideoThumbnail(String filePath)
            throws IOException {
        Bitmap bitmap = null;

        // getFrameAtTime with no argument lets the retriever choose the frame; any failure,
        // including a bad path, is printed and leaves the result null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();

        } catch(IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Runs on both paths so the native retriever is freed even after a failed
                // setDataSource.
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();

                // Ignore failures while cleaning up.
            }
        }

        return bitmap;
    }

    /**
     * Reads all rows, with no filter or ordering, from the DAO held by MyApplication.
     */
    public List<VideoEntity> queryVideoEntityList() {
        return MyApplication.getDaoSession().getVideoEntityDao().queryBuilder().list();
    }
}
