package com.welravia.z.sunshinemanage;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

/**
 * Holds the application context and the platform's address, from which every address the app
 * uses is derived.
 */
public class App extends Application {

    private static Context mContext;
    private static String serverAddress;
    private static String memberkey;
    private static int merchantId;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        SDKInitializer.initialize(this);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * host:port of the platform; the string resource server_address unless a run sets another.
     */
    public static String getServerAddress() {
        if (serverAddress == null) {
            serverAddress = mContext.getString(R.string.server_address);
        }
        return serverAddress;
    }

    public static void setServerAddress(String address) {
        serverAddress = address;
    }

    public static String getBaseURL() {
        return "http://" + getServerAddress() + "/";
    }

    /**
     * The platform's alarm WebSocket: on its host, at the port after its HTTP port.
     */
    public static String getWebSocketURL() {
        String address = getServerAddress();
        int colon = address.lastIndexOf(':');
        int port = Integer.parseInt(address.substring(colon + 1)) + 1;
        return "ws://" + address.substring(0, colon) + ":" + port + "/bright-kitchen-service/websocket/2";
    }

    public static String getMemberkey() {
        return memberkey;
    }

    public static void setMemberkey(String key) {
        memberkey = key;
    }

    public static void setMerchantId(int id) {
        merchantId = id;
    }
}
