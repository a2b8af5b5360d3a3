/*
 * Checks each incoming broadcast's action and MainActivity's isForeground flag, then sends the
 * message and extras strings again as a local broadcast under MainActivity's action and keys. Only
 * receivers registered with this process's LocalBroadcastManager get it.
 */
package com.dorladex.feichaivideo.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.dorladex.feichaivideo.activity.MainActivity;

/**
 * 接收推送的自定义消息，主页面在前台时转给它的 MessageReceiver
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A message that arrives while MainActivity is not in front is dropped here, not queued,
        // and any other JPush action is ignored.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && MainActivity.isForeground) {
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
