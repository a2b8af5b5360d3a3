package com.dorladex.feichaivideo.interfaces;

/**
 * Answers the two buttons of the delete dialog; delete gets the list position the dialog was
 * opened for.
 */
public interface DeleteLatelyVideoCallBack {
    /**
     * position is the one given to the dialog's constructor, even if the list changed since.
     */
    void delete(int position);

    void cancel();
}
