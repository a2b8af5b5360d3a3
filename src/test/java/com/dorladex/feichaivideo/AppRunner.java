package com.dorladex.feichaivideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dorladex.feichaivideo.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Drives the app as a person would: storage mounted, the main screen started, taps and keys.
 */
final class AppRunner {
    private AppRunner() {
    }

    /** Mounts external storage, as on a phone with its card in, and runs AsyncTasks in line. */
    static File mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTasks run on the calling thread at once, so a scan's results are in place by the
        // time idle returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        return root;
    }

    static File file(File dir, String name, long bytes) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        // setLength gives the wanted size without writing bytes, e.g. 6 * 1024 * 1024 for a 6 MB
        // video.
        raf.setLength(bytes);
        raf.close();
        return f;
    }

    /**
     * Starts the main screen as in a new process: statics that outlive a test (the "press back
     * twice" flag, the local broadcast manager holding older screens' receivers) start unset.
     */
    static ActivityController<MainActivity> startMain() throws Exception {
        setStatic(MainActivity.class, "isQuit", false);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        // setup runs create, start and resume, and idle then runs the work they posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // The fields are private, so access has to be opened first.
        field.setAccessible(true);
        field.set(null, value);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pressBack(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static View row(ListView list, int position) {
        // Builds a fresh row with no recycled view, leaving the list's own rows untouched.
        return list.getAdapter().getView(position, null, list);
    }

    static void click(ListView list, int position) {
        // The id passed is the position.
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    static Intent nextStarted(Activity main) {
        // Takes the intent off the queue, so the next call gives the following one or null.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Waits for work the app does on its own threads, such as the database save after a scan. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Gives up without failing after 100 tries of 50 ms, about 5 s, and the caller's assertion
        // then reports it.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
        }
    }
}
