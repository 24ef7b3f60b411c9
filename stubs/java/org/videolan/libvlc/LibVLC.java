// Stand-in for libvlc's LibVLC (its native player cannot load on the JVM): a small working replacement
// written from this app's callers. Nothing decodes here, so it only stands for the instance players are
// made with.
package org.videolan.libvlc;

import android.content.Context;

import java.util.List;

public class LibVLC {

    public LibVLC(Context context) {
    }

    public LibVLC(Context context, List<String> options) {
    }

    public void release() {
    }
}
