/*
 * A plain MediaController under this package's name; it adds nothing to the superclass.
 */
package com.dorladex.feichaivideo.ijkmedia;

import android.content.Context;
import android.widget.MediaController;

public class AndroidMediaController extends MediaController {

    public AndroidMediaController(Context context) {
        super(context);
    }
}
