/*
 * Lists local video files with name, size in MB and a thumbnail, using the same pattern as the
 * recent-videos list. getView binds rows through a ViewHolder, tags each ImageView with the file
 * path, and either shows the bitmap from MyApplication's shared LruCache or starts an ImageTask.
 * The task decodes a 200×150 frame in the background, caches it, and in onPostExecute finds the
 * still-matching ImageView through the ListView captured in getView.
 */
package com.dorladex.feichaivideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.base.MyApplication;
import com.dorladex.feichaivideo.utils.PublicFunction;
import com.dorladex.feichaivideo.utils.VideoInfo;

import java.util.List;

public class LocalVideoAdapter extends BaseAdapter implements  Handler.Callback{
    private Context context;
    private List<VideoInfo> videoList;
    private ListView listview;
    private LruCache<String,Bitmap> mImageCache = MyApplication.mImageCache;

    public LocalVideoAdapter(Context context, List<VideoInfo> videoList) {
        this.videoList = videoList;
        this.context = context;
    }

    /**
     * Only replaces the list reference; the caller must call notifyDataSetChanged for the rows to
     * update.
     */
    public void reflashData(List<VideoInfo> videoList){
        this.videoList = videoList;
    }

    /**
     * Takes a frame of the given kind and center-crops it to width by height, recycling the
     * full-size frame; a null result means no frame could be read.
     */
    public static Bitmap getVideoThumbnail(String uri, int width, int height, int kind) {
        Bitmap bitmap = null;
        bitmap = ThumbnailUtils.createVideoThumbnail(uri, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int i) {
        return videoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return videoList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Kept so onPostExecute can look up a row's ImageView by its path tag after the task
        // finishes.
        if (listview == null)
            listview = (ListView) viewGroup;
        ViewHolder holder = null;
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.local_list_view_item,
                    null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.video_name);
            holder.tv_size = (TextView) view.findViewById(R.id.video_size);
            holder.iv_bg = (ImageView) view.findViewById(R.id.background);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String url = videoList.get(position).getVideoPath();
        String name = videoList.get(position).getVideoName();
        // The path tag marks which video this recycled row now shows, and clearing the bitmap
        // hides the old thumbnail until the new one arrives.
        holder.iv_bg.setTag(url);
        holder.iv_bg.setImageBitmap(null);
        if (mImageCache.get(url) != null) {
            Log.i("缓存里有",url+"----ppp"+url);
            holder.iv_bg.setImageBitmap(mImageCache.get(url));
        } else {
            Log.i("缓存Task",url+"----ppp"+name);
            ImageTask task = new ImageTask();
            task.execute(url,name);
        }

        holder.tv_name.setText(videoList.get(position).getVideoName());
        holder.tv_size.setText(videoList.get(position).getVideoSize()+"MB");
        return view;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_size;
        ImageView iv_bg;
    }

    class ImageTask extends AsyncTask<String, Void, Bitmap> {
        private String imageUrl = "";
        private String name;
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            imageUrl = params[0];
            name = params[1];
            Log.e("缓存是否为空---",mImageCache==null?"空":"不空");
            // This decodes even when the path is already cached. The put below only fills the
            // cache if no entry exists yet, so the first bitmap cached for a path is the one that
            // stays.
            bitmap = getVideoThumbnail(imageUrl,200,150,MediaStore.Video.Thumbnails.MINI_KIND);
            if (mImageCache.get(imageUrl)==null&&imageUrl!=null&&!imageUrl.equals("")&&bitmap!=null){
                Log.e("路径是否为空---",imageUrl);
                mImageCache.put(imageUrl,bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Returns null once no visible row is tagged with this path, and the result is then
            // not applied.
            ImageView iv = (ImageView) listview.findViewWithTag(imageUrl);
            if (iv != null && result != null && iv.getTag()!=null&&iv.getTag().toString().equals(imageUrl)) {
                iv.setImageBitmap(result);
            }
            // On a failed decode the placeholder is shown and cached under the path, so later
            // binds skip decoding that file.
            if(iv!=null&&result==null){
                iv.setImageBitmap(PublicFunction.getIstance().defalut);
                mImageCache.put(imageUrl,PublicFunction.getIstance().defalut);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
