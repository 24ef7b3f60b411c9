/*
 * Callbacks through which a player reports errors with a type and network flag, buffering amount
 * and speed, stop, play and play initialization.
 */
package com.welravia.z.sunshinemanage.widget.videoview;

import org.videolan.libvlc.MediaPlayer;

public interface MediaListenerEvent {
    int EVENT_ERROR=0;
    int EVENT_BUFFING=1;
    int EVENT_ERROR_PATH=2;
    void eventError(int type,boolean isnetError);
    void eventBuffing(int buffing,float buffspeed);
    void eventStop(boolean stop);
    void eventPlaying(MediaPlayer event);
    void eventPlayInit(boolean isTempStream);
    void eventPlay(boolean play);
}
