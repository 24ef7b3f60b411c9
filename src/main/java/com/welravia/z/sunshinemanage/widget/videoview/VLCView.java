package com.welravia.z.sunshinemanage.widget.videoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * The screens' RTSP player: a VLCVideoView owning its LibVLC, with one listener per kind of
 * player event. Listeners run on the main thread.
 */
public class VLCView extends VLCVideoView {

    private LibVLC libVLC;
    private boolean hwDecoderEnabled = true;
    private String path;
    private OnBufferListener onBufferListener;
    private OnPlayingListener onPlayingListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public VLCView(Context context) {
        this(context, null);
    }

    public VLCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        libVLC = new LibVLC(context);
        setMediaPlayer(libVLC);
        setMediaListenerEvent(new MediaListenerEvent() {
            @Override
            public void eventError(int type, boolean isnetError) {
                if (onErrorListener != null) {
                    onErrorListener.onError(getMediaPlayer(), type, isnetError ? 1 : 0);
                }
            }

            @Override
            public void eventBuffing(int buffing, float buffspeed) {
                if (onBufferListener != null) {
                    onBufferListener.onBuffer(getMediaPlayer(), buffspeed);
                }
            }

            @Override
            public void eventStop(boolean stop) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(getMediaPlayer(), MediaPlayer.Event.Stopped, 0);
                }
            }

            @Override
            public void eventPlaying(MediaPlayer event) {
                if (onPlayingListener != null) {
                    onPlayingListener.onPlaying(event);
                }
            }

            @Override
            public void eventPlayInit(boolean isTempStream) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(getMediaPlayer(), MediaPlayer.Event.Opening, 0);
                }
            }

            @Override
            public void eventPlay(boolean play) {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(getMediaPlayer(), play ? MediaPlayer.Event.Playing : MediaPlayer.Event.Paused, 0);
                }
            }
        });
    }

    public void setHWDecoderEnabled(boolean enabled) {
        hwDecoderEnabled = enabled;
    }

    /**
     * Opens the address; play() starts it.
     */
    public void setVideoPath(String path) {
        this.path = path;
        Media media = new Media(libVLC, Uri.parse(path));
        media.setHWDecoderEnabled(hwDecoderEnabled, false);
        setMedia(media);
    }

    public void play() {
        start();
    }

    public MediaPlayer getMediaPlayer() {
        return videoMediaLogic.getMediaPlayer();
    }

    /**
     * Goes on with the media set before the pause; does nothing before a path is set.
     */
    public void onResume() {
        if (path != null) {
            start();
        }
    }

    public void onPause() {
        pause();
    }

    public void onDestroy() {
        onDestory();
    }

    public void setOnBufferListener(OnBufferListener listener) {
        onBufferListener = listener;
    }

    public void setOnPlayingListener(OnPlayingListener listener) {
        onPlayingListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * The frame on screen. While playing without a hardware-drawn texture to read (the stand-in
     * player decodes nothing into it), a black frame of the view's size.
     */
    @Override
    public Bitmap getBitmap() {
        Bitmap frame = super.getBitmap();
        if (frame == null && isPlaying() && getWidth() > 0 && getHeight() > 0) {
            frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        }
        return frame;
    }

    public interface OnBufferListener {
        void onBuffer(MediaPlayer mp, float buffering);
    }

    public interface OnPlayingListener {
        void onPlaying(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }
}
