/*
 * Stand-in for the platform's alarm WebSocket (…/bright-kitchen-service/websocket/…): Java-WebSocket's
 * server on the port after the platform's HTTP port, where the app looks for it (App.getWebSocketURL).
 * The app's path names no device, so each alarm is pushed to every connected client, as
 * {"body":{"datasBean":{...}}}; part of Platform.
 */
package com.welravia.z.host;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AlarmSocket extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    private AlarmSocket(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /** Starts serving at the port and returns once it listens. */
    static AlarmSocket open(int port) throws IOException {
        AlarmSocket s = new AlarmSocket(port);
        s.start();
        try {
            s.started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (s.failure != null || s.started.getCount() > 0) {
            throw new IOException("alarm WebSocket cannot listen at " + port, s.failure);
        }
        return s;
    }

    /** Pushes one alarm to the connected clients. */
    void push(JsonObject alarm) {
        JsonObject body = new JsonObject();
        body.add("datasBean", alarm);
        JsonObject message = new JsonObject();
        message.add("body", body);
        broadcast(message.toString());
    }

    void close() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
    }
}
