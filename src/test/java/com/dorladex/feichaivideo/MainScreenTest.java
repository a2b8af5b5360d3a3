/*
 * Drives MainActivity's three tabs end to end through AppRunner. They are local video scanning
 * with its database table, the file browser with folder moves and opened intents, and the recent
 * list with play, delete and reload. Each test mounts external storage and makes files of exact
 * sizes with sparse writes. It reads results back from list rows, toasts, started intents and the
 * greenDAO tables. The thumbnail cache and the double back-press exit rule get their own tests,
 * the latter against real time.
 */
package com.dorladex.feichaivideo;

import static com.dorladex.feichaivideo.AppRunner.click;
import static com.dorladex.feichaivideo.AppRunner.file;
import static com.dorladex.feichaivideo.AppRunner.idle;
import static com.dorladex.feichaivideo.AppRunner.mountStorage;
import static com.dorladex.feichaivideo.AppRunner.nextStarted;
import static com.dorladex.feichaivideo.AppRunner.pressBack;
import static com.dorladex.feichaivideo.AppRunner.row;
import static com.dorladex.feichaivideo.AppRunner.startMain;
import static com.dorladex.feichaivideo.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorladex.feichaivideo.activity.MainActivity;
import com.dorladex.feichaivideo.activity.PlayActivity;
import com.dorladex.feichaivideo.base.MyApplication;
import com.dorladex.feichaivideo.utils.PublicFunction;
import com.dorladex.feichaivideo.utils.SharedPrefencesUtils;

import greenDAO.bean.LatelyVideo;
import greenDAO.dao.LatelyVideoDao;
import greenDAO.dao.VideoEntityDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The three tabs and the back key, driven from MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private File root;

    @Before
    public void setUp() {
        // Mounting also makes AsyncTasks run in line, so a scan has finished by the next
        // assertion.
        root = mountStorage();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the select lets the pager settle on the chosen page and run posted work before
     * the test looks up its views.
     */
    private static void selectTab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.top_tab_layout)).getTabAt(position).select();
        idle();
    }

    /**
     * Both tables come from the application's shared DaoSession, so rows inserted here are the
     * rows the screens read.
     */
    private static VideoEntityDao localTable() {
        return MyApplication.getDaoSession().getVideoEntityDao();
    }

    private static LatelyVideoDao recentTable() {
        return MyApplication.getDaoSession().getLatelyVideoDao();
    }

    @Test
    public void scanListsVideosOver5MbSavesThemAndALaterStartReadsTheTable() throws Exception {
        // 6 × 1024 × 1024 is 6291456 bytes, just over the 5 MB limit. small.mp4 at 1 KB and
        // notes.txt, which is not a video, should both be skipped.
        File big = file(new File(root, "Movies"), "big.mp4", 6 * 1024 * 1024);
        file(new File(root, "Movies"), "small.mp4", 1024);
        file(root, "notes.txt", 6 * 1024 * 1024);
        ActivityController<MainActivity> first = startMain();
        MainActivity main = first.get();
        View prompt = main.findViewById(R.id.scanner_video);
        ListView list = (ListView) main.findViewById(R.id.local_video_list);
        assertEquals(View.VISIBLE, prompt.getVisibility());

        prompt.performClick();
        idle();
        // The toast for a scan that found videos; after it the prompt hides and the isScanner
        // preference is true.
        assertEquals("视频扫描完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("big.mp4", text(row(list, 0), R.id.video_name));
        // 6291456 bytes divided by 1048576 is exactly 6, shown as whole megabytes with "MB"
        // appended.
        assertEquals("6MB", text(row(list, 0), R.id.video_size));
        assertTrue(SharedPrefencesUtils.getIstance().getValue("isScanner"));
        // The table write runs off the main thread, so the test polls up to 100 times at 50 ms
        // before reading it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return localTable().count() == 1;
            }
        });
        assertEquals(big.getPath(), localTable().loadAll().get(0).getVideopath());

        click(list, 0);
        Intent play = nextStarted(main);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("com.dorladex.video.playvideo", play.getAction());
        assertEquals(big.getPath(), play.getStringExtra("videoPath"));
        assertEquals("big.mp4", play.getStringExtra("videoName"));
        // The intent carries the size as the bare number, without the "MB" shown in the row.
        assertEquals("6", play.getStringExtra("videoSize"));
        assertEquals("NORMALVIDEO", play.getStringExtra("videoType"));

        first.pause().stop().destroy();
        // new.mkv appears only after the scan, so a later start that reads the table must not list
        // it.
        file(root, "new.mkv", 7 * 1024 * 1024);
        MainActivity later = startMain().get();
        ListView laterList = (ListView) later.findViewById(R.id.local_video_list);
        assertEquals(View.GONE, later.findViewById(R.id.scanner_video).getVisibility());
        // One row, not two: the second start reads the saved table instead of scanning the disk.
        assertEquals(1, laterList.getAdapter().getCount());
        // The fragment outlives its view: a new view queries the table again and shows it once.
        FragmentManager fragments = later.getSupportFragmentManager();
        // The pager names its page fragments by pager id and position, and position 0 is the local
        // video page.
        Fragment local = fragments.findFragmentByTag("android:switcher:" + R.id.main_view_pager + ":0");
        // commitNow runs each transaction at once, so the old view is torn down before the new one
        // is built.
        fragments.beginTransaction().detach(local).commitNow();
        fragments.beginTransaction().attach(local).commitNow();
        idle();
        laterList = (ListView) later.findViewById(R.id.local_video_list);
        assertEquals(1, laterList.getAdapter().getCount());

        // Refresh scans the disk again and picks up new.mkv at 7 MB, giving two rows.
        later.findViewById(R.id.reflash).performClick();
        idle();
        assertEquals(2, laterList.getAdapter().getCount());
    }

    @Test
    public void scanThatFindsNoVideoShowsThePromptAgain() throws Exception {
        // Both files are under the limit, 2097152 and 307200 bytes, so the scan keeps nothing.
        file(new File(root, "Camera"), "short.mp4", 2 * 1024 * 1024);
        file(root, "ring.3gp", 300 * 1024);
        MainActivity main = startMain().get();
        View prompt = main.findViewById(R.id.scanner_video);
        prompt.performClick();
        idle();
        // The toast for an empty result; the prompt stays visible and isScanner stays false, so
        // the next start offers the scan again.
        assertEquals("视频扫描完成！但是您的手机里暂无视频", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertFalse(SharedPrefencesUtils.getIstance().getValue("isScanner"));
    }

    @Test
    public void fileManagerBrowsesFoldersAndOpensFiles() throws Exception {
        File movies = new File(root, "Movies");
        file(movies, "a.mp4", 1024);
        // A fixed modification time lets the row's time text be compared exactly.
        file(root, "pic.png", 10).setLastModified(new GregorianCalendar(2026, 11, 12, 22, 8, 32).getTimeInMillis());
        // A name starting with a dot should be hidden, so the root lists only Movies and pic.png.
        file(root, ".hidden", 10);
        MainActivity main = startMain().get();
        selectTab(main, 1);
        ListView list = (ListView) main.findViewById(R.id.file_manage);
        View up = main.findViewById(R.id.fanhui_privider);
        TextView folder = (TextView) main.findViewById(R.id.curren_folder);
        assertEquals(root.getPath(), folder.getText().toString());
        assertEquals(View.GONE, up.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // The order of a directory listing is not fixed, so the Movies row is found by name and
        // pic.png takes the other index.
        int moviesRow = text(row(list, 0), R.id.file_name).equals("Movies") ? 0 : 1;
        int picRow = 1 - moviesRow;
        assertEquals("pic.png", text(row(list, picRow), R.id.file_name));
        // The time shows as year-month-day hour:minute:second, to the second.
        assertEquals("2026-12-12 22:08:32", text(row(list, picRow), R.id.file_time));

        click(list, picRow);
        Intent view = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(Uri.fromFile(new File(root, "pic.png")), view.getData());

        // Tapping a folder enters it: the path label changes and the up button appears.
        click(list, moviesRow);
        assertEquals(movies.getPath(), folder.getText().toString());
        assertEquals(View.VISIBLE, up.getVisibility());
        // Movies holds only a.mp4, so row 0 plays it through the file-manager action.
        click((ListView) main.findViewById(R.id.file_manage), 0);
        Intent play = nextStarted(main);
        assertEquals("com.dorladex.video.playvideomanage", play.getAction());
        assertEquals(new File(movies, "a.mp4").getPath(), play.getStringExtra("videoPath"));

        // Back inside a subfolder goes up one level instead of starting the exit sequence.
        pressBack(main);
        assertEquals(root.getPath(), folder.getText().toString());
        assertFalse(main.isFinishing());
        click(list, moviesRow);
        // The up button does the same as back from one level down.
        up.performClick();
        idle();
        assertEquals(root.getPath(), folder.getText().toString());

        click(list, moviesRow);
        // Refresh takes the browser back to the storage root.
        main.findViewById(R.id.reflash).performClick();
        idle();
        assertEquals(root.getPath(), folder.getText().toString());
    }

    @Test
    public void fileManagerErrorPaths() throws Exception {
        File gone = file(root, "gone.mp4", 10);
        MainActivity main = startMain().get();
        selectTab(main, 1);

        main.findViewById(R.id.fanhui_privider).performClick();
        assertEquals("已经是根目录了！", ShadowToast.getTextOfLatestToast());

        // The row for the deleted file is still listed, so tapping it meets a path that no longer
        // exists.
        gone.delete();
        click((ListView) main.findViewById(R.id.file_manage), 0);
        // A missing file gets the no-permission toast, and no activity starts.
        assertEquals("该目录没有权限访问！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));

        // Back at the browser's root starts the exit sequence instead of going up.
        pressBack(main);
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recentListPlaysDeletesAndReloads() throws Exception {
        // The rows are inserted before the screen starts, so the recent tab reads them when it is
        // created.
        recentTable().insert(new LatelyVideo("a.mp4", "/v/a.mp4", "12", "NORMALVIDEO", "65000"));
        recentTable().insert(new LatelyVideo("b.mp4", "/v/b.mp4", "8", "SUPERVIDEO", "1000"));
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        selectTab(main, 2);
        ListView list = (ListView) main.findViewById(R.id.lately_list_view);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("a.mp4", text(first, R.id.lately_video_name));
        assertEquals("12MB", text(first, R.id.lately_video_size));
        // 65000 ms is 65 s, one minute and five seconds, shown as mm:ss.
        assertEquals("01:05", text(first, R.id.lately_last_time));

        click(list, 0);
        Intent play = nextStarted(main);
        assertEquals("com.dorladex.video.playlatelyvideo", play.getAction());
        assertEquals("/v/a.mp4", play.getStringExtra("videoPath"));
        // The stored position travels as the same text, so PlayActivity can start from it.
        assertEquals("65000", play.getStringExtra("lastTime"));

        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel must close the dialog through its callback and leave both rows in the table.
        dialog.findViewById(R.id.cancel_delete).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, recentTable().count());

        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
        dialog = ShadowDialog.getLatestDialog();
        // Delete removes the row from the table and from the adapter, leaving b.mp4 at position 0.
        dialog.findViewById(R.id.delete_video).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("记录删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, recentTable().count());
        assertEquals("/v/b.mp4", recentTable().loadAll().get(0).getVideopath());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("b.mp4", text(row(list, 0), R.id.lately_video_name));

        // A row added straight into the table shows up once pause and resume reload the list.
        recentTable().insert(new LatelyVideo("c.mp4", "/v/c.mp4", "6", "NORMALVIDEO", "0"));
        controller.pause().resume();
        idle();
        assertEquals(2, ((ListView) main.findViewById(R.id.lately_list_view)).getAdapter().getCount());
    }

    @Test
    public void recentThumbnailAskedForTwiceKeepsTheDecodedFrame() throws Exception {
        String path = file(root, "r.mp4", 1024).getPath();
        // Shadow metadata for a 2000 ms clip of 200 × 150, with a frame at 1000000 µs, which is 1
        // s in.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "200");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "150");
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888));
        recentTable().insert(new LatelyVideo("r.mp4", path, "1", "NORMALVIDEO", "0"));
        // Thumbnail tasks wait in a queue, as on the serial executor, until the row was drawn twice.
        final List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                queued.add(command);
            }
        });
        MainActivity main = startMain().get();
        selectTab(main, 2);
        ListView list = (ListView) main.findViewById(R.id.lately_list_view);
        // Building the row twice asks for the same path's thumbnail twice before any task has run.
        row(list, 0);
        row(list, 0);
        // Runs the held tasks one at a time, idling after each so its result reaches the main
        // thread.
        while (!queued.isEmpty()) {
            queued.remove(0).run();
            idle();
        }
        Bitmap cached = MyApplication.mImageCache.get(path);
        assertNotNull(cached);
        // After both requests finish, the cache must hold the decoded frame and not the default
        // placeholder.
        assertNotSame(PublicFunction.getIstance().defalut, cached);
    }

    @Test
    public void backTwiceWithin3SecondsFinishes() throws Exception {
        MainActivity main = startMain().get();
        selectTab(main, 2);
        // The first press only shows the exit toast.
        pressBack(main);
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Waiting 3.3 s puts the next press outside the 3 s window, so it counts as a new first
        // press and shows a second toast.
        Thread.sleep(3300);
        pressBack(main);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // This press comes within 3 s of the one before, so the activity finishes.
        pressBack(main);
        assertTrue(main.isFinishing());
    }
}
