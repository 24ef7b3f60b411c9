// Stand-in for libvlc's MediaPlayer (its native player cannot load on the JVM): a small working replacement
// written from this app's callers. It keeps the play state and clock of its media and reports the events a
// stream that opens at once would: play() gives Buffering 100 then Playing, pause() Paused, stop() Stopped,
// each delivered to the listener on the main looper. No frames are decoded.
package org.videolan.libvlc;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;

        public final int type;
        private final float buffering;

        protected Event(int type) {
            this(type, 0f);
        }

        protected Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Vout mVout = new Vout();
    private Media mMedia;
    private EventListener mListener;
    private boolean mPlaying;
    private long mStartedAt;
    private long mTime;
    private float mRate = 1f;
    private int mVolume = 100;
    private String mAspectRatio;
    private float mScale;

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setMedia(Media media) {
        mMedia = media;
        mPlaying = false;
        mTime = 0;
    }

    public Media getMedia() {
        return mMedia;
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void play() {
        if (mMedia == null || mPlaying) {
            return;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        post(new Event(Event.Buffering, 100f));
        post(new Event(Event.Playing));
    }

    public void pause() {
        if (!mPlaying) {
            return;
        }
        mTime = getTime();
        mPlaying = false;
        post(new Event(Event.Paused));
    }

    public void stop() {
        if (mMedia == null) {
            return;
        }
        mPlaying = false;
        mTime = 0;
        post(new Event(Event.Stopped));
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void release() {
        mPlaying = false;
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
        mVout.detachViews();
        mMedia = null;
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    /**
     * The clock runs from play() scaled by the rate and has no end, so EndReached and
     * EncounteredError are never posted here, unlike libVLC, which reports the end of the media.
     */
    public long getTime() {
        if (!mPlaying) {
            return mTime;
        }
        return mTime + (long) ((SystemClock.uptimeMillis() - mStartedAt) * mRate);
    }

    public void setTime(long time) {
        mTime = time;
        mStartedAt = SystemClock.uptimeMillis();
    }

    /**
     * The length is known only after decoding, so here it is 0, as for a live stream.
     */
    public long getLength() {
        return 0;
    }

    public void setRate(float rate) {
        mTime = getTime();
        mStartedAt = SystemClock.uptimeMillis();
        mRate = rate;
    }

    public float getRate() {
        return mRate;
    }

    public int setVolume(int volume) {
        mVolume = volume;
        return 0;
    }

    public int getVolume() {
        return mVolume;
    }

    /**
     * Always 0 in this stub, whereas libVLC returns the player's current audio delay in
     * microseconds.
     */
    public long getAudioDelay() {
        return 0;
    }

    /**
     * Aspect ratio and scale are only stored and read back here and change no picture, whereas
     * libVLC applies them to the video output.
     */
    public void setAspectRatio(String aspect) {
        mAspectRatio = aspect;
    }

    public String getAspectRatio() {
        return mAspectRatio;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public float getScale() {
        return mScale;
    }

    private void post(final Event event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEvent(event);
                }
            }
        });
    }

    private static class Vout implements IVLCVout {
        private final List<Callback> mCallbacks = new ArrayList<>();
        private Object mView;
        private boolean mAttached;

        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
            mView = videoSurfaceView;
        }

        @Override
        public void setVideoView(TextureView videoTextureView) {
            mView = videoTextureView;
        }

        @Override
        public void setVideoSurface(SurfaceTexture videoSurfaceTexture) {
            mView = videoSurfaceTexture;
        }

        /**
         * Width and height are dropped in this stub, whereas libVLC's video output uses the window
         * size to fit the picture.
         */
        @Override
        public void setWindowSize(int width, int height) {
        }

        @Override
        public void attachViews() {
            if (mView == null) {
                throw new IllegalStateException("no video view or surface set");
            }
            if (mAttached) {
                return;
            }
            mAttached = true;
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onSurfacesCreated(this);
            }
        }

        @Override
        public void detachViews() {
            if (!mAttached) {
                return;
            }
            mAttached = false;
            mView = null;
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onSurfacesDestroyed(this);
            }
        }

        @Override
        public boolean areViewsAttached() {
            return mAttached;
        }

        @Override
        public void addCallback(Callback callback) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }

        @Override
        public void removeCallback(Callback callback) {
            mCallbacks.remove(callback);
        }
    }
}
