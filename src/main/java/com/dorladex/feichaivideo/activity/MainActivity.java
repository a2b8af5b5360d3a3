/*
 * Runs the main screen: a three-tab TabLayout kept in step with a ViewPager of three fragments,
 * plus a refresh icon that sends an action chosen by the selected tab. onCreate finds the views
 * and registers a local receiver that only logs incoming messages. It then decodes a half-size
 * bitmap into the PublicFunction singleton and adds the tabs before wiring the pager. The back key
 * either broadcasts a back action to the file tab or runs a two-press exit, guarded by a static
 * flag and a three-second timer. Resume and pause toggle the static isForeground flag and report
 * to the analytics agent.
 */
package com.dorladex.feichaivideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.adapter.MyViewPagerAdapter;
import com.dorladex.feichaivideo.fragment.FileManageFragment;
import com.dorladex.feichaivideo.fragment.LatelySeeFragment;
import com.dorladex.feichaivideo.fragment.LocalVideoFragment;
import com.dorladex.feichaivideo.recever.ExampleUtil;
import com.dorladex.feichaivideo.utils.Constant;
import com.dorladex.feichaivideo.utils.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主页面
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The order must match TAB_FRAGMENTS, since position 0 is local video, 1 is file manage and 2
     * is zuijin, and the refresh and back-key switches rely on these positions.
     */
    private final int[] TAB_TITLES = new int[]{R.string.local_video, R.string.file_manage, R.string.zuijin};//tablayout标题

    /**
     * Kept in its own field and also placed at index 1 of TAB_FRAGMENTS.
     */
    private Fragment fileManageFragment = new FileManageFragment();

    private final Fragment[] TAB_FRAGMENTS = new Fragment[]{
            new LocalVideoFragment(), fileManageFragment, new LatelySeeFragment()
    };

    private ViewPager viewPager;
    /**
     * Static, so the first-press state is shared across instances: set true by the first back
     * press and reset by the timer task after 3000 ms.
     */
    private static Boolean isQuit = false;
    /**
     * Runs the isQuit reset task on its own background thread.
     */
    private Timer timer = new Timer();
    private TabLayout tab_layout;
    private MyViewPagerAdapter mAdapter;
    private ImageView reflash;
    /**
     * One 360-degree turn about the icon's centre over 1000 ms at constant speed, replayed on each
     * refresh click.
     */
    RotateAnimation animation;

    //for receiver
    public static boolean isForeground = false;
    /**
     * Action the local receiver listens for; the message and extras are read under KEY_MESSAGE and
     * KEY_EXTRAS.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.dorladex.feichaivideo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    private MessageReceiver mMessageReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tab_layout = (TabLayout) findViewById(R.id.top_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.main_view_pager);
        tab_layout.setTabGravity(TabLayout.GRAVITY_FILL);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        reflash = (ImageView) findViewById(R.id.reflash);
        registerMessageReceiver();
        animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(0);
        animation.setInterpolator(new LinearInterpolator());
        BitmapFactory.Options options = new BitmapFactory.Options();//缩小图片
        options.inJustDecodeBounds = false;
        // A sample size of 2 halves width and height, so a 1000x800 image decodes as 500x400, a
        // quarter of the pixels.
        options.inSampleSize = 2;
        InputStream ryulan = getResources().openRawResource(R.raw.ryulan);
        // Stored on the PublicFunction singleton so other classes can read it.
        PublicFunction.getIstance().defalut = BitmapFactory.decodeStream(ryulan, null, options);
        // The raw stream is closed once decoded; a close failure is only printed.
        try {
            ryulan.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        initTab();
        initViewPager();
    }

    /**
     * Registered with LocalBroadcastManager, so it hears only broadcasts sent through that manager
     * in this process; onDestroy unregisters it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    private void initViewPager() {
        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), TAB_FRAGMENTS);
        viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps all three pages alive off screen, so switching tabs does not recreate
        // their views.
        viewPager.setOffscreenPageLimit(3);
        // The two listeners sync both ways: swiping selects the matching tab, and tapping a tab
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        reflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tabs 0 and 1 spin the icon and send an ordinary system broadcast with their
                // Constant action, while tab 2 only spins the icon; any other position, such as -1
                // with no tab selected, does nothing.
                switch (tab_layout.getSelectedTabPosition()) {
                    case 0:
                        reflash.startAnimation(animation);
                        Intent intent = new Intent(Constant.Refalsh_Local);
                        sendBroadcast(intent);
                        break;
                    case 1:
                        reflash.startAnimation(animation);
                        intent = new Intent(Constant.Refalsh_File);
                        sendBroadcast(intent);
                        break;
                    case 2:
                        reflash.startAnimation(animation);
                        break;
                }
            }
        });
    }

    /**
     * Adds the tabs in TAB_TITLES order; the layout has no tabs before this runs.
     */
    private void initTab() {
        tab_layout.addTab(tab_layout.newTab().setText(TAB_TITLES[0]));
        tab_layout.addTab(tab_layout.newTab().setText(TAB_TITLES[1]));
        tab_layout.addTab(tab_layout.newTab().setText(TAB_TITLES[2]));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    //退出
    public void exit() {
        if (!isQuit) {
            isQuit = true;
            Toast.makeText(this, "再按一次返回键退出程序", Toast.LENGTH_SHORT).show();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    isQuit = false;
                }
            };
            timer.schedule(task, 3000);
        } else {
            this.finish();
            MobclickAgent.onKillProcess(this);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //拦截返回按钮的点击事件
            if (tab_layout.getSelectedTabPosition() == 1 && !PublicFunction.getIstance().isGEN) {
                Intent intent = new Intent(Constant.BACK_PRESS);
                sendBroadcast(intent);
                res = false;
            } else {
                exit();
            }

        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    /**
     * Logs the message, plus the extras when they are not empty, for MESSAGE_RECEIVED_ACTION
     * broadcasts; any exception is swallowed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    Log.i("接收到的消息", "" + showMsg.toString());


                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Public and static, so other classes can read whether this screen is in the foreground.
        isForeground = true;
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        MobclickAgent.onPause(this);
    }



}
