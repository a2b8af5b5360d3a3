/*
 * Fills one file_manage_item row per FileInfo in the given list, showing an icon chosen by type,
 * the name and the creation time. getView inflates a row only when the ListView offers no recycled
 * one. It then stores a ViewHolder in that row's tag, so a reused row skips the three findViewById
 * lookups. The list is stored as passed, not copied, so later changes to it reach the ListView
 * only after notifyDataSetChanged.
 */
package com.dorladex.feichaivideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.utils.FileInfo;

import java.util.List;

/**
 * One row per entry of the current folder. FileManageFragment rebuilds the path from the
 * file_name text, so that text is exactly the entry's name.
 */
public class FileManageAdapter extends BaseAdapter {
    private Context context;
    private List<FileInfo> fileList;

    public FileManageAdapter(Context context, List<FileInfo> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public int getCount() {
        return fileList.size();
    }

    @Override
    public Object getItem(int i) {
        return fileList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names the same entry only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops any layout params on the row's root, so the
            // ListView sizes the row with its defaults.
            view = mInflater.inflate(R.layout.file_manage_item,
                    null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) view.findViewById(R.id.file_icon);
            holder.tv_name = (TextView) view.findViewById(R.id.file_name);
            holder.tv_time = (TextView) view.findViewById(R.id.file_time);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the exact type string "filefolder" gets the folder icon; any other value, null
        // included, shows the file icon.
        FileInfo fileInfo = fileList.get(position);
        // 文件夹和文件用不同的图标
        if ("filefolder".equals(fileInfo.getFileType())) {
            holder.iv_icon.setImageResource(R.drawable.file_folder);
        } else {
            holder.iv_icon.setImageResource(R.drawable.file_file);
        }
        holder.tv_name.setText(fileInfo.getFileName());
        holder.tv_time.setText(fileInfo.getFileCreateTime());
        return view;
    }

    /**
     * Holds one inflated row's three child views; it travels in that row's tag so a recycled row
     * needs no new lookups.
     */
    class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_time;
    }
}
