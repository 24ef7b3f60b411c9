/*
 * Holds one login's account and addresses. The server IP and port give the server host and remote
 * port, and the server id is also the target id. The local port is picked when the profile is
 * built, and the local host is set later through setLocalHost.
 */
package com.welravia.z.talklibrary.sip.imp;

import java.io.IOException;
import java.net.DatagramSocket;

/**
 * The talk account and the addresses of one login. The device listens on a free local UDP port.
 */
public class SipProfile {
    private String deviceId;
    private String password;
    private String serverIp;
    private int serverPort;
    private String serverDomain;
    private String serverId;
    private String remoteHost;
    private String localHost;
    private int localPort;

    public SipProfile(String deviceId, String password, String serverIp, int serverPort, String serverDomain, String serverId) {
        this.deviceId = deviceId;
        this.password = password;
        this.serverIp = serverIp;
        this.serverPort = serverPort;
        this.serverDomain = serverDomain;
        this.serverId = serverId;
        // The remote host starts as the server IP and can be replaced later through setRemoteHost.
        this.remoteHost = serverIp;
        try {
            // Binding port 0 lets the system choose a free UDP port; the socket is closed at once,
            // so only the number is kept.
            DatagramSocket socket = new DatagramSocket(0);
            localPort = socket.getLocalPort();
            socket.close();
        } catch (IOException e) {
            // If no socket can be opened, the standard SIP port 5060 is used.
            localPort = 5060;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPassword() {
        return password;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerDomain() {
        return serverDomain;
    }

    public String getServerHost() {
        // For example port 5060 gives the server IP followed by ":5060".
        return serverIp + ":" + serverPort;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public int getRemotePort() {
        return serverPort;
    }

    public String getTargetId() {
        return serverId;
    }

    /**
     * Always 0 whatever the login.
     */
    public int getCallType() {
        return 0;
    }

    public String getLocalHost() {
        return localHost;
    }

    public void setLocalHost(String localHost) {
        this.localHost = localHost;
    }

    public int getLocalPort() {
        return localPort;
    }

    public String getTransport() {
        return "udp";
    }

    public String getContactHost() {
        // Until setLocalHost is called, the host part is the text null, giving for example
        // "null:5060".
        return localHost + ":" + localPort;
    }
}
