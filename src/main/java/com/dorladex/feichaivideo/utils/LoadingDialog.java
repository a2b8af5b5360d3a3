/*
 * Dialog showing the loading layout, which is set in onCreate and so runs when the dialog first
 * shows; the caller picks the theme.
 */
package com.dorladex.feichaivideo.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dorladex.feichaivideo.R;

/**
 * 加载对话框
 */

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
    }
}
