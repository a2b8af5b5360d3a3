/*
 * Scans external storage on a background thread for video files larger than 5 MB. It sends the
 * Handler one SCANNERONE message for each match while the walk runs, and one final SCANNERSUCCESS
 * or SCANNERSUCCESSNOVIDEO message when the walk ends. doInBackground hands the shared videoInfos
 * list to getVideoFile, which recurses through directories inside a FileFilter callback and
 * appends each match to that same list. onPostExecute then runs on the main thread, picks the
 * final message from the list it receives and clears the handler field, so the Handler passed in
 * has to stay usable until that point.
 */
package com.dorladex.feichaivideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorladex.feichaivideo.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class ScannerAnsyTask extends AsyncTask<Void,Integer,List<VideoInfo>> {
    /**
     * Filled in place by getVideoFile during the scan and then returned as the task result.
     */
    private List<VideoInfo> videoInfos = new ArrayList<>();
    private  List<BitmapEntity> bit = new ArrayList<>();
    Handler mHandler;
    Context context;
    Bitmap bmp ;
   public ScannerAnsyTask(Handler handler, Context context)
   {
       this.mHandler = handler;
       this.context = context;

       bmp  =  BitmapFactory.decodeResource(context.getResources(), R.drawable.yulan3);
   }
    @Override
    protected List<VideoInfo> doInBackground(Void... params) {
        Log.i("tga", "开始扫描文件");
        // The walk starts at the external storage root, and the returned list is the same object
        // that getVideoFile appended to.
        videoInfos = getVideoFile(videoInfos, Environment.getExternalStorageDirectory());
        return  videoInfos;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        Log.i("onProgressUpdate","onProgressUpdate");
        PublicFunction.getIstance().closeLoading();
    }

    @Override
    protected void onPostExecute(List<VideoInfo> videoInfos) {
        super.onPostExecute(videoInfos);
        PublicFunction.getIstance().closeLoading();
        Message msg_scanner = mHandler.obtainMessage();
        // A null or empty result sends SCANNERSUCCESSNOVIDEO; any item in the list, each one
        // already reported as SCANNERONE, sends SCANNERSUCCESS.
        if (videoInfos!=null&&videoInfos.size()>0)
        {
            msg_scanner.what = Constant.SCANNERSUCCESS;

        }else {
            msg_scanner.what = Constant.SCANNERSUCCESSNOVIDEO;
        }
        mHandler.sendMessage(msg_scanner);
        // Dropped after the last message so that the task holds no Handler reference once the scan
        // is done.
        mHandler = null;
        Log.i("onPostExecute","onPostExecute");
    }

    /**
     * Recurses depth-first, using listFiles only for its filter callback. The array it returns is
     * ignored, so a directory that cannot be read, for which listFiles gives null, is simply
     * skipped; matches go into list, which is also the return value.
     */
    private List<VideoInfo> getVideoFile(final List<VideoInfo> list,File file)
    {
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName();
                // Files with a dot in the name are checked for a video extension; everything else
                // is recursed into when it is a directory, dotted or not.
                int i = name.indexOf('.');
                // Names that begin with a dot are neither matched nor descended into.
                if (!name.startsWith(".")){
                   if (i!=-1&&file.isFile()){
                       // The extension test is case-sensitive, so "clip.MP4" is not matched.
                       if (name.endsWith(".mp4")||name.endsWith(".3gp")
                               ||name.endsWith(".wmv")||name.endsWith(".mpeg")
                               ||name.endsWith(".m4v")||name.endsWith(".3gpp")
                               ||name.endsWith(".3g2")||name.endsWith(".3gpp2")
                               ||name.endsWith(".asf")||name.endsWith(".rmvb")
                               ||name.endsWith(".mkv")||name.endsWith(".avi")
                               ||name.endsWith(".flv")){
                           VideoInfo item =new VideoInfo();
                           // Only files over 5 MB (5*1024*1024 = 5242880 bytes) are sent to the
                           // handler as SCANNERONE messages.
                           if (file.exists()&&file.isFile()&&file.length()>5*1024*1024)
                           {
                               // mp4, flv and avi become normalVideo; the other ten accepted
                               // extensions become superVideo.
                               if (name.endsWith(".mp4")||name.endsWith(".flv")||name.endsWith(".avi")) {
                                   item.setType(Constant.normalVideo);
                                   item.setVideoPath(file.getAbsolutePath());
                               } else {
                                   item.setType(Constant.superVideo);
                                   item.setVideoPath(file.getAbsolutePath());
                               }

                                 item.setVideoName(file.getName());
                                // Stored as whole megabytes, truncated: 7,500,000 bytes gives
                                // 7500000/1048576 = 7, so "7". Given the 5 MB floor, the smallest
                                // stored value is "5".
                                item.setVideoSize(String.valueOf(file.length()/(1024*1024)));
                            // Built and sent from the background thread; the Handler delivers it
                            // on its own looper, so items arrive while the walk continues.
                            Message msg_scanner = mHandler.obtainMessage();
                            msg_scanner.what = Constant.SCANNERONE;
                            msg_scanner.obj = item;
                            mHandler.sendMessage(msg_scanner);
                            Log.i("TGA", "handler文件大小"+file.length());
                            // Only an item that was reported to the handler is added to the list.
                            list.add(item);
                           }else
                           {
                               Log.i("TGA", "xiaoxi--文件太小或者不存在");
                           }
                           // True for any accepted extension, even when the file was too small to
                           // be reported.
                           return true;
                       }
                   }else
                       {
                           if (file.isDirectory()){
                               getVideoFile(list,file);
                           }
                       }
                }
                return false;
            }
        });

        return list;
    }

    /**
     * 过滤视频文件
     *
     * @param list 视频列表
     */
    private List<VideoInfo> filterVideo(List<VideoInfo> list) {
        // Builds a new list of the entries whose path still names an existing file over 10 MB
        // (10*1024*1024 = 10485760 bytes). The input list is not modified, and an empty input
        // gives an empty result.
        List<VideoInfo> vIdeoFileList = new ArrayList<>();

        for (VideoInfo video:list)
        {
            File file = new File(video.getVideoPath());
            if (file.exists()&&file.isFile()&&file.length()>10*1024*1024)
            {
                vIdeoFileList.add(video);

            }
        }

        return vIdeoFileList;
    }
}
