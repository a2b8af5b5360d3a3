/*
 * Shows a splash layout, then after DELAY opens MainActivity and finishes itself. The switch runs
 * as a Timer task on a background thread, and onDestroy cancels the timer. Resume and pause report
 * to the analytics agent.
 */
package com.dorladex.feichaivideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.dorladex.feichaivideo.R;

import java.util.Timer;
import java.util.TimerTask;

public class StartUpActivity extends Activity {


    /**
     * Delay in milliseconds, the unit Timer.schedule expects.
     */
    private static final long DELAY = 1000;

    private Timer timer;
    private TimerTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setClass(StartUpActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        timer.schedule(task, DELAY);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before DELAY opens no main screen afterwards.
        timer.cancel();
    }
}
