/*
 * Player operations a video view exposes: loading and playing a URL, pausing, reading length and
 * position, seeking, mirroring, reading the buffer level, changing rate and looping.
 */
package com.welravia.z.sunshinemanage.widget.videoview;

/**
 * The player controls a video view offers.
 */
public interface MediaPlayerControl {

    boolean canControl();

    boolean isPrepare();

    void startPlay(String url);

    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(long pos);

    boolean isPlaying();

    void setMirror(boolean mirror);

    boolean getMirror();

    int getBufferPercentage();

    boolean setPlaybackSpeedMedia(float speed);

    float getPlaybackSpeed();

    void setLoop(boolean loop);

    boolean isLoop();
}
