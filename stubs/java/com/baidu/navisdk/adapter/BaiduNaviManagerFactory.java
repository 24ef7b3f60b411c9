// Stand-in for the Baidu navigation SDK's BaiduNaviManagerFactory: a small working replacement written from this app's callers.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * The process-wide navigation managers. Init reports start, a passed key check and success on
 * the main thread. A route plan posts start, then success and "ready to navigate" when the
 * engine is initialised and there are at least two nodes with valid coordinates, else failure.
 * The stand-in has no voice, so TTS init has nothing to set up.
 */
public class BaiduNaviManagerFactory {
    private static final NaviManager naviManager = new NaviManager();
    private static final IBNTTSManager ttsManager = new IBNTTSManager() {
        @Override
        public void initTTS(Context context, String sdcardRootPath, String appFolderName, String appId) {
        }
    };
    private static final IBNRoutePlanManager routePlanManager = new IBNRoutePlanManager() {
        @Override
        public void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler) {
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
            boolean valid = naviManager.inited && nodes != null && nodes.size() >= 2;
            if (valid) {
                for (BNRoutePlanNode node : nodes) {
                    if (node == null || Math.abs(node.getLatitude()) > 90 || Math.abs(node.getLongitude()) > 180) {
                        valid = false;
                    }
                }
            }
            if (valid) {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_SUCCESS);
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_TO_NAVI);
            } else {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
            }
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return naviManager;
    }

    public static IBNTTSManager getTTSManager() {
        return ttsManager;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return routePlanManager;
    }

    private static class NaviManager implements IBaiduNaviManager {
        private boolean inited;

        @Override
        public boolean isInited() {
            return inited;
        }

        @Override
        public void init(Activity activity, String sdcardRootPath, String appFolderName, final INaviInitListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.initStart();
                    listener.onAuthResult(0, "");
                    inited = true;
                    listener.initSuccess();
                }
            });
        }
    }
}
