/*
 * Stand-in for the supervision platform's SIP side (a GB28181-style SIP server), written from this
 * app's talk library: a registrar with digest passwords, MESSAGE (keep-alives), the platform's
 * own INVITE / BYE / Broadcast towards a registered device, and an RTP receiver that counts
 * PCMA packets per SSRC.
 */
package com.welravia.z.host.sip;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

/**
 * SipPlatform.start(0) listens on 127.0.0.1 (SIP on getPort(), RTP on getRtpPort(), UDP and TCP).
 * A talk account (addAccount) registers with getDomain() as realm; invite(deviceId, tcp) calls a
 * registered device and returns the SSRC to look up with packetsFor.
 */
public class SipPlatform implements SipListener {
    public static final String SERVER_ID = "34020000002000000001";
    public static final String DOMAIN = "3402000000";
    private static final String HOST = "127.0.0.1";

    private final int port;
    private final SipStack stack;
    private final SipProvider provider;
    private final HeaderFactory headerFactory;
    private final AddressFactory addressFactory;
    private final MessageFactory messageFactory;
    private final DatagramSocket rtpUdp;
    private final ServerSocket rtpTcp;
    private final String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, SipURI> contacts = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> keepalives = new ConcurrentHashMap<>();
    private final Map<String, Dialog> calls = new ConcurrentHashMap<>();
    private final Map<Long, AtomicInteger> packets = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    private SipPlatform(int port) throws Exception {
        if (port == 0) {
            DatagramSocket free = new DatagramSocket(0, InetAddress.getByName(HOST));
            port = free.getLocalPort();
            free.close();
        }
        this.port = port;
        SipFactory factory = SipFactory.getInstance();
        factory.setPathName("gov.nist");
        Properties properties = new Properties();
        properties.setProperty("javax.sip.STACK_NAME", "platform" + port);
        stack = factory.createSipStack(properties);
        headerFactory = factory.createHeaderFactory();
        addressFactory = factory.createAddressFactory();
        messageFactory = factory.createMessageFactory();
        ListeningPoint listeningPoint = stack.createListeningPoint(HOST, port, ListeningPoint.UDP);
        provider = stack.createSipProvider(listeningPoint);
        provider.addSipListener(this);
        rtpUdp = new DatagramSocket(0, InetAddress.getByName(HOST));
        rtpTcp = new ServerSocket(rtpUdp.getLocalPort(), 5, InetAddress.getByName(HOST));
        daemon(new Runnable() {
            public void run() {
                receiveUdp();
            }
        });
        daemon(new Runnable() {
            public void run() {
                acceptTcp();
            }
        });
    }

    public static SipPlatform start(int port) throws Exception {
        return new SipPlatform(port);
    }

    public void stop() {
        stack.stop();
        rtpUdp.close();
        try {
            rtpTcp.close();
        } catch (IOException ignored) {
        }
    }

    public int getPort() {
        return port;
    }

    public int getRtpPort() {
        return rtpUdp.getLocalPort();
    }

    public String getHost() {
        return HOST;
    }

    public String getServerId() {
        return SERVER_ID;
    }

    public String getDomain() {
        return DOMAIN;
    }

    public void addAccount(String deviceId, String password) {
        passwords.put(deviceId, password);
    }

    public boolean isRegistered(String deviceId) {
        return contacts.containsKey(deviceId);
    }

    public int keepalives(String deviceId) {
        AtomicInteger count = keepalives.get(deviceId);
        return count == null ? 0 : count.get();
    }

    public boolean inCall(String deviceId) {
        return calls.containsKey(deviceId);
    }

    /** PCMA (payload type 8) RTP packets received with this SSRC (decimal, as in the y= line). */
    public int packetsFor(String ssrc) {
        AtomicInteger count = packets.get(Long.parseLong(ssrc));
        return count == null ? 0 : count.get();
    }

    /** INVITEs a registered device to send its audio here; returns the SSRC of the y= line. */
    public String invite(String deviceId, boolean tcp) throws Exception {
        String ssrc = String.format("01%08d", sequence.incrementAndGet());
        String sdp = "v=0\r\n"
                + "o=" + SERVER_ID + " 0 0 IN IP4 " + HOST + "\r\n"
                + "s=Talk\r\n"
                + "c=IN IP4 " + HOST + "\r\n"
                + "t=0 0\r\n"
                + "m=audio " + getRtpPort() + (tcp ? " TCP/RTP/AVP 8\r\n" : " RTP/AVP 8\r\n")
                + "a=recvonly\r\n"
                + "a=rtpmap:8 PCMA/8000\r\n"
                + (tcp ? "a=setup:passive\r\na=connection:new\r\n" : "")
                + "y=" + ssrc + "\r\n"
                + "f=v/////a/1/8/1\r\n";
        Request invite = request(deviceId, Request.INVITE);
        invite.setContent(sdp, headerFactory.createContentTypeHeader("APPLICATION", "SDP"));
        provider.getNewClientTransaction(invite).sendRequest();
        return ssrc;
    }

    /** Ends the platform's call with the device. */
    public void bye(String deviceId) throws Exception {
        Dialog dialog = calls.remove(deviceId);
        if (dialog == null) {
            throw new IllegalStateException(deviceId + " is not in a call");
        }
        Request bye = dialog.createRequest(Request.BYE);
        bye.setRequestURI(contact(deviceId));
        dialog.sendRequest(provider.getNewClientTransaction(bye));
    }

    /** Asks the device to start a voice broadcast (it answers, then INVITEs the platform). */
    public void broadcast(String deviceId) throws Exception {
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<Notify>\n"
                + "<CmdType>Broadcast</CmdType>\n"
                + "<SN>" + sequence.incrementAndGet() + "</SN>\n"
                + "<SourceID>" + SERVER_ID + "</SourceID>\n"
                + "<TargetID>" + deviceId + "</TargetID>\n"
                + "</Notify>\n";
        Request message = request(deviceId, Request.MESSAGE);
        message.setContent(body, headerFactory.createContentTypeHeader("Application", "MANSCDP+xml"));
        provider.getNewClientTransaction(message).sendRequest();
    }

    private SipURI contact(String deviceId) {
        SipURI contact = contacts.get(deviceId);
        if (contact == null) {
            throw new IllegalStateException(deviceId + " is not registered");
        }
        return contact;
    }

    private Request request(String deviceId, String method) throws Exception {
        Address from = addressFactory.createAddress("sip:" + SERVER_ID + "@" + DOMAIN);
        Address to = addressFactory.createAddress("sip:" + deviceId + "@" + DOMAIN);
        Request request = messageFactory.createRequest(contact(deviceId), method, provider.getNewCallId(),
                headerFactory.createCSeqHeader(1L, method),
                headerFactory.createFromHeader(from, Long.toHexString(System.nanoTime())),
                headerFactory.createToHeader(to, null),
                Collections.singletonList(headerFactory.createViaHeader(HOST, port, ListeningPoint.UDP, null)),
                headerFactory.createMaxForwardsHeader(70));
        request.addHeader(headerFactory.createContactHeader(addressFactory.createAddress("sip:" + SERVER_ID + "@" + HOST + ":" + port)));
        return request;
    }

    @Override
    public void processRequest(RequestEvent event) {
        Request request = event.getRequest();
        String user = ((SipURI) ((FromHeader) request.getHeader(FromHeader.NAME)).getAddress().getURI()).getUser();
        try {
            ServerTransaction transaction = event.getServerTransaction();
            if (transaction == null && !request.getMethod().equals(Request.ACK)) {
                transaction = provider.getNewServerTransaction(request);
            }
            // Requests other than REGISTER, MESSAGE, INVITE and BYE get a server transaction here
            // but no response, so the sender's transaction times out. Under RFC 3261 a server
            // answers every request other than ACK, with 405 for a method it does not allow.
            if (request.getMethod().equals(Request.REGISTER)) {
                transaction.sendResponse(register(request, user));
            } else if (request.getMethod().equals(Request.MESSAGE)) {
                if (!isRegistered(user)) {
                    transaction.sendResponse(messageFactory.createResponse(Response.FORBIDDEN, request));
                    return;
                }
                if (new String(request.getRawContent(), StandardCharsets.UTF_8).contains("<CmdType>Keepalive</CmdType>")) {
                    keepalives.computeIfAbsent(user, k -> new AtomicInteger()).incrementAndGet();
                }
                transaction.sendResponse(messageFactory.createResponse(Response.OK, request));
            } else if (request.getMethod().equals(Request.INVITE)) {
                // The device's own INVITE after a Broadcast: answered with the platform's audio.
                String sdp = "v=0\r\n"
                        + "o=" + SERVER_ID + " 0 0 IN IP4 " + HOST + "\r\n"
                        + "s=" + String.format("01%08d", sequence.incrementAndGet()) + "\r\n"
                        + "c=IN IP4 " + HOST + "\r\n"
                        + "t=0 0\r\n"
                        + "m=audio " + getRtpPort() + " RTP/AVP 8\r\n"
                        + "a=rtpmap:8 PCMA/8000\r\n";
                Response ok = messageFactory.createResponse(Response.OK, request);
                ((ToHeader) ok.getHeader(ToHeader.NAME)).setTag(Long.toHexString(System.nanoTime()));
                ok.addHeader(headerFactory.createContactHeader(addressFactory.createAddress("sip:" + SERVER_ID + "@" + HOST + ":" + port)));
                ok.setContent(sdp, headerFactory.createContentTypeHeader("APPLICATION", "SDP"));
                transaction.sendResponse(ok);
                calls.put(user, transaction.getDialog());
            } else if (request.getMethod().equals(Request.BYE)) {
                String callId = ((CallIdHeader) request.getHeader(CallIdHeader.NAME)).getCallId();
                for (Map.Entry<String, Dialog> call : calls.entrySet()) {
                    if (call.getValue().getCallId().getCallId().equals(callId)) {
                        calls.remove(call.getKey());
                    }
                }
                transaction.sendResponse(messageFactory.createResponse(Response.OK, request));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Response register(Request request, String user) throws Exception {
        AuthorizationHeader authorization = (AuthorizationHeader) request.getHeader(AuthorizationHeader.NAME);
        if (authorization == null) {
            Response challenge = messageFactory.createResponse(Response.UNAUTHORIZED, request);
            challenge.addHeader(headerFactory.createWWWAuthenticateHeader(
                    "Digest realm=\"" + DOMAIN + "\",nonce=\"" + nonce + "\",algorithm=MD5"));
            return challenge;
        }
        String password = passwords.get(user);
        String ha1 = md5(authorization.getUsername() + ":" + DOMAIN + ":" + password);
        String ha2 = md5(request.getMethod() + ":" + authorization.getURI());
        if (password == null || !authorization.getResponse().equals(md5(ha1 + ":" + nonce + ":" + ha2))) {
            return messageFactory.createResponse(Response.FORBIDDEN, request);
        }
        ExpiresHeader expires = request.getExpires();
        int seconds = expires == null ? 3600 : expires.getExpires();
        if (seconds == 0) {
            contacts.remove(user);
            keepalives.remove(user);
        } else {
            // Bindings here never lapse. A device stays registered until it sends a REGISTER with
            // Expires 0, and the Expires value is only echoed back. A registrar under RFC 3261
            // drops a binding once its expiry passes without a refresh.
            contacts.put(user, (SipURI) ((ContactHeader) request.getHeader(ContactHeader.NAME)).getAddress().getURI());
        }
        Response ok = messageFactory.createResponse(Response.OK, request);
        ok.addHeader(headerFactory.createExpiresHeader(seconds));
        return ok;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Override
    public void processResponse(ResponseEvent event) {
        Response response = event.getResponse();
        CSeqHeader cseq = (CSeqHeader) response.getHeader(CSeqHeader.NAME);
        if (response.getStatusCode() != Response.OK || !cseq.getMethod().equals(Request.INVITE)) {
            return;
        }
        // The device's 200 names the platform as its Contact, so the ACK goes to its registered address.
        String deviceId = ((SipURI) ((ToHeader) response.getHeader(ToHeader.NAME)).getAddress().getURI()).getUser();
        try {
            ClientTransaction transaction = event.getClientTransaction();
            Dialog dialog = transaction != null ? transaction.getDialog() : event.getDialog();
            Request ack = dialog.createAck(cseq.getSeqNumber());
            ack.setRequestURI(contact(deviceId));
            dialog.sendAck(ack);
            calls.put(deviceId, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void receiveUdp() {
        byte[] buffer = new byte[2048];
        while (!rtpUdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                rtpUdp.receive(packet);
            } catch (IOException e) {
                return;
            }
            count(buffer, packet.getLength());
        }
    }

    private void acceptTcp() {
        while (!rtpTcp.isClosed()) {
            final Socket socket;
            try {
                socket = rtpTcp.accept();
            } catch (IOException e) {
                return;
            }
            daemon(new Runnable() {
                public void run() {
                    // RFC 4571 framing: a two-byte length before each RTP packet.
                    try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                        byte[] buffer = new byte[65535];
                        while (true) {
                            int length = in.readUnsignedShort();
                            in.readFully(buffer, 0, length);
                            count(buffer, length);
                        }
                    } catch (IOException ignored) {
                    }
                }
            });
        }
    }

    private void count(byte[] packet, int length) {
        if (length > 12 && (packet[0] & 0xc0) == 0x80 && (packet[1] & 0x7f) == 8) {
            long ssrc = ByteBuffer.wrap(packet, 8, 4).getInt() & 0xffffffffL;
            packets.computeIfAbsent(ssrc, k -> new AtomicInteger()).incrementAndGet();
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void processTimeout(TimeoutEvent event) {
    }

    @Override
    public void processIOException(IOExceptionEvent event) {
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent event) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent event) {
    }
}
