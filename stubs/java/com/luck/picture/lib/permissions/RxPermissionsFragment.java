// Stand-in for the RxPermissions bundled with PictureSelector 2.x: the headless fragment that receives the
// platform's answer to a permission request.
package com.luck.picture.lib.permissions;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;
    private ObservableEmitter<Boolean> mEmitter;

    @TargetApi(Build.VERSION_CODES.M)
    void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
        // Keeps one pending emitter, so a new call replaces a waiting one; RxPermissions keeps a
        // subject per permission.
        mEmitter = emitter;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mEmitter == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        mEmitter.onNext(granted);
        mEmitter.onComplete();
        mEmitter = null;
    }
}
