/*
 * Process-wide helper reached through the getIstance singleton. It keeps one loading-dialog
 * reference and one delete-dialog reference: each show call builds a new dialog and overwrites the
 * field, and the matching close call dismisses whatever the field holds. getVideoThumbnail is
 * static and independent of that state. It pulls a frame or embedded picture from a video file
 * through reflection on MediaMetadataRetriever.
 */
package com.dorladex.feichaivideo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorladex.feichaivideo.R;
import com.dorladex.feichaivideo.interfaces.DeleteLatelyVideoCallBack;
import com.dorladex.feichaivideo.myview.DeleteVIdeoDialog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

public class PublicFunction {

    private static volatile PublicFunction instance = null;
    private LoadingDialog loadingDialog;
    private DeleteVIdeoDialog deleteVIdeoDialog;

    private PublicFunction() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock after the first call, and the
     * inner test stops two racing threads from each creating an instance.
     */
    public static PublicFunction getIstance() {
        if (instance == null) {
            synchronized (PublicFunction.class) {
                if (instance == null) {
                    instance = new PublicFunction();
                }
            }
        }
        return instance;
    }

    public Boolean isGEN = true;
    public Bitmap defalut = null;


    public static Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;

        // A missing file returns null at once, before any retriever is created.
        if (!new File(filePath).exists()) {
            return bitmap;
        }

        Class k = null;
        Object mediaMetadataRetriever = null;
        try {
            try {
                k = Class.forName("android.media.MediaMetadataRetriever");
                // Because of reflection, errors thrown inside setDataSource or the frame calls
                // arrive wrapped in InvocationTargetException, so they take the logged branch
                // rather than the IllegalArgumentException one.
                mediaMetadataRetriever = k.newInstance();

                k.getMethod("setDataSource", new Class[]{String.class}).invoke(
                        mediaMetadataRetriever, new Object[] { filePath });

                // API level 9 and below use captureFrame; later levels prefer the embedded picture
                // and fall back to getFrameAtTime when it is absent or fails to decode.
                if (Build.VERSION.SDK_INT <= 9) {
                    return (Bitmap) k.getMethod("captureFrame",
                            new Class[] { }).invoke(mediaMetadataRetriever,
                            new Object[] { });
                } else {
                    byte[] arrayOfByte = (byte[]) k.getMethod(
                            "getEmbeddedPicture",
                            new Class[] { }).invoke(
                            mediaMetadataRetriever,
                            new Object[] { });

                    if (arrayOfByte != null) {
                        bitmap = BitmapFactory.decodeByteArray(arrayOfByte,
                                0, arrayOfByte.length);
                        if (bitmap != null)
                            return bitmap;
                    }
                    return (Bitmap) k.getMethod("getFrameAtTime",
                            new Class[] { }).invoke(mediaMetadataRetriever,
                            new Object[] { });
                }
            } catch (IllegalArgumentException e) {
            } catch (RuntimeException e) {
            } catch (InstantiationException e) {
                // IllegalArgumentException and other RuntimeExceptions are swallowed without a
                // log, while these checked reflection failures are logged; every failure ends with
                // the method returning null.
                Log.e("FileIconLoader", "createVideoThumbnail", e);
            } catch (InvocationTargetException e) {

                Log.e("FileIconLoader", "createVideoThumbnail", e);
            } catch (ClassNotFoundException e) {

                Log.e("FileIconLoader", "createVideoThumbnail", e);
            } catch (NoSuchMethodException e) {

                Log.e("FileIconLoader", "createVideoThumbnail", e);
            } catch (IllegalAccessException e) {

                Log.e("FileIconLoader", "createVideoThumbnail", e);
            }
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    // Release runs even after an early return, and any error from it is ignored so
                    // it cannot replace the result.
                    k.getMethod("release", new Class[0]).invoke(mediaMetadataRetriever, new Object[0]);
                } catch (Exception ex) {
                }
            }
        }

        return bitmap;
    }

    /**
     * Each call builds a new centered, non-cancelable dialog and replaces the field, so
     * closeLoading dismisses only the most recent one.
     */
    public void showLoading(Context context) {
        loadingDialog = new LoadingDialog(context, R.style.Dialog);
        WindowManager.LayoutParams layoutParams = loadingDialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        loadingDialog.getWindow().setAttributes(layoutParams);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

    }

    public void closeLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showDeleteVIdeoDialog(Context context, final DeleteLatelyVideoCallBack callBack, int Position) {
        // The wrapper forwards delete, with the position the dialog reports, and cancel unchanged
        // to the caller's callback.
        deleteVIdeoDialog = new DeleteVIdeoDialog(context, R.style.Dialog, Position, new DeleteLatelyVideoCallBack() {
            @Override
            public void delete(int Postion) {
                callBack.delete(Postion);
            }

            @Override
            public void cancel() {
                callBack.cancel();
            }
        });
        WindowManager.LayoutParams laParams = deleteVIdeoDialog.getWindow().getAttributes();
        laParams.gravity = Gravity.CENTER;
        deleteVIdeoDialog.getWindow().setAttributes(laParams);
        // Unlike the loading dialog, a back press or an outside touch may dismiss this one.
        deleteVIdeoDialog.setCancelable(true);
        deleteVIdeoDialog.setCanceledOnTouchOutside(true);
        deleteVIdeoDialog.show();
    }

    public void closeDeleteVideoDialog() {
        if (deleteVIdeoDialog != null) {
            deleteVIdeoDialog.dismiss();
        }
    }

}
