/*
 * Looks up the video view, title, center play button and stream switch under a given root view
 * once, in the constructor. Its configuration setters return this so calls can chain. startPlay
 * seeks only once, before starting, so setCurrentPosition must come before it for a resume point
 * to count. The host activity has to forward pause, resume, destroy, configuration changes and
 * back presses, because the landscape flag and the saved position are only as current as those
 * calls.
 */
package com.dorladex.feichaivideo.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.ijkmedia.IjkVideoView;

/**
 * 播放页面的控制器：管理 play_video 里的视频、标题、中间的播放按钮和码流切换
 */
public class MyPlayerContoronal {
    private Activity activity;
    private IjkVideoView videoView;
    private TextView title;
    private View centerPlayer;
    private View stream;
    /**
     * When true, a tap on the video neither pauses nor starts it.
     */
    private boolean isForbidTouch = false;
    private boolean isLandscape;
    /**
     * Where play starts, in milliseconds; onPause keeps the paused position here for onResume.
     */
    private int currentPosition = 0;
    /**
     * The position at a back press, in milliseconds as decimal text; PlayActivity stores it.
     */
    public String play_time = "0";

    public MyPlayerContoronal(View rootView, Activity activity) {
        this.activity = activity;
        videoView = (IjkVideoView) rootView.findViewById(R.id.video_view);
        title = (TextView) rootView.findViewById(R.id.app_video_title);
        centerPlayer = rootView.findViewById(R.id.app_video_play);
        stream = rootView.findViewById(R.id.app_video_stream);
        // This reads the configuration once, at construction; after that only
        // onConfigurationChanged updates the flag.
        isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // 点击视频暂停或继续播放
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While touch is forbidden the tap is swallowed here, before any check of the
                // playing state.
                if (isForbidTouch) {
                    return;
                }
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
    }

    public MyPlayerContoronal setTitle(String name) {
        title.setText(name);
        return this;
    }

    public MyPlayerContoronal forbidTouch(boolean forbid) {
        isForbidTouch = forbid;
        return this;
    }

    public MyPlayerContoronal hideSteam(boolean hide) {
        stream.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public MyPlayerContoronal hideCenterPlayer(boolean hide) {
        centerPlayer.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    public MyPlayerContoronal setCurrentPosition(int position) {
        currentPosition = position;
        return this;
    }

    public void startPlay(String path) {
        videoView.setVideoPath(path);
        // The seek comes before start, so a position set earlier, such as 65000 ms, is where
        // playback begins rather than at 0.
        videoView.seekTo(currentPosition);
        videoView.start();
    }

    public void onPause() {
        currentPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public void onResume() {
        videoView.seekTo(currentPosition);
        videoView.start();
    }

    public void onDestroy() {
        // Releases the player, so no other method here should be called afterwards.
        videoView.stopPlayback();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * In landscape a back press only turns the screen back to portrait and returns false; in
     * portrait it keeps the current position in play_time and returns true.
     */
    public boolean onBackPressed() {
        if (isLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        // getCurrentPosition gives milliseconds as an int; for example 42000 is stored as the text
        // "42000".
        play_time = String.valueOf(videoView.getCurrentPosition());
        return true;
    }
}
