/*
 * Lists the videos on the device, either from saved scan results or from a new scan. onCreate
 * reads the isScanner preference and builds one static allVideoList that the adapter shares. Each
 * view creation then sends LOADSUCCESS to load the saved rows. A scan starts from the prompt or
 * from a Refalsh_Local broadcast, and its task reports to the same handler: one message per video
 * found, then a final message with or without results. After a scan with results, the list is
 * saved to the VideoEntity table on a worker thread.
 */
package com.dorladex.feichaivideo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.activity.PlayActivity;
import com.dorladex.feichaivideo.adapter.LocalVideoAdapter;
import com.dorladex.feichaivideo.base.MyApplication;
import com.dorladex.feichaivideo.utils.BitmapEntity;
import com.dorladex.feichaivideo.utils.Constant;
import com.dorladex.feichaivideo.utils.PublicFunction;
import com.dorladex.feichaivideo.utils.QueryAnsyTask;
import com.dorladex.feichaivideo.utils.ScannerAnsyTask;
import com.dorladex.feichaivideo.utils.SharedPrefencesUtils;
import com.dorladex.feichaivideo.utils.VideoInfo;

import greenDAO.bean.VideoEntity;
import greenDAO.dao.VideoEntityDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocalVideoFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ListView list_video;
    private LinearLayout scanner_video;
    //全部视频集合
    public static List<VideoInfo> allVideoList = null;
    private List<BitmapEntity> bitmapEntityList = new ArrayList<>();
    /**
     * Taken from the application's daoSession when the fragment object is built, so the session
     * must already exist at that point.
     */
    private VideoEntityDao videoEntityDao = MyApplication.daoSession.getVideoEntityDao();
    private List<VideoEntity> videoEntityLIst;
    private LocalVideoAdapter localVideoAdapter;
    /**
     * Read from the 'isScanner' preference in onCreate, and it decides whether the list or the
     * scan prompt shows first.
     */
    private Boolean isScanner = false;
    private static Boolean isLoad = false;
    /**
     * Built with the no-argument constructor, so messages from both tasks are handled on the
     * Looper of the thread that creates the fragment, where views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // SCANNERSUCCESS means the scan finished with results. The list is saved with
                // insertOrReplace on a background thread, so a rescan replaces rows instead of
                // adding duplicates.
                case Constant.SCANNERSUCCESS:
                    Toast.makeText(getActivity(), "视频扫描完成！", Toast.LENGTH_LONG).show();
                    SharedPrefencesUtils.getIstance().saveData("isScanner", true);
                    list_video.setVisibility(View.VISIBLE);

                    scanner_video.setVisibility(View.GONE);

                    // A new entity list for each finished scan, filled only by the worker thread
                    // below.
                    videoEntityLIst = new ArrayList<>();
                    // Rows become tappable once scan results are in.
                    setOnItemClick();
                    // The save loop reads a copy taken here on the main thread, so a later
                    // SCANNERONE, QUERYSUCCESS or refresh cannot change the list while it is read.
                    final List<VideoInfo> scannedList = new ArrayList<>(allVideoList);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (VideoInfo videoInfo : scannedList) {
                                videoEntityLIst.add(new VideoEntity(videoInfo.getVideoName(), videoInfo.getVideoPath(), videoInfo.getVideoSize(), videoInfo.getType()));
                                Log.i("数据库保存-", videoInfo.getVideoPath());
                            }
                            insertVideoEntityList(videoEntityLIst);
                        }
                    }).start();
                    break;
                case Constant.SCANNERONE:
                    // SCANNERONE adds one video found during a scan and refreshes the list right
                    // away.
                    allVideoList.add((VideoInfo) msg.obj);
                    // The adapter gets the grown list and redraws after every single find.
                    localVideoAdapter.reflashData(allVideoList);
                    localVideoAdapter.notifyDataSetChanged();
                    break;
                // SCANNERSUCCESSNOVIDEO means the scan found nothing. isScanner is reset, so the
                // scan prompt shows on the next start.
                case Constant.SCANNERSUCCESSNOVIDEO:
                    SharedPrefencesUtils.getIstance().saveData("isScanner", false);

                    list_video.setVisibility(View.GONE);

                    scanner_video.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "视频扫描完成！但是您的手机里暂无视频", Toast.LENGTH_LONG).show();
                    break;
                // QUERYSUCCESS delivers the batch read from the database by QueryAnsyTask. It
                // replaces what the list held, since the view can be created again; item clicks
                // are enabled afterwards.
                case Constant.QUERYSUCCESS:
                    allVideoList.clear();
                    allVideoList.addAll((List<VideoInfo>)msg.obj);
                    localVideoAdapter.reflashData(allVideoList);
                    localVideoAdapter.notifyDataSetChanged();
                    setOnItemClick();
                    break;
                case Constant.LOADSUCCESS:
                    // Starts QueryAnsyTask with this handler so that its results come back as
                    // messages here.
                    new QueryAnsyTask(handler, getActivity()).execute();
                    break;
            }
        }
    };
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast clears the list before rescanning, so the SCANNERONE messages rebuild
            // it from empty.
            if (intent.getAction().equals(Constant.Refalsh_Local)) {
                PublicFunction.getIstance().showLoading(getActivity());
                allVideoList.clear();
                new ScannerAnsyTask(handler, getActivity()).execute();
            }
        }
    };
    private TimerTask task;
    private Timer timer;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public LocalVideoFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isScanner = SharedPrefencesUtils.getIstance().getValue("isScanner");
        // Each onCreate assigns a new static list and builds the adapter around it, so the adapter
        // and every handler case use that one object from here on.
        allVideoList = new ArrayList<>();
        localVideoAdapter = new LocalVideoAdapter(getActivity(),allVideoList);
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.Refalsh_Local);
        // Registered on the activity in onCreate and removed in onDestroy, so it lives for the
        // whole fragment rather than for each view.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.local_video_layout, null);
        list_video = (ListView) view.findViewById(R.id.local_video_list);
        scanner_video = (LinearLayout) view.findViewById(R.id.scanner_video);
        scanner_video.setOnClickListener(this);
        // The adapter already holds allVideoList, so a recreated view shows the current rows
        // before the query finishes.
        list_video.setAdapter(localVideoAdapter);

        // A false preference, from a first start or an empty scan, shows the scan prompt instead
        // of the list.
        if (isScanner == false) {
            list_video.setVisibility(View.GONE);
            scanner_video.setVisibility(View.VISIBLE);
        } else {
            list_video.setVisibility(View.VISIBLE);
            scanner_video.setVisibility(View.GONE);
        }
        // Loads saved videos asynchronously each time the view is created. Message LOADSUCCESS
        // starts QueryAnsyTask.
        Message message = Message.obtain();
        message.what = Constant.LOADSUCCESS;
        handler.sendMessage(message);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scanner_video) {
            list_video.setVisibility(View.VISIBLE);
            scanner_video.setVisibility(View.GONE);
            PublicFunction.getIstance().showLoading(getActivity());
            // The list becomes visible before the scan, so rows appear as SCANNERONE messages
            // arrive.
            new ScannerAnsyTask(handler, getActivity()).execute();
        }
    }
    /**
     * Positions index straight into allVideoList, which is also the adapter's data, so each
     * position matches the row on screen. Called after a scan or a query finishes.
     */
    public void setOnItemClick() {
        list_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PlayActivity.class);
                intent.setAction(Constant.PLAY_VIDEO);
                intent.putExtra("videoPath", allVideoList.get(position).getVideoPath());
                intent.putExtra("videoName", allVideoList.get(position).getVideoName());
                intent.putExtra("videoSize", allVideoList.get(position).getVideoSize());
                intent.putExtra("videoType", allVideoList.get(position).getType());
                startActivity(intent);
            }
        });
    }

    //插入
    public void insertVideoEntity(VideoEntity videoEntity) {
        // A plain insert rather than insertOrReplace, so an existing key is not overwritten.
        videoEntityDao.insert(videoEntity);
    }
    // 插入
    public void insertVideoEntityList(List<VideoEntity> list){
        // Null or empty input returns without touching the database.
        if (list == null || list.isEmpty()){
            return;
        }
        // Writes the whole list in one transaction.
        videoEntityDao.insertOrReplaceInTx(list);
    }
    // 删除
    public void deleteVideoEntity(VideoEntity videoEntity) {
        videoEntityDao.delete(videoEntity);
    }
    // 删除全部
    public void deleteAll(){
        videoEntityDao.deleteAll();
    }
    // 查询
    public List<VideoEntity> queryVideoEntityList(){
        // No conditions are set, so this returns every saved VideoEntity row.
        return videoEntityDao.queryBuilder().list();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
