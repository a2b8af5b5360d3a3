/*
 * Starts PlayActivity from each intent that can reach it: the local list, the file manager, the
 * recent list and a plain ACTION_VIEW from another app. Launch intents are captured from taps on
 * MainActivity and then built into a real PlayActivity, so action strings and extras are checked
 * end to end. Playback is read through ShadowVideoView's path, state and position. What back
 * writes is read from the greenDAO recent table.
 */
package com.dorladex.feichaivideo;

import static com.dorladex.feichaivideo.AppRunner.click;
import static com.dorladex.feichaivideo.AppRunner.file;
import static com.dorladex.feichaivideo.AppRunner.mountStorage;
import static com.dorladex.feichaivideo.AppRunner.nextStarted;
import static com.dorladex.feichaivideo.AppRunner.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorladex.feichaivideo.activity.MainActivity;
import com.dorladex.feichaivideo.activity.PlayActivity;
import com.dorladex.feichaivideo.base.MyApplication;
import com.dorladex.feichaivideo.utils.SharedPrefencesUtils;

import greenDAO.bean.LatelyVideo;
import greenDAO.bean.VideoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;

/**
 * PlayActivity from each launch the app sends, and what back records in the recent table.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private File root;

    @Before
    public void setUp() {
        root = mountStorage();
    }

    /**
     * setup() runs create, start and resume, so playback has already begun when the activity comes
     * back.
     */
    private static ActivityController<PlayActivity> play(Intent intent) {
        return Robolectric.buildActivity(PlayActivity.class, intent).setup();
    }

    /**
     * Reaches the shadow of the platform VideoView that IjkVideoView extends, which records path,
     * state and position.
     */
    private static ShadowVideoView video(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view));
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.app_video_title)).getText().toString();
    }

    /**
     * The tests compare the result: true when back finished the screen, false when it only turned
     * it to portrait.
     */
    private static boolean back(Activity activity) {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static List<LatelyVideo> recent() {
        return MyApplication.getDaoSession().getLatelyVideoDao().loadAll();
    }

    @Test
    public void localListLaunchPlaysAndBackSavesItInRecent() throws Exception {
        String path = root.getPath() + "/Movies/a.mp4";
        // The table row and the isScanner flag make the local tab show its list without a scan.
        MyApplication.getDaoSession().getVideoEntityDao().insert(new VideoEntity("a.mp4", path, "7", "NORMALVIDEO"));
        SharedPrefencesUtils.getIstance().saveData("isScanner", true);
        MainActivity main = startMain().get();
        click((ListView) main.findViewById(R.id.local_video_list), 0);
        Intent launch = nextStarted(main);
        assertEquals("com.dorladex.video.playvideo", launch.getAction());

        PlayActivity activity = play(launch).get();
        assertEquals(path, video(activity).getVideoPath());
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());
        assertEquals("a.mp4", title(activity));
        // For a local file the stream switch and the center button are both hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.app_video_stream).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.app_video_play).getVisibility());

        ((VideoView) activity.findViewById(R.id.video_view)).seekTo(42000);
        // The seek above leaves the position at 42000 ms; back in portrait then finishes and
        // writes one recent row with name, path, size, type and position.
        assertTrue(back(activity));
        assertTrue(activity.isFinishing());
        List<LatelyVideo> saved = recent();
        assertEquals(1, saved.size());
        assertEquals("a.mp4", saved.get(0).getVideoname());
        assertEquals(path, saved.get(0).getVideopath());
        assertEquals("7", saved.get(0).getVideosize());
        assertEquals("NORMALVIDEO", saved.get(0).getVideotype());
        // The position is kept as decimal text, so 42000 ms becomes "42000".
        assertEquals("42000", saved.get(0).getCatvideotime());
    }

    @Test
    public void fileManagerLaunchPlaysTapsPauseAndBackSavesNothing() throws Exception {
        File movie = file(root, "b.mkv", 1024);
        MainActivity main = startMain().get();
        // b.mkv is the only entry at the root, so row 0 of the file list opens it.
        click((ListView) main.findViewById(R.id.file_manage), 0);
        Intent launch = nextStarted(main);
        assertEquals("com.dorladex.video.playvideomanage", launch.getAction());

        PlayActivity activity = play(launch).get();
        assertEquals(movie.getPath(), video(activity).getVideoPath());
        assertEquals("b.mkv", title(activity));
        // Each tap toggles, pausing while playing and starting while paused, because touch is not
        // forbidden for this launch.
        activity.findViewById(R.id.video_view).performClick();
        assertEquals(ShadowVideoView.PAUSE, video(activity).getCurrentVideoState());
        activity.findViewById(R.id.video_view).performClick();
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());

        assertTrue(back(activity));
        assertTrue(activity.isFinishing());
        // A file opened from the browser leaves the recent table empty.
        assertTrue(recent().isEmpty());
    }

    @Test
    public void recentLaunchStartsAtLastTimeResumesThereAndBackReplacesTheRow() throws Exception {
        String path = root.getPath() + "/c.mp4";
        MyApplication.getDaoSession().getLatelyVideoDao().insert(new LatelyVideo("c.mp4", path, "9", "NORMALVIDEO", "65000"));
        MainActivity main = startMain().get();
        click((ListView) main.findViewById(R.id.lately_list_view), 0);
        Intent launch = nextStarted(main);
        assertEquals("com.dorladex.video.playlatelyvideo", launch.getAction());

        ActivityController<PlayActivity> controller = play(launch);
        PlayActivity activity = controller.get();
        assertEquals(path, video(activity).getVideoPath());
        VideoView view = (VideoView) activity.findViewById(R.id.video_view);
        // The recent row's 65000 ms is where playback starts.
        assertEquals(65000, view.getCurrentPosition());

        // A wake lock is held while playing; pausing releases it and resuming takes it again.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video(activity).getCurrentVideoState());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The position saved at pause is restored on resume, so it still reads 65000.
        assertEquals(65000, view.getCurrentPosition());

        view.seekTo(80000);
        // Back replaces the existing row instead of adding one, so one row remains, now holding
        // 80000.
        assertTrue(back(activity));
        List<LatelyVideo> saved = recent();
        assertEquals(1, saved.size());
        assertEquals("80000", saved.get(0).getCatvideotime());
    }

    @Test
    public void viewIntentFromAnotherAppPlaysTheFile() throws Exception {
        File movie = file(root, "d.mp4", 1024);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(movie), "video/mp4");
        // The manifest must route ACTION_VIEW for video/mp4 to PlayActivity.
        assertEquals(PlayActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);

        PlayActivity activity = play(view).get();
        assertEquals(movie.getPath(), video(activity).getVideoPath());
        // For a file URI the title is the file's last path segment.
        assertEquals("d.mp4", title(activity));

        Uri content = Uri.parse("content://media/external/video/media/42");
        view = new Intent(Intent.ACTION_VIEW).setDataAndType(content, "video/mp4");
        assertEquals(PlayActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        // A content URI reaches the video view unchanged, as its full string.
        assertEquals(content.toString(), video(play(view).get()).getVideoPath());
    }

    @Test
    public void backInLandscapeTurnsToPortraitFirst() {
        // The +land qualifier makes the starting configuration landscape, so PlayActivity starts
        // in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .setAction("com.dorladex.video.playvideo")
                .putExtra("videoPath", root.getPath() + "/e.mp4").putExtra("videoName", "e.mp4")
                .putExtra("videoSize", "6").putExtra("videoType", "NORMALVIDEO");
        ActivityController<PlayActivity> controller = play(intent);
        PlayActivity activity = controller.get();

        // The first back in landscape asks for portrait, returns false and saves nothing.
        assertFalse(back(activity));
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(recent().isEmpty());

        // The orientation change is delivered by hand, so the activity sees portrait before the
        // second back.
        RuntimeEnvironment.setQualifiers("port");
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        // In portrait, back finishes the screen and records one recent row.
        assertTrue(back(activity));
        assertTrue(activity.isFinishing());
        assertEquals(1, recent().size());
    }
}
