package com.welravia.z.sunshinemanage.listener;

/**
 * Progress of an apk download, told on the main thread.
 */
public interface DownloadApkListener {

    void onStart();

    void onProgress(int downProgress);

    void onFinish(String apkPath);

    void onError(String message);

    void setMax(int length);
}
