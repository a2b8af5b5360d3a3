/*
 * Checks that custom push messages, sent as app broadcasts, are logged by MainActivity while it is
 * resumed and not after it pauses. push delivers each broadcast and then calls idle, received
 * collects the logged texts in order, and the test compares them with two foreground pushes.
 */
package com.dorladex.feichaivideo;

import static com.dorladex.feichaivideo.AppRunner.idle;
import static com.dorladex.feichaivideo.AppRunner.mountStorage;
import static com.dorladex.feichaivideo.AppRunner.startMain;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.dorladex.feichaivideo.activity.MainActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom push message, delivered to the app as the push SDK does, reaches MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static void push(String message, String extras) {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        idle();
    }

    private static List<String> received() {
        List<String> messages = new ArrayList<>();
        // Only entries under this tag count, kept in the order they were written.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("接收到的消息")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void customMessageReachesMainActivityOnlyInForeground() throws Exception {
        mountStorage();
        ActivityController<MainActivity> main = startMain();

        push("hello", "{\"id\":\"7\"}");
        // Extras of a single space check that blank extras are left out of the logged text, as the
        // second assertion expects.
        push("bye", " ");
        main.pause();
        // After the pause this push must log nothing, which the expected size of two enforces.
        push("unseen", "{}");

        List<String> messages = received();
        assertEquals(2, messages.size());
        assertEquals("message : hello\nextras : {\"id\":\"7\"}\n", messages.get(0));
        assertEquals("message : bye\n", messages.get(1));
    }
}
