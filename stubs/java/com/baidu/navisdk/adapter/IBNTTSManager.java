// Stand-in for the Baidu navigation SDK's IBNTTSManager: a small working replacement written from this app's callers.
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBNTTSManager {

    void initTTS(Context context, String sdcardRootPath, String appFolderName, String appId);
}
