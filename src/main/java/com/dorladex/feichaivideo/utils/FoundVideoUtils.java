/*
 * Collects video files under a directory tree into a caller-supplied list on background threads.
 * getVideoFile starts a thread that lists one directory through a FileFilter. The filter adds each
 * file with a known video suffix to the list and calls getVideoFile again for each subdirectory,
 * so every folder level runs on its own new thread. The method returns before any scanning is
 * done, and the list keeps filling afterwards.
 */
package com.dorladex.feichaivideo.utils;

import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class FoundVideoUtils {

    /**
     * Volatile so the double-checked lock in getIstance never hands another thread a half-built
     * instance.
     */
    private static volatile FoundVideoUtils instance = null;

    private FoundVideoUtils() {
    }

    public static FoundVideoUtils getIstance() {
        if (instance == null) {
            synchronized (FoundVideoUtils.class) {
                if (instance == null) {
                    instance = new FoundVideoUtils();
                }
            }
        }
        return instance;
    }


    /**
     * Returns at once; results arrive only through list, in whatever order the scanning threads
     * reach them, which is not fixed across folders.
     */
    public void getVideoFile(final List<VideoInfo> list, final File dir) {
        new Thread(new Runnable() {   //开启子线程扫描系统文件
            @Override
            public void run() {
                // The array that listFiles returns is discarded; accept does the work by side
                // effect, adding matches to list and recursing into folders.
                dir.listFiles(new FileFilter() {
                    //dir.listFiles(filter)  返回true的文件留下来
                    @Override
                    public boolean accept(File pathname) {
                        String name = pathname.getName();
                        // The last dot starts the suffix, so "a.b.mp4" yields ".mp4"; a folder goes
                        // to the isDirectory branch even when its name holds a dot.
                        int i = name.lastIndexOf('.');
                        // A name with no dot, such as "README", gives -1 and skips this branch; a
                        // hidden file named ".mp4" gives 0, and its whole name is the suffix.
                        if (i != -1 && pathname.isFile()) {
                            name = name.substring(i);
                            //匹配指定的视频格式
                            if (name.equalsIgnoreCase(".mp4")
                                    || name.equalsIgnoreCase(".3gp")
                                    || name.equalsIgnoreCase(".wmv")
                                    || name.equalsIgnoreCase(".ts")
                                    || name.equalsIgnoreCase(".rmvb")
                                    || name.equalsIgnoreCase(".mov")
                                    || name.equalsIgnoreCase(".m4v")
                                    || name.equalsIgnoreCase(".avi")
                                    || name.equalsIgnoreCase(".m3u8")
                                    || name.equalsIgnoreCase(".3gpp")
                                    || name.equalsIgnoreCase(".3gpp2")
                                    || name.equalsIgnoreCase(".mkv")
                                    || name.equalsIgnoreCase(".flv")
                                    || name.equalsIgnoreCase(".divx")
                                    || name.equalsIgnoreCase(".f4v")
                                    || name.equalsIgnoreCase(".rm")
                                    || name.equalsIgnoreCase(".asf")
                                    || name.equalsIgnoreCase(".ram")
                                    || name.equalsIgnoreCase(".mpg")
                                    || name.equalsIgnoreCase(".v8")
                                    || name.equalsIgnoreCase(".swf")
                                    || name.equalsIgnoreCase(".m2v")
                                    || name.equalsIgnoreCase(".asx")
                                    || name.equalsIgnoreCase(".ra")
                                    || name.equalsIgnoreCase(".ndivx")
                                    || name.equalsIgnoreCase(".xvid")
                                    ) {
                                //只有在这些后缀情况下获取路径添加到集合list中
                                VideoInfo videoInfo = new VideoInfo();
                                videoInfo.setVideoName(pathname.getName());
                                videoInfo.setVideoPath(pathname.getAbsolutePath());
                                list.add(videoInfo);
                                return true;
                            } else {
                                // For a non-video file, logs the name of every entry collected so
                                // far, so the log grows with the list.
                                for (VideoInfo videoInfo : list
                                        ) {
                                    Log.i("视频信息--", videoInfo.getVideoName() + "----");
                                }
                            }
                        } else if (pathname.isDirectory()) { //如果路径是目录的话 递归本身方法
                            // Recursion starts a fresh thread for the subfolder, so a deep tree
                            // spawns one thread per folder.
                            getVideoFile(list, pathname);
                        }
                        return false;
                    }
                });
            }
        }).start();

    }
}
