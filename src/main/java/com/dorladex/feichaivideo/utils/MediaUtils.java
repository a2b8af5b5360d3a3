/*
 * Static helper that takes or gives up audio focus; the private constructor throws, so the class
 * cannot be instantiated.
 */
package com.dorladex.feichaivideo.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class MediaUtils {

    private MediaUtils() {//工具类不允许实例化
    	throw new UnsupportedOperationException("cannot be instantiated");
    }
    /**
     * 申请音频焦点  
     * @param context
     * @param mute 静音开关 true静音
     * @return 请求是否成功
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
	public static boolean muteAudioFocus(Context context, boolean mute) {
        boolean result = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // When mute is true, requests transient focus on the music stream, asking other audio to
        // pause for a short while; when false, abandons it. Both calls use a null listener, and
        // the result is true only when the system answers AUDIOFOCUS_REQUEST_GRANTED.
        if (mute)
            result = (audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        else
            result = (audioManager.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        return result;
    }

}
