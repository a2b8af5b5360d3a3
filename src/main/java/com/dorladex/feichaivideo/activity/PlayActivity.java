/*
 * Plays one video full screen through MyPlayerContoronal, with the launching intent's action
 * picking the source: list, file manager, recent play with a resume position, or an outside VIEW
 * intent. A bright-screen wake lock is taken in onCreate, released on pause and taken again on
 * resume, and audio focus follows the same cycle. Lifecycle and configuration events reach the
 * player only when one was created. On back, once the player accepts it, list and recent plays are
 * saved to the greenDAO recent-video table with the player's play time before the activity
 * finishes.
 */
package com.dorladex.feichaivideo.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.base.MyApplication;
import com.dorladex.feichaivideo.ijkmedia.AndroidMediaController;
import com.dorladex.feichaivideo.ijkmedia.IjkVideoView;
import com.dorladex.feichaivideo.utils.Constant;
import com.dorladex.feichaivideo.utils.MediaUtils;
import com.dorladex.feichaivideo.utils.MyPlayerContoronal;

import greenDAO.bean.LatelyVideo;

import java.io.File;
import java.util.List;

public class PlayActivity extends AppCompatActivity {
    private Uri mVideoUri;


    private DrawerLayout mDrawerLayout;
    private ViewGroup mRightDrawer;
    String intentAction;


    private TableLayout mHudView;
    private TextView mToastTextView;
    private AndroidMediaController mMediaController;
    IjkVideoView mVideoView;

    
    private boolean mBackPressed;
    private MyPlayerContoronal player;
    View rootView;
    private List<LatelyVideo> listLatelyVideo;
    /**
     * These start as empty strings; time is set only by the recent-play action and is parsed there
     * as the starting position.
     */
    private String name = "", path = "", time = "", type = "", size = "";
    private PowerManager.WakeLock wakeLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags hide the status bar during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView = LayoutInflater.from(this).inflate(R.layout.play_video, null);
        setContentView(rootView);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        //点亮屏幕、、 不锁屏
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        wakeLock.acquire();
        // handle arguments
        Intent intent = getIntent();
        intentAction = intent.getAction();
        listLatelyVideo = queryLatelyVideoList();
        // With no action, no player is created, and the null checks in the lifecycle and key
        // methods skip it.
        if (!TextUtils.isEmpty(intentAction)) {
            if (intentAction.equals(Constant.PLAY_VIDEO)) {
                path = getIntent().getStringExtra("videoPath");
                name = getIntent().getStringExtra("videoName");
                size = getIntent().getStringExtra("videoSize");
                type = getIntent().getStringExtra("videoType");
                player = new MyPlayerContoronal(rootView, this);
                // Chained setters configure the player and return it, and startPlay then begins
                // playback of path.
                player.setTitle(name).forbidTouch(false).hideSteam(true).hideCenterPlayer(true).startPlay(path);

            } else if (intentAction.equals(Constant.PLAY_VIDEO_MANAGE)) {  //文件管理器播放
                path = getIntent().getStringExtra("videoPath");
                name = getIntent().getStringExtra("videoName");
                player = new MyPlayerContoronal(rootView, this);
                player.setTitle(name).forbidTouch(false).hideSteam(true).hideCenterPlayer(true).startPlay(path);
            } else if (intentAction.equals(Constant.PLAY_LATELY_VIDEO)) { //最近播放
                path = getIntent().getStringExtra("videoPath");
                name = getIntent().getStringExtra("videoName");
                size = getIntent().getStringExtra("videoSize");
                type = getIntent().getStringExtra("videoType");
                time = getIntent().getStringExtra("lastTime");
                player = new MyPlayerContoronal(rootView, this);
                // lastTime is parsed as an int and passed as the starting position, so the string
                // "45000" becomes 45000.
                player.setTitle(name).forbidTouch(false).hideSteam(true).hideCenterPlayer(true).setCurrentPosition(Integer.parseInt(time))
                        .startPlay(path);

            } else if (intentAction.equals(Intent.ACTION_VIEW)) {
                // For VIEW intents a file Uri plays its path; a content Uri has no file path, so
                // the player is given the Uri itself.
                Log.i("mVideoUriPath", "123456465" + intent.getData().getPath());
                File file = new File(intent.getData().getPath());
                Log.i("mVideoUriPath", "文件名字" + file.getName());
                player = new MyPlayerContoronal(rootView, this);
                player.setTitle(file.getName()).forbidTouch(false).hideSteam(true).hideCenterPlayer(true)
                        .startPlay(ContentResolver.SCHEME_CONTENT.equals(intent.getData().getScheme()) ? intent.getData().toString() : file.getPath());
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (player != null)
            player.onPause();
        MobclickAgent.onPause(this);
        // Audio focus and the screen wake lock are released while paused and taken again on
        // resume.
        MediaUtils.muteAudioFocus(this, true);
        // The isHeld checks keep the lock from being released when not held, which would throw,
        // and from being acquired twice, which would need two releases.
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null)
            player.onResume();
        MobclickAgent.onResume(this);
        MediaUtils.muteAudioFocus(this, false);
        if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null){
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null)
            player.onConfigurationChanged(newConfig);
    }


    /**
     * insertOrReplace overwrites an existing row with the same key instead of failing on it.
     */
    public void insertLatelyVideo(LatelyVideo latelyVideo) {
        MyApplication.getDaoSession().getLatelyVideoDao().insertOrReplace(latelyVideo);
        Log.i("数据库保存--", "成功");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (player != null && player.onBackPressed()) {
                Log.e("dongzuo----", "" + intentAction);
                // File-manager and VIEW plays are not recorded.
                if (intentAction.equals(Constant.PLAY_VIDEO) || intentAction.equals(Constant.PLAY_LATELY_VIDEO)) {
                    insertLatelyVideo(new LatelyVideo(name, path, size, type, player.play_time));
                }
                finish();
                if(wakeLock!=null) wakeLock.release();
                return true;
            }
            res = false;
        }else {
            res =  super.onKeyDown(keyCode, event);
        }
        return res;
    }

    /*
    * 查询数据库
    * */
    public List<LatelyVideo> queryLatelyVideoList() {
        return MyApplication.getDaoSession().getLatelyVideoDao().queryBuilder().list();
    }
}
