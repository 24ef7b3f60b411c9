/*
 * Reads the installed version name and downloads an apk with OkHttp on a background thread,
 * streaming it into the app's external files folder. Listener calls after onStart are posted
 * through a Handler on the main looper, so listener code may touch views. On success the listener
 * hears onStart, then setMax, then onProgress once per chunk, then onFinish with the file path. A
 * failed request or write ends in onError instead, which can follow setMax and some onProgress
 * calls.
 */
package com.welravia.z.sunshinemanage.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.welravia.z.sunshinemanage.listener.DownloadApkListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The installed version, and the download of a new apk into the app's external files folder.
 */
public class AppInnerDownLoder {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the package lookup fails.
            return "";
        }
    }

    /**
     * Downloads url to <external files>/apkName.apk; the listener hears of it on the main thread.
     */
    public static void downLoadApk(Context context, String url, String apkName, final DownloadApkListener listener) {
        // Carries every callback from OkHttp's worker thread back to the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final File file = new File(context.getExternalFilesDir(null), apkName + ".apk");
        // Runs directly on the caller's thread, before the request is queued.
        listener.onStart();
        // A new OkHttpClient is built for each download; enqueue returns at once, and the
        // callbacks below run on OkHttp's threads.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException so that it reaches onError
                        // through the same catch as read and write failures; a 404 gives the
                        // message "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    // OkHttp gives -1 here when the server sends no length, and setMax then
                    // receives -1.
                    final int length = (int) response.body().contentLength();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.setMax(length);
                        }
                    });
                    // Creates the external files folder if it is missing, since FileOutputStream
                    // cannot open a file in a folder that does not exist.
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int total = 0;
                        // The loop ends when read returns -1 at the end of the stream.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            total += n;
                            // Copied into a final local because the posted Runnable runs later
                            // while total keeps growing; each chunk posts the running byte count,
                            // such as 8192, then 16384.
                            final int progress = total;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    // Posted only after try-with-resources has closed both streams, so the file is
                    // complete when onFinish receives the path.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(file.getAbsolutePath());
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e.getMessage());
                        }
                    });
                } finally {
                    // Runs on every path, success or failure, and releases the connection.
                    response.close();
                }
            }
        });
    }
}
