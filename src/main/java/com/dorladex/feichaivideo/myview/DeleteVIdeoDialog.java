/*
 * Shows delete_video_dialog and passes its two button taps to a DeleteLatelyVideoCallBack, along
 * with the list position fixed when the dialog was built. The delete button calls the callback and
 * then dismisses the dialog itself, while the cancel button only calls the callback.
 */
package com.dorladex.feichaivideo.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.interfaces.DeleteLatelyVideoCallBack;

/**
 * 删除最近观看记录的对话框
 */
public class DeleteVIdeoDialog extends Dialog {
    /**
     * Set once in the constructor, so one dialog instance always reports the same row.
     */
    private int position;
    private DeleteLatelyVideoCallBack callBack;

    public DeleteVIdeoDialog(Context context, int theme, int position, DeleteLatelyVideoCallBack callBack) {
        super(context, theme);
        this.position = position;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_video_dialog);
        findViewById(R.id.delete_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the dialog on screen.
                callBack.delete(position);
                dismiss();
            }
        });
        // Closing on cancel is left to the callback, which answers through PublicFunction.
        findViewById(R.id.cancel_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.cancel();
            }
        });
    }
}
