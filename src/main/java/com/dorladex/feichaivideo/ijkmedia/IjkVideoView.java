package com.dorladex.feichaivideo.ijkmedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video surface of play_video. ijkplayer's native player is not to be had, so this is the
 * platform's VideoView and Android's MediaPlayer plays.
 */
public class IjkVideoView extends VideoView {

    /**
     * The two- and three-argument forms let layout inflation build this view from XML.
     */
    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
