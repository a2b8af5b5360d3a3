/*
 * Browses external storage one folder at a time. init lists a directory, skips names that start
 * with a dot, and turns each entry into a FileInfo holding its type and formatted modified time.
 * It then posts a message whose handler builds a new ListView adapter. Tapping a row joins
 * currentpath with the row's name: folders go back through init, and files go to openFile. fanHui
 * moves up one level, and it runs from the back row or from a BACK_PRESS broadcast. A Refalsh_File
 * broadcast sends the listing back to the storage root.
 */
package com.dorladex.feichaivideo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.activity.PlayActivity;
import com.dorladex.feichaivideo.adapter.FileManageAdapter;
import com.dorladex.feichaivideo.interfaces.BackPressCallBack;
import com.dorladex.feichaivideo.utils.Constant;
import com.dorladex.feichaivideo.utils.FileInfo;
import com.dorladex.feichaivideo.utils.PublicFunction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileManageFragment extends Fragment {

    private View view;
    private List<FileInfo> fileList;
    private ListView fileView;
    private TextView curren_folder;
    private LinearLayout fanhui_privider;
    private TextView file_error;
    /**
     * Holds the raw listFiles result of the last init call, so it becomes null whenever that call
     * fails.
     */
    private File[] files;
    private BackPressCallBack back;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Path of the folder on screen. It starts empty and changes only when init lists a folder, so
     * row taps and fanHui always resolve against the last listing that worked.
     */
    private String currentpath = "";
    private final int INITFILEVIEW = 1197417;
    /**
     * Built with the no-argument constructor, so handleMessage runs on the Looper of the thread
     * that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case INITFILEVIEW:
                    // A new adapter is built from the fileList that init just filled, so each
                    // listing replaces all earlier rows.
                    FileManageAdapter adapter = new FileManageAdapter(getActivity(), fileList);
                    fileView.setAdapter(adapter);
                    fileView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // The name is read from the row's own TextView rather than from
                                // fileList by position, e.g. '/storage/emulated/0' + '/' +
                                // 'Movies'.
                                TextView textView = (TextView) view.findViewById(R.id.file_name);
                                String fileName = textView.getText().toString();
                                File f = new File(currentpath + "/" + fileName);
                                // An entry that has vanished or cannot be read only shows the
                                // no-permission toast.
                                if (f.exists() && f.canRead()) {
                                    if (f.isDirectory()) {
                                        Log.i("要打开的文件夹：", f.getPath());
                                        init(f);
                                    } else {
                                        openFile(f);
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "该目录没有权限访问！", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                // Any exception here, such as startActivity finding no app for the
                                // view intent, ends in the cannot-open toast.
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "无法打开该文件！", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    break;
            }
        }
    };

    public FileManageFragment() {
        // Built in the constructor but only registered in onCreateView, so it receives nothing
        // until the view exists.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the two actions added to the filter in onCreateView arrive here.
                if (action.equals(Constant.BACK_PRESS)) {
                    fanHui();
                } else if (action.equals(Constant.Refalsh_File)) {
                    init(Environment.getExternalStorageDirectory());
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.file_manage_layout, null);
        fileView = (ListView) view.findViewById(R.id.file_manage);
        curren_folder = (TextView) view.findViewById(R.id.curren_folder);
        fanhui_privider = (LinearLayout) view.findViewById(R.id.fanhui_privider);
        file_error = (TextView) view.findViewById(R.id.file_error);
        // The first listing always starts at the external storage root.
        init(Environment.getExternalStorageDirectory());
        fanhui_privider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanHui();
            }
        });
        //注册
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BACK_PRESS);
        intentFilter.addAction(Constant.Refalsh_File);
        // Registered on the host activity, and removed again in onDestroy.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        return view;
    }

    private void openFile(File f) {
        Intent intent = new Intent();
        String mimeType = getMIMEType(f);
        if (mimeType.equals("video")) {
            intent.setClass(getActivity(), PlayActivity.class);
            intent.setAction(Constant.PLAY_VIDEO_MANAGE);
            intent.putExtra("videoPath", f.getPath());
            intent.putExtra("videoName", f.getName());
            startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(f), mimeType + "/*");
            startActivity(intent);
        }
    }

    /**
     * Moves to the parent of currentpath. At the storage root it only shows a toast and does
     * nothing else.
     */
    public void fanHui() {
        if (null != Environment.getExternalStorageDirectory()) {
            file_error.setVisibility(View.GONE);

            if (currentpath.equals(Environment.getExternalStorageDirectory().getPath())) {
                Toast.makeText(getActivity(), "已经是根目录了！", Toast.LENGTH_LONG).show();
                return;
            } else {
                // For '/storage/emulated/0/Movies', split gives '', 'storage', 'emulated', '0',
                // 'Movies'. The loop joins all but the last part with '/', giving
                // '/storage/emulated/0/'. java.io.File drops the trailing slash, so init's root
                // check still matches.
                String[] url = currentpath.split("/");
                String parentpath = "";
                for (int i = 0; i < url.length - 1; i++) {
                    parentpath = parentpath + url[i] + "/";
                }
                init(new File(parentpath));
            }
        } else {
            file_error.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "SD卡目录获取失败！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns only a top-level category, not a full MIME type: 'audio', 'video', 'image', or '*'
     * for any extension not listed.
     */
    private String getMIMEType(File f) {
        String type = "";
        // The extension is the text after the last dot, lowercased. With no dot, lastIndexOf
        // returns -1 and the whole name is used, so 'Clip.MP4' gives 'mp4' and 'README' gives
        // 'readme', which falls to '*'.
        String fName = f.getName();
        /* 取得扩展名 */
        String fenduan = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        /* 依扩展名的类型决定MimeType */
        if (fenduan.equals("m4a") || fenduan.equals("mp3") || fenduan.equals("wav")) {
            type = "audio";
        } else if (fenduan.equals("mp4") || fenduan.equals("3gp") || fenduan.equals("wmv") || fenduan.equals("ts") || fenduan.equals("rmvb") || fenduan.equals("mov") || fenduan.equals("m4v") || fenduan.equals("avi") || fenduan.equals("m3u8") || fenduan.equals("3gpp") || fenduan.equals("mkv") || fenduan.equals("flv") || fenduan.equals("divx") || fenduan.equals("f4v") || fenduan.equals("rm") || fenduan.equals("asf") || fenduan.equals("ram") || fenduan.equals("mpg") || fenduan.equals("v8") || fenduan.equals("swf") || fenduan.equals("m2v") || fenduan.equals("asx") || fenduan.equals("ra") || fenduan.equals("ndivx") || fenduan.equals("xvid")) {
            type = "video";
        } else if (fenduan.equals("jpg") || fenduan.equals("png") || fenduan.equals("jpeg") || fenduan.equals("bmp") || fenduan.equals("gif")) {
            type = "image";
        } else {
            /*如果无法直接打开，跳出列表让用户选择 */
            type = "*";
        }
        return type;
    }

    /**
     * Lists f only when the storage state is non-null and mounted. If listFiles returns null
     * because f is not a folder or cannot be read, currentpath, the title and the list stay as
     * they were and no message is sent.
     */
    public void init(File f) {
        if (null != Environment.getExternalStorageState()) {
            file_error.setVisibility(View.GONE);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                files = f.listFiles();
                if (files != null) {
                    currentpath = f.getPath();
                    curren_folder.setText(currentpath);

                    // isGEN on the shared PublicFunction instance is true only while the root is
                    // listed, and the back row is hidden there.
                    if (currentpath.equals(Environment.getExternalStorageDirectory().getPath())) {
                        PublicFunction.getIstance().isGEN = true;
                        fanhui_privider.setVisibility(View.GONE);
                    } else {
                        PublicFunction.getIstance().isGEN = false;
                        fanhui_privider.setVisibility(View.VISIBLE);
                    }

                    // Built fresh on every successful listing, so entries from the folder shown
                    // before never carry over.
                    fileList = new ArrayList<>();
                    for (int i = 0; i < files.length; i++) {
                        if (!files[i].getName().startsWith(".")) {
                            FileInfo fileItem = new FileInfo();
                            if (files[i].isFile()) {
                                fileItem.setFileType("file");
                            } else {
                                fileItem.setFileType("filefolder");
                            }

                            // A new formatter is created for each entry, and each time is
                            // formatted in the device's default time zone.
                            long time = files[i].lastModified();
                            // "HH" is the 24-hour clock, so 13:05 and 01:05 differ.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String stringTimer = formatter.format(new Date(time));
                            fileItem.setFileCreateTime(stringTimer);
                            fileItem.setFileName(files[i].getName());
                            fileList.add(fileItem);
                        }
                    }

                    // The adapter is rebuilt in the handler, and sendMessage only queues that
                    // work, so the new rows appear after init returns.
                    Message msg = new Message();
                    msg.what = INITFILEVIEW;
                    handler.sendMessage(msg);
                }
            } else {
                // Storage that is present but not mounted is only logged, and the screen does not
                // change.
                System.out.println("该文件为空");
            }
        } else {
            // A null storage state shows the error text and a toast instead of a listing.
            file_error.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "SD卡目录获取失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }
}
