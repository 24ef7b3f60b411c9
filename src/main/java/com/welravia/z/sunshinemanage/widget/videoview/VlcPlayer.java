/*
 * Drives one libvlc MediaPlayer onto a SurfaceTexture and translates its events into
 * MediaListenerEvent calls. setMediaPlayer must come first, because it creates the player that
 * every other call uses and registers this object for its events. setMedia or startPlay then loads
 * the media, start plays it, and setSurface or setSize attach and resize the output in any order.
 * The prepared flag, the buffering level and a saved position are kept between events and calls.
 * onDestory releases the player and then LibVLC.
 */
package com.welravia.z.sunshinemanage.widget.videoview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.text.TextUtils;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Plays one media through a libvlc MediaPlayer onto a SurfaceTexture and reports its events to a
 * MediaListenerEvent, on the main thread as the MediaPlayer delivers them.
 */
public class VlcPlayer implements MediaPlayer.EventListener {

    /**
     * Output size applied to the video window, but only when both values are positive.
     */
    private int width, height;
    private LibVLC libVLC;
    private MediaPlayer mediaPlayer;
    /**
     * Kept so that a player created later by setMediaPlayer attaches to a surface that was set
     * before it.
     */
    private SurfaceTexture surface;
    private MediaListenerEvent mediaListenerEvent;
    /**
     * True from the first Playing event until the next setMedia.
     */
    private boolean prepared;
    private boolean loop;
    private float buffering;
    /**
     * Position in milliseconds restored by the next start; 0 means nothing is saved.
     */
    private long savedTime;

    public VlcPlayer(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMediaListenerEvent(MediaListenerEvent mediaListenerEvent) {
        this.mediaListenerEvent = mediaListenerEvent;
    }

    /**
     * Only a media with a length can be sought; a live stream has none.
     */
    public boolean canControl() {
        // A media whose reported length is 0 or less, such as a live stream, cannot be sought even
        // while it plays.
        return isPrepare() && getDuration() > 0;
    }

    public void onStop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    /**
     * The player is released before the LibVLC it was created from, and both fields are nulled so
     * a repeated call does nothing.
     */
    public void onDestory() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (libVLC != null) {
            libVLC.release();
            libVLC = null;
        }
    }

    /**
     * Makes the MediaPlayer of this LibVLC, attached to the surface if there is one already.
     */
    public void setMediaPlayer(LibVLC vlc) {
        libVLC = vlc;
        mediaPlayer = new MediaPlayer(vlc);
        mediaPlayer.setEventListener(this);
        if (surface != null) {
            setSurface(surface);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMedia(Media media) {
        // Resets state left over from the previous media before the new one is loaded.
        prepared = false;
        buffering = 0;
        mediaPlayer.setMedia(media);
        if (mediaListenerEvent != null) {
            mediaListenerEvent.eventPlayInit(false);
        }
    }

    public boolean isPrepare() {
        return prepared;
    }

    public void startPlay(String url) {
        // A null or empty URL only reports a path error; the current media stays loaded.
        if (TextUtils.isEmpty(url)) {
            if (mediaListenerEvent != null) {
                mediaListenerEvent.eventError(MediaListenerEvent.EVENT_ERROR_PATH, false);
            }
            return;
        }
        setMedia(new Media(libVLC, Uri.parse(url)));
        start();
    }

    /**
     * Keeps the position, to go on from it at the next start.
     */
    public void saveState() {
        if (mediaPlayer != null) {
            savedTime = mediaPlayer.getTime();
        }
    }

    public void start() {
        // Does nothing until a player exists and has a media.
        if (mediaPlayer == null || mediaPlayer.getMedia() == null) {
            return;
        }
        mediaPlayer.play();
        // The saved position is applied after play, for example saveState at 42000 ms makes the
        // next start resume at 42000 ms and then clears it.
        if (savedTime > 0) {
            mediaPlayer.setTime(savedTime);
            savedTime = 0;
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public int getDuration() {
        // libvlc gives the length in milliseconds as a long; it is narrowed to int here.
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getLength();
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getTime();
    }

    public void seekTo(long pos) {
        if (mediaPlayer != null) {
            mediaPlayer.setTime(pos);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        // Truncated toward zero, for example 57.8 becomes 57.
        return (int) buffering;
    }

    public boolean setPlaybackSpeedMedia(float speed) {
        if (mediaPlayer == null) {
            return false;
        }
        mediaPlayer.setRate(speed);
        return true;
    }

    public float getPlaybackSpeed() {
        // Reports normal speed 1 when there is no player.
        return mediaPlayer == null ? 1f : mediaPlayer.getRate();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setSurface(SurfaceTexture surface) {
        this.surface = surface;
        if (mediaPlayer == null) {
            return;
        }
        // The surface is set and the window size applied before attachViews, so the output
        // attaches at the right size.
        mediaPlayer.getVLCVout().setVideoSurface(surface);
        if (width > 0 && height > 0) {
            mediaPlayer.getVLCVout().setWindowSize(width, height);
        }
        mediaPlayer.getVLCVout().attachViews();
    }

    public void onSurfaceTextureDestroyed() {
        surface = null;
        if (mediaPlayer != null) {
            // Detaches the output so the player no longer draws into the surface that was
            // released.
            mediaPlayer.getVLCVout().detachViews();
        }
    }

    /**
     * The size is stored even without a player, so a later setSurface still applies it.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (mediaPlayer != null) {
            mediaPlayer.getVLCVout().setWindowSize(width, height);
        }
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {
        // With no listener set, every event is dropped, including the loop restart and the
        // prepared flag.
        if (mediaListenerEvent == null) {
            return;
        }
        switch (event.type) {
            case MediaPlayer.Event.Buffering:
                buffering = event.getBuffering();
                mediaListenerEvent.eventBuffing(MediaListenerEvent.EVENT_BUFFING, buffering);
                break;
            case MediaPlayer.Event.Playing:
                prepared = true;
                mediaListenerEvent.eventPlaying(mediaPlayer);
                mediaListenerEvent.eventPlay(true);
                break;
            case MediaPlayer.Event.Paused:
                mediaListenerEvent.eventPlay(false);
                break;
            case MediaPlayer.Event.Stopped:
                mediaListenerEvent.eventStop(true);
                break;
            case MediaPlayer.Event.EndReached:
                // Looping stops the player and plays it again, so the media restarts from its
                // beginning.
                if (loop) {
                    mediaPlayer.stop();
                    mediaPlayer.play();
                } else {
                    mediaListenerEvent.eventStop(true);
                }
                break;
            case MediaPlayer.Event.EncounteredError:
                // Every player error is reported with the network flag set.
                mediaListenerEvent.eventError(MediaListenerEvent.EVENT_ERROR, true);
                break;
        }
    }
}
