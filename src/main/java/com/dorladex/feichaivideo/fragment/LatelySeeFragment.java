/*
 * Shows the recently watched videos stored in greenDAO's LatelyVideo table. initView reads every
 * row, copies each into a LatelyVideoInfo in the same order, and binds the copies to a
 * LatelyVideoAdapter. It runs in onCreateView and again in every onResume, so the list reloads
 * each time the fragment comes back. A tap opens PlayActivity with the row's path, name, size,
 * type and last watched time. A long press opens a delete dialog whose callback removes the row
 * from the database and from both lists, which must stay index-aligned.
 */
package com.dorladex.feichaivideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.activity.PlayActivity;
import com.dorladex.feichaivideo.adapter.LatelyVideoAdapter;
import com.dorladex.feichaivideo.base.MyApplication;
import com.dorladex.feichaivideo.interfaces.DeleteLatelyVideoCallBack;
import com.dorladex.feichaivideo.utils.Constant;
import com.dorladex.feichaivideo.utils.LatelyVideoInfo;
import com.dorladex.feichaivideo.utils.PublicFunction;

import greenDAO.bean.LatelyVideo;

import java.util.ArrayList;
import java.util.List;

public class LatelySeeFragment extends Fragment {

    View view;
    private List<LatelyVideoInfo> listLatelyVideo;
    /**
     * Database rows behind listLatelyVideo, so index i in either list refers to the same video.
     */
    private List<LatelyVideo> video;
    private ListView listView;
    LatelyVideoAdapter latelyVideoAdapter;
    /**
     * Handed to the delete dialog together with the long-pressed position, which comes back as i.
     */
    private DeleteLatelyVideoCallBack deleteLatelyVideoCallBack = new DeleteLatelyVideoCallBack() {
        @Override
        public void delete(int i) {
            // The row is deleted from the database before either list shrinks, so video.get(i)
            // still finds it. Both lists then drop index i together, which keeps them aligned.
            deleteLatelyVideo(video.get(i));
            Toast.makeText(getActivity(),"记录删除成功！",Toast.LENGTH_SHORT).show();
            video.remove(i);
            listLatelyVideo.remove(i);
            latelyVideoAdapter.reflashData(listLatelyVideo);
            latelyVideoAdapter.notifyDataSetChanged();
        }

        @Override
        public void cancel() {
            // Cancel only closes the dialog and leaves the data untouched.
            PublicFunction.getIstance().closeDeleteVideoDialog();
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.zuijin_layout,null);
        listView = (ListView)view.findViewById(R.id.lately_list_view);
        initView();
        return view;
    }

    public void initView(){
        // Every call runs a new query and replaces both lists and the adapter, so the screen
        // always reflects the table as it is now.
        video = queryLatelyVideoList();
        listLatelyVideo = new ArrayList<>();
        for (LatelyVideo allLatelyVideo : video){
            LatelyVideoInfo latelyVideoInfo = new LatelyVideoInfo();
            latelyVideoInfo.setLast_time(allLatelyVideo.getCatvideotime());
            latelyVideoInfo.setType(allLatelyVideo.getVideotype());
            latelyVideoInfo.setVideoName(allLatelyVideo.getVideoname());
            latelyVideoInfo.setVideoPath(allLatelyVideo.getVideopath());
            latelyVideoInfo.setVideoSize(allLatelyVideo.getVideosize());
            listLatelyVideo.add(latelyVideoInfo);
        }
        latelyVideoAdapter = new LatelyVideoAdapter(getActivity(),listLatelyVideo);
        listView.setAdapter(latelyVideoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),PlayActivity.class);
                intent.setAction(Constant.PLAY_LATELY_VIDEO);
                // Extras are read by position from listLatelyVideo, the same list the adapter
                // shows.
                intent.putExtra("videoPath",listLatelyVideo.get(position).getVideoPath());
                intent.putExtra("videoName",listLatelyVideo.get(position).getVideoName());
                intent.putExtra("videoSize",listLatelyVideo.get(position).getVideoSize());
                intent.putExtra("videoType",listLatelyVideo.get(position).getType());
                // lastTime carries the stored catvideotime value of the row.
                intent.putExtra("lastTime",listLatelyVideo.get(position).getLast_time());
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                PublicFunction.getIstance().showDeleteVIdeoDialog(getActivity(),deleteLatelyVideoCallBack,position);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads before super.onResume, so returning from PlayActivity shows any rows added
        // meanwhile.
        initView();
        super.onResume();
    }

    // 插入
    public void insertLatelyVideoList(List<LatelyVideo> list){
        // Null or empty input returns early, so no transaction is opened for nothing.
        if (list == null || list.isEmpty()){
            return;
        }
        MyApplication.getDaoSession().getLatelyVideoDao().insertInTx(list);
    }

    // 删除
    public void deleteLatelyVideo(LatelyVideo video) {
        MyApplication.getDaoSession().getLatelyVideoDao().delete(video);
    }

    // 删除全部
    public void deleteAll(){
        MyApplication.getDaoSession().getLatelyVideoDao().deleteAll();
    }

    // 查询
    public List<LatelyVideo> queryLatelyVideoList(){
        // The query builder has no conditions or ordering set, so every stored row is returned.
        return MyApplication.getDaoSession().getLatelyVideoDao().queryBuilder().list();
    }
}
