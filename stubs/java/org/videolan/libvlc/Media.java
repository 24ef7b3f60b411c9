// Stand-in for libvlc's Media: a small working replacement written from this app's callers. It holds the
// address; decoder options have nothing to act on here.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.File;

public class Media {
    private final Uri mUri;

    public Media(LibVLC libVLC, Uri uri) {
        mUri = uri;
    }

    public Media(LibVLC libVLC, String path) {
        this(libVLC, Uri.fromFile(new File(path)));
    }

    public Uri getUri() {
        return mUri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    public void addOption(String option) {
    }

    public void release() {
    }
}
