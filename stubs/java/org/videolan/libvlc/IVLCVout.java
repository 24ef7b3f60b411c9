// Stand-in for libvlc's IVLCVout (the video output of a MediaPlayer): a small working replacement written
// from this app's callers. It keeps the views and window size it is given and tells its callbacks when
// the views are attached or detached; no frames are drawn.
package org.videolan.libvlc;

import android.graphics.SurfaceTexture;
import android.view.SurfaceView;
import android.view.TextureView;

public interface IVLCVout {

    interface Callback {
        void onSurfacesCreated(IVLCVout vlcVout);

        void onSurfacesDestroyed(IVLCVout vlcVout);
    }

    void setVideoView(SurfaceView videoSurfaceView);

    void setVideoView(TextureView videoTextureView);

    void setVideoSurface(SurfaceTexture videoSurfaceTexture);

    void setWindowSize(int width, int height);

    void attachViews();

    void detachViews();

    boolean areViewsAttached();

    void addCallback(Callback callback);

    void removeCallback(Callback callback);
}
