/*
 * TextureView that renders video through a VlcPlayer created in its constructor and forwards most
 * playback calls to that player. It registers itself as its own surface-texture listener: it hands
 * the SurfaceTexture to the player when one becomes available and tells the player when it is
 * destroyed. Mirroring is handled in the view itself by flipping it horizontally. The screen is
 * kept on while the view is attached. In the layout editor no player is created, so playback
 * methods must not be called there.
 */
package com.welravia.z.sunshinemanage.widget.videoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * VideoView
 */

public class VLCVideoView extends TextureView implements MediaPlayerControl, TextureView.SurfaceTextureListener {
    private final String tag="VideoView";

    public void setMediaListenerEvent( MediaListenerEvent stateListenerEvent){
        videoMediaLogic.setMediaListenerEvent(stateListenerEvent);
    }
    @Override
    public boolean canControl() {
        return videoMediaLogic.canControl();
    }

    public void onStop(){
        videoMediaLogic.onStop();
    }


    public void onDestory(){
        // In edit mode init was skipped and videoMediaLogic is still null; this check lets
        // teardown run there anyway.
        if(videoMediaLogic!=null){
            videoMediaLogic.onDestory();
        }
    }

    private int mVideoWidth;
    private int mVideoHeight;
    protected VlcPlayer videoMediaLogic;
    private boolean mirror = false;
    private int rotation = 0;

    public VLCVideoView(Context context) {
        this(context, null);

    }

    public VLCVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VLCVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    private void init(Context context) {
        // The view has not been laid out during construction, so getWidth and getHeight are 0 at
        // this point; setSize can pass other sizes later.
        videoMediaLogic = new VlcPlayer(context, getWidth(), getHeight());
        setSurfaceTextureListener(this);

    }

    public void setMediaPlayer(LibVLC vlc) {
        videoMediaLogic.setMediaPlayer(vlc);
    }

    public void setMedia(Media media) {
        videoMediaLogic.setMedia(media);
    }


    @Override
    public boolean isPrepare() {
        return videoMediaLogic.isPrepare();
    }

    @Override
    public void startPlay(String url) {
        videoMediaLogic.startPlay(url);
    }

    public void saveState() {
        videoMediaLogic.saveState();
    }


    @Override
    public void start() {
        videoMediaLogic.start();
    }

    @Override
    public void pause() {

        videoMediaLogic.pause();
    }


    @Override
    public int getDuration() {
        return videoMediaLogic.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return videoMediaLogic.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        videoMediaLogic.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return videoMediaLogic.isPlaying();
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        if (mirror) {
            // A scale of -1 flips the view around its pivot, which is the center by default, so
            // the picture mirrors in place without moving.
            setScaleX(-1);
        } else {
            setScaleX(1);
        }
    }

    @Override
    public boolean getMirror() {
        return mirror;
    }


    @Override
    public int getBufferPercentage() {
        return videoMediaLogic.getBufferPercentage();
    }

    @Override
    public boolean setPlaybackSpeedMedia(float speed) {
        return videoMediaLogic.setPlaybackSpeedMedia(speed);
    }

    @Override
    public float getPlaybackSpeed() {
        return videoMediaLogic.getPlaybackSpeed();
    }

    @Override
    public void setLoop(boolean loop) {
        videoMediaLogic.setLoop(loop);
    }

    @Override
    public boolean isLoop() {
        return videoMediaLogic.isLoop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        videoMediaLogic.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        videoMediaLogic.onSurfaceTextureDestroyed();
        // Returning false means the framework does not release the SurfaceTexture itself;
        // releasing it is left to whoever holds it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout editor has no window or player to manage, so it skips the keep-screen-on
        // toggle.
        if (isInEditMode()) {
            return;
        }
        // Handle view attached to window
        setKeepScreenOn(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        // Handle view detached from window
        setKeepScreenOn(false);
    }

    /**
     * 调整大小
     */
    private void adjustAspectRatio(int videoWidth, int videoHeight, int videoRotation) {
        // A zero width or height would make the ratio undefined, so the transform is left
        // unchanged.
        if (videoWidth * videoHeight == 0) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int newW;
        int newH;
        double aspectRatio = (double) videoWidth / videoHeight;
        double viewRatio = (double) viewWidth / viewHeight;

        // Landscape video is fitted to the tighter side. For example, 1920x1080 (ratio 1.778) in a
        // 1000x1000 view has viewRatio 1, which is smaller, so newW is 1000, newH is 562 and
        // yOffset is 219.
        if (videoWidth > videoHeight) {
            if (viewRatio > aspectRatio) {
                newW = (int) (viewHeight * aspectRatio);
                newH = viewHeight;
            } else {
                newW = viewWidth;
                newH = (int) (viewWidth / aspectRatio);
            }
        } else {
            // Portrait or square video always takes the full view height. For example, 720x1280
            // (ratio 0.5625) in a 1000x500 view gives newH 500, newW 281 and xOffset 359.5.
            newH = viewHeight;
            newW = (int) (viewHeight * aspectRatio);
        }

        float xOffset = (viewWidth - newW) / 2.0f;
        float yOffset = (viewHeight - newH) / 2.0f;

        // TextureView stretches its content to fill the view by default, so the scale is taken
        // relative to the view size rather than the video size.
        float scaleX = (float) newW / viewWidth;
        float scaleY = (float) newH / viewHeight;

        Matrix transformMatrix = new Matrix();
        getTransform(transformMatrix);
        // setScale replaces whatever getTransform loaded, so any earlier transform is discarded
        // and only this scale plus the centering translation remain.
        transformMatrix.setScale(scaleX, scaleY);
        transformMatrix.postTranslate(xOffset, yOffset);
        setTransform(transformMatrix);

        // Only a rotation of 180 is applied; 90, 270 or any other value resets the view rotation
        // to 0.
        if (180 == videoRotation) {
            setRotation(180);
        } else {
            setRotation(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    public int getVideoRotation() {
        return rotation;
    }

    private class VLCPlayerListener implements MediaPlayer.EventListener {

        @Override
        public void onEvent(MediaPlayer.Event event) {
        }
    }

    /**
     * 调整视频的大小
     */
    public void setSize(int width, int height) {
        // The size goes to the player only; the view's own layout is not changed here.
        videoMediaLogic.setSize(width, height);
    }
}
