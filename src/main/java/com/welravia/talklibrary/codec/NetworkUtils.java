/*
 * Finds a dotted IPv4 address string for this device. It looks first at the Wi-Fi connection, then
 * scans the network interfaces, and falls back to loopback when neither yields one.
 */
package com.welravia.talklibrary.codec;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {

    /**
     * The WLAN address if there is one, else the first IPv4 address of an interface that is up,
     * else the loopback address.
     */
    public static String getIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A null manager or null connection info counts as no Wi-Fi, and the Wi-Fi address itself
        // reads 0 when none is assigned.
        int ip = wifiManager == null || wifiManager.getConnectionInfo() == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        if (ip != 0) {
            // The int holds the address low byte first, so the bytes are read from the bottom:
            // 0x0100A8C0 gives 192.168.0.1.
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Down and loopback interfaces are skipped, so loopback is reached only through
                // the final fallback, and the first IPv4 address on a remaining interface wins.
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.error("getIpAddress:" + e.getMessage());
        }
        return "127.0.0.1";
    }
}
