// Stand-in for the Baidu navigation SDK's BaiduNaviManagerFactory: a small working replacement written from this app's callers.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * The process-wide navigation managers. Init reports start, a passed key check and success on
 * the main thread. A route plan posts start, then success and "ready to navigate" when the
 * engine is initialised and there are at least two nodes with valid coordinates, else failure.
 * The stand-in has no voice, so TTS init has nothing to set up. The guidance view shows the
 * last planned route: its start, its end and the straight-line distance between them.
 */
public class BaiduNaviManagerFactory {
    private static final NaviManager naviManager = new NaviManager();
    private static List<BNRoutePlanNode> plannedRoute;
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
                plannedRoute = nodes;
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_SUCCESS);
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_TO_NAVI);
            } else {
                handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_FAILED);
            }
        }
    };

    private static final IBNRouteGuideManager routeGuideManager = new IBNRouteGuideManager() {
        @Override
        public View onCreate(Activity activity, final OnNavigationListener listener) {
            if (plannedRoute == null) {
                return null;
            }
            BNRoutePlanNode start = plannedRoute.get(0);
            BNRoutePlanNode end = plannedRoute.get(plannedRoute.size() - 1);
            LinearLayout view = new LinearLayout(activity);
            view.setOrientation(LinearLayout.VERTICAL);
            view.setPadding(32, 32, 32, 32);
            addText(view, "起点：" + start.getName());
            addText(view, "终点：" + end.getName());
            addText(view, String.format(Locale.CHINA, "全程约%.1f公里", distanceKm(start, end)));
            Button stop = new Button(activity);
            stop.setText("结束导航");
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNaviGuideEnd();
                }
            });
            view.addView(stop);
            return view;
        }
    };

    private static void addText(LinearLayout view, String text) {
        TextView line = new TextView(view.getContext());
        line.setText(text);
        line.setTextSize(16);
        view.addView(line);
    }

    /** Great-circle distance on a 6371 km sphere. */
    private static double distanceKm(BNRoutePlanNode a, BNRoutePlanNode b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    public static IBaiduNaviManager getBaiduNaviManager() {
        return naviManager;
    }

    public static IBNTTSManager getTTSManager() {
        return ttsManager;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return routePlanManager;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return routeGuideManager;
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
