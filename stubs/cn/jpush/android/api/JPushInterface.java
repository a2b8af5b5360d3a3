package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push SDK's JPushInterface, which no registry here serves. It holds only the
 * members this app calls: setDebugMode, init, and the action and extra names of a custom message
 * that recever.MyReceiver reads. init connects to no push server, so no message arrives by itself;
 * a custom message is a broadcast of ACTION_MESSAGE_RECEIVED sent to the app.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "init " + context.getPackageName());
        }
    }
}
