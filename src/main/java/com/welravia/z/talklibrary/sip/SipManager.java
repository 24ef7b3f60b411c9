/*
 * A singleton SIP user agent for a talk library, built on the JAIN SIP stack, with EventBus and
 * TalkCallBack as its outputs. initialize builds the stack, factories and provider and registers
 * this object as the stack's SipListener, so every incoming request and response arrives in
 * processRequest and processResponse. Outgoing REGISTER, unregister, INVITE, MESSAGE and BYE
 * requests are built by request builders or from a dialog, and each is sent on its own background
 * thread. Results go out as EventBus MessageEvents, TalkCallBack calls, a status-bar notification,
 * and the start of TalkActivity. videoClientTransaction (incoming call), audioClientTransaction
 * (outgoing call), the SDP media fields, onlineState and lockScreen are shared between the SIP
 * callbacks, the broadcast receiver and the public calls. Register, Call, Hangup and SendMessage
 * throw NotInitializedException until initialize has succeeded.
 */
package com.welravia.z.talklibrary.sip;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.gov.nist.javax.sdp.SessionDescriptionImpl;
import android.gov.nist.javax.sdp.parser.SDPAnnounceParser;
import android.gov.nist.javax.sip.SipStackExt;
import android.gov.nist.javax.sip.clientauthutils.AuthenticationHelper;
import android.javax.sdp.MediaDescription;
import android.javax.sdp.SdpException;
import android.javax.sip.ClientTransaction;
import android.javax.sip.Dialog;
import android.javax.sip.DialogTerminatedEvent;
import android.javax.sip.IOExceptionEvent;
import android.javax.sip.InvalidArgumentException;
import android.javax.sip.ListeningPoint;
import android.javax.sip.ObjectInUseException;
import android.javax.sip.PeerUnavailableException;
import android.javax.sip.RequestEvent;
import android.javax.sip.ResponseEvent;
import android.javax.sip.ServerTransaction;
import android.javax.sip.SipException;
import android.javax.sip.SipFactory;
import android.javax.sip.SipListener;
import android.javax.sip.SipProvider;
import android.javax.sip.SipStack;
import android.javax.sip.TimeoutEvent;
import android.javax.sip.Transaction;
import android.javax.sip.TransactionDoesNotExistException;
import android.javax.sip.TransactionTerminatedEvent;
import android.javax.sip.TransactionUnavailableException;
import android.javax.sip.address.Address;
import android.javax.sip.address.AddressFactory;
import android.javax.sip.address.URI;
import android.javax.sip.header.CSeqHeader;
import android.javax.sip.header.ContactHeader;
import android.javax.sip.header.ContentTypeHeader;
import android.javax.sip.header.HeaderFactory;
import android.javax.sip.header.ViaHeader;
import android.javax.sip.message.MessageFactory;
import android.javax.sip.message.Request;
import android.javax.sip.message.Response;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.welravia.z.talklibrary.R;
import com.welravia.z.talklibrary.bean.MessageEvent;
import com.welravia.z.talklibrary.bean.Notify;
import com.welravia.z.talklibrary.inter.TalkCallBack;
import com.welravia.z.talklibrary.network.net.PreferenceHelper;
import com.welravia.z.talklibrary.open.FFTalkState;
import com.welravia.z.talklibrary.sip.imp.AuthCredentials;
import com.welravia.z.talklibrary.sip.imp.NotInitializedException;
import com.welravia.z.talklibrary.sip.imp.SipEvent;
import com.welravia.z.talklibrary.sip.imp.SipEventListener;
import com.welravia.z.talklibrary.sip.imp.SipProfile;
import com.welravia.z.talklibrary.sip.request.InviteRequestBuilder;
import com.welravia.z.talklibrary.sip.request.MessageRequestBuilder;
import com.welravia.z.talklibrary.sip.request.RegisterRequestBuilder;
import com.welravia.z.talklibrary.sip.request.UnregisterRequestBuilder;
import com.welravia.z.talklibrary.sip.service.KeepAliveService;
import com.welravia.z.talklibrary.ui.activity.TalkActivity;
import com.welravia.talklibrary.codec.Logger;
import com.welravia.talklibrary.codec.NetworkUtils;
import com.welravia.talklibrary.codec.NotifyParser;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：SIP管理类
 */

public class SipManager implements SipListener, Serializable {

    /**
     * Values stored in protocol by sdpParser: UDP for an "RTP/AVP" media line, TCP for
     * "TCP/RTP/AVP".
     */
    public static final int UDP = 0;
    public static final int TCP = 1;

    /**
     * Static, so it outlives any one instance; initialize replaces it each time it runs.
     */
    private static SipStack sipStack;
    public SipFactory sipFactory;
    public SipProvider sipProvider;
    public HeaderFactory headerFactory;
    public AddressFactory addressFactory;
    public MessageFactory messageFactory;
    /**
     * Lazily created by getSipManager with no locking.
     */
    private static SipManager sipManager;
    /**
     * Listeners that dispatchSipEvent notifies; addSipListener keeps out duplicates.
     */
    private ArrayList<SipEventListener> sipEventListenerList = new ArrayList<>();

    private SipProfile sipProfile;
    private ListeningPoint udpListeningPoint;
    /**
     * Holds the server transaction of the accepted incoming INVITE; while it is non-null, further
     * INVITEs are declined as busy.
     */
    private ServerTransaction videoClientTransaction = null;
    /**
     * Holds the client transaction of the INVITE sent by Call; Hangup(0), the broadcast receiver
     * and BYE handling match against its dialog.
     */
    private ClientTransaction audioClientTransaction = null;
    /**
     * Reset to an empty map just before the automatic Call that follows a "callMessage" MESSAGE
     * response.
     */
    private HashMap<String, String> customHeaders;
    /**
     * Set to true only by a successful initialize, and checked by Register, Call, Hangup and
     * SendMessage.
     */
    private boolean initialized;
    /**
     * Guards bindService/unbindService so the keep-alive service is bound at most once and is only
     * unbound while bound.
     */
    private boolean isService = false;
    /**
     * Guards registerReceiver/unregisterReceiver for mBroadcastReceiver in the same way.
     */
    private boolean isBrocast = false;
    private Context ctx;
    /**
     * Media address, port, protocol and SSRC filled by sdpParser from an incoming INVITE, then
     * passed to TalkActivity on ACK.
     */
    private String mediaIp;
    private int mediaPort = 0;
    private int protocol;
    public int counter = 21;

    private Notify notify;
    /**
     * Tracks the last known server reachability; the online/offline callbacks fire only when it
     * changes.
     */
    private boolean onlineState;
    private TalkCallBack callBack;
    /**
     * Set by UnRegister; when a zero-expiry REGISTER 200 arrives, value 1 also reports success and
     * removes the broadcast receiver.
     */
    private int UnRegisterType = 0;
    /**
     * SSRC taken from the SDP "y=" line by sdpParser.
     */
    private String meidaSsrc;
    //状态栏配置参数
    private String notifiTitleName;
    private String notifiOnlineName;
    private String notifiOfflineName;
    private int notifiOnlineIcon;
    private int notifiOfflineIcon;
    private boolean notifiBarState;
    /**
     * Set true on screen off and false on user unlock or idle call state; while true, incoming
     * INVITEs are declined.
     */
    private boolean lockScreen = false;
    /**
     * Binder received from KeepAliveService once the bind completes; its start() is called
     * immediately.
     */
    private KeepAliveService.KeepAliveBinder mBinder;

    /**
     * 构造函数
     */
    public SipManager() {
        // Starts offline; the first keep-alive MESSAGE answered with 200 switches it on.
        this.onlineState = false;
    }

    /**
     * 获取单例
     */
    public static SipManager getSipManager() {
        // Not synchronized, so two threads calling this at once for the first time could each
        // build an instance.
        if (sipManager == null) {
            sipManager = new SipManager();
        }
        return sipManager;
    }

    /**
     * Synchronized with dispatchSipEvent so the list is never changed while it is being copied.
     */
    public synchronized void addSipListener(SipEventListener sipEventListener) {
        if (!sipEventListenerList.contains(sipEventListener)) {
            sipEventListenerList.add(sipEventListener);
        }
    }

    /**
     * Copies the listener list under the lock and then notifies outside it, so a listener that
     * calls addSipListener cannot disturb the loop or deadlock.
     */
    private void dispatchSipEvent(SipEvent sipEvent) {
        ArrayList<SipEventListener> listeners;
        synchronized (this) {
            if (sipEventListenerList.size() == 0) {
                return;
            }
            listeners = (ArrayList<SipEventListener>) sipEventListenerList.clone();
        }
        for (SipEventListener sipEventListener : listeners) {
            sipEventListener.onSipMessage(sipEvent);
        }
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent dialogTerminatedEvent) {
        Logger.error("processDialogTerminated" + dialogTerminatedEvent.toString());
    }

    @Override
    public void processIOException(IOExceptionEvent ioExceptionEvent) {
        Logger.error("processIOException" + ioExceptionEvent.toString());
    }

    /**
     * Dispatches by method: INVITE is answered or declined, BYE ends the matching call, ACK opens
     * TalkActivity, and MESSAGE carries Broadcast or TalkInteraction commands.
     */
    @Override
    public void processRequest(RequestEvent requestEvent) {
        Request request = requestEvent.getRequest();
        Logger.debug("processRequest_come:" + request.toString());
        ServerTransaction serverTransaction = requestEvent.getServerTransaction();
        String sdp;
        if (request.getMethod().equals(Request.INVITE)) {
            boolean isBusy = false;
            // A stored server transaction means a call is already up, so this INVITE counts as
            // busy.
            if (videoClientTransaction != null) {
                isBusy = true;
            }
            // The non-short-circuit | still evaluates both flags; either one leads to a 603
            // Decline and no further handling.
            if (lockScreen | isBusy) {
                sendDecline(requestEvent);
                return;
            }
            sdp = new String(request.getRawContent());
            try {
                // Fills mediaIp, mediaPort, protocol and meidaSsrc; a parse failure is only
                // printed, so the fields keep their earlier values.
                sdpParser(sdp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The 200 is sent only when the stack has not already given a server transaction for
            // this INVITE; otherwise the INVITE gets no answer here.
            if (serverTransaction == null) {
                try {
                    ServerTransaction videoServerTransaction = sipProvider.getNewServerTransaction(request);
                    // Stored before the reply goes out, so a second INVITE arriving meanwhile is
                    // already treated as busy.
                    videoClientTransaction = videoServerTransaction;
                    Response response = messageFactory.createResponse(Response.OK, request);
                    Address contactAddress = createServerContactAddress();
                    ContactHeader contactHeader = headerFactory.createContactHeader(contactAddress);
                    response.addHeader(contactHeader);
                    ContentTypeHeader contentTypeHeader = headerFactory.createContentTypeHeader("Application", "sdp");
                    Logger.debug("InviteSDP:" + sdp);
                    // The answer SDP is the caller's own offer echoed back unchanged.
                    response.setContent(sdp, contentTypeHeader);
                    Logger.debug("processRequest_to" + response.toString());
                    videoServerTransaction.sendResponse(response);
                } catch (TransactionUnavailableException e) {
                    e.printStackTrace();
                } catch (SipException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (request.getMethod().equals(Request.BYE)) {
            incomingBye(request, serverTransaction);
        } else if (request.getMethod().equals(Request.ACK)) {
            // The caller's ACK completes the incoming call. INVITEACK is posted before the media
            // fields are checked, so it is posted even if the activity then fails to open.
            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.INVITEACK, ""));
            Intent intent2ackActivity = new Intent(ctx, TalkActivity.class);
            String mediaIp = SipManager.getSipManager().getMediaIp();
            int mediaPort = SipManager.getSipManager().getMediaPort();
            int protocol = SipManager.getSipManager().getProtocol();
            String mediaSsrc = SipManager.getSipManager().getMeidaSsrc();
            // String.valueOf of an int is never empty (a port of 0 gives "0"), so in effect only
            // mediaIp and mediaSsrc can fail this check.
            if (isEmpty(mediaIp, String.valueOf(mediaPort), String.valueOf(protocol), mediaSsrc)) {
                // Toast must run on the main looper because SIP callbacks arrive on a stack
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ctx, "对讲开启失败", Toast.LENGTH_SHORT).show();
                    }
                });
                if (callBack != null) {
                    callBack.onError("对讲开启失败...");
                }
                return;
            }
            intent2ackActivity.putExtra("mediaIp", SipManager.getSipManager().getMediaIp());
            intent2ackActivity.putExtra("mediaPort", SipManager.getSipManager().getMediaPort());
            intent2ackActivity.putExtra("protocol", SipManager.getSipManager().getProtocol());
            intent2ackActivity.putExtra("mediaSsrc", SipManager.getSipManager().getMeidaSsrc());
            Logger.debug("mediaSSRC" + SipManager.getSipManager().getMeidaSsrc());
            // Marks the session as one the remote side started, in contrast to OUTGOING set when
            // our INVITE is answered.
            talkState = FFTalkState.INCOMING;
            ctx.startActivity(intent2ackActivity);

        } else if (request.getMethod().equals(Request.MESSAGE)) {
            // The XML body is parsed before replying; if parseNotify or getCmdType gave null, the
            // comparisons below would throw.
            notify = NotifyParser.parseNotify(new String(request.getRawContent()));
            // 200 OK goes back first, whatever the command type turns out to be.
            sendOk(requestEvent);
            if (notify.getCmdType().equals("Broadcast")) {
                //发送200 ok和发送invite
                sipProfile.setRemoteHost(notify.getSourceID());

                StringBuffer notifyBody = new StringBuffer();
                notifyBody
                        .append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n")
                        .append("<Response>")
                        .append("<CmdType>Broadcast</CmdType>\n")
                        .append("<SN>" + notify.getSN() + "</SN>\n")
                        .append("<DeviceID>" + SipManager.getSipManager().getSipProfile().getDeviceId() + "</DeviceID>\n")
                        .append("<Result>OK</Result>")
                        .append("</Response>\n");
                // Sends the Broadcast response MESSAGE to sip:serverId@serverHost tagged
                // "callMessage"; when a MESSAGE tagged "callMessage" gets its 200, processResponse
                // starts Call.
                DeviceImpl.GetInstance().SendMessage("sip:" + SipManager.getSipManager().getSipProfile().getServerId() + "@" + SipManager.getSipManager().getSipProfile().getServerHost(), notifyBody.toString(), "callMessage");
            } else if (notify.getCmdType().equals("TalkInteraction")) {
                // A TalkInteraction with no message text is posted as DRAW; with text, it is
                // posted as MESSAGE carrying that text.
                if (isEmpty(notify.getMessage())) {
                    EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.DRAW, ""));
                } else
                    EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.MESSAGE, notify.getMessage()));
            }
        }
    }

    /**
     * Returns true as soon as any argument is null or "", and false for no arguments; for example
     * isEmpty("a", "") is true.
     */
    private boolean isEmpty(String... args) {
        for (String arg : args) {
            if (TextUtils.isEmpty(arg))
                return true;
        }
        return false;
    }

    /**
     * Handles the response kinds in order: auth challenge, 200 by CSeq method, 403, ignored 100
     * and 481, then all others, which go to onError.
     */
    @Override
    public void processResponse(ResponseEvent responseEvent) {
        Response response = responseEvent.getResponse();
        Logger.debug("processResponse_come" + response.toString());
        ClientTransaction clientTransaction = responseEvent.getClientTransaction();
        Dialog dialog;
        // The dialog comes from the client transaction when there is one, otherwise from the event
        // itself.
        if (clientTransaction != null) {
            dialog = clientTransaction.getDialog();
        } else {
            dialog = responseEvent.getDialog();
        }
        CSeqHeader cseq = (CSeqHeader) response.getHeader(CSeqHeader.NAME);
        // Both 401 and 407 are answered by resending the request with credentials built from
        // deviceId, remoteHost and password.
        if (response.getStatusCode() == Response.PROXY_AUTHENTICATION_REQUIRED || response.getStatusCode() == Response.UNAUTHORIZED) {

            AuthenticationHelper authenticationHelper = ((SipStackExt) SipManager.sipStack).getAuthenticationHelper(
                    new AuthCredentials(sipProfile.getDeviceId(), sipProfile.getRemoteHost(), sipProfile.getPassword()), headerFactory);
            try {
                // handleChallenge returns a new transaction carrying the authorization header, and
                // that transaction is sent at once; a null original transaction ends in the caught
                // NullPointerException.
                ClientTransaction authTransaction = authenticationHelper.handleChallenge(response, clientTransaction, sipProvider, 5, true);
                authTransaction.sendRequest();
                Logger.debug("processResponse_to" + authTransaction.getRequest().toString());
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            } catch (SipException e) {
                e.printStackTrace();
            }
            return;
        }
        if (response.getStatusCode() == Response.OK) {
            if (cseq.getMethod().equals(Request.INVITE)) {
                try {

                    // The 200 to our INVITE needs an ACK with the same CSeq number to complete the
                    // three-way handshake.
                    Request ackRequest = dialog.createAck(cseq.getSeqNumber());
                    dialog.sendAck(ackRequest);
                    Logger.debug("processResponse_to" + ackRequest.toString());
                    String sdp = new String(response.getRawContent());

                    final SessionDescriptionImpl sessionDescription = new SDPAnnounceParser(sdp).parse();
                    String ip = sessionDescription.getConnection().getAddress();
                    int port = ((MediaDescription) (sessionDescription.getMediaDescriptions(false).get(0))).getMedia().getMediaPort();
                    String ssrc = sessionDescription.getSessionName().getValue();
                    Logger.debug("SIPManage:" + ip + ":" + port + ":" + ssrc);
                    talkState = FFTalkState.OUTGOING;
                    EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.CALL, ip + ":" + port + ":" + ssrc));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (cseq.getMethod().equals(Request.BYE)) {
                // The 200 to our own BYE; the dialog ID decides which call ended, and the BYE
                // event carries "1" for the incoming call and "0" for the outgoing call.
                if (videoClientTransaction != null) {
                    Logger.error("close video start");
                    if (clientTransaction.getDialog().getDialogId().equals(videoClientTransaction.getDialog().getDialogId())) {
                        videoClientTransaction = null;
                        EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.BYE, String.valueOf(1)));
                        Logger.error("close video");
                    }
                }
                if (audioClientTransaction != null) {
                    Logger.error("close audio start");
                    if (clientTransaction.getDialog().getDialogId().equals(audioClientTransaction.getDialog().getDialogId())) {
                        audioClientTransaction = null;
                        // Clearing remoteHost here matches Hangup(0), so the next Call needs a new
                        // Broadcast to set the target again.
                        sipProfile.setRemoteHost("");
                        Logger.error("close audio");
                        EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.BYE, String.valueOf(0)));
                    }
                }
            } else if (cseq.getMethod().equals(Request.REGISTER)) {
                // Listeners hear of every REGISTER 200, for registration and unregistration alike.
                dispatchSipEvent(new SipEvent(this, SipEvent.SipEventType.REGISTER, "", ""));
                // A non-zero Expires means the registration took effect; zero is the reply to the
                // unregister sent by UnRegister.
                if (response.getExpires().getExpires() != 0) {
                    EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.HINT, "SIP注册成功..."));
                    EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.REGISTER, ""));
                    if (callBack != null) {
                        callBack.onDetail("SIP注册成功...");
                    }
                    // The keep-alive service is bound once per registration; its binder's start()
                    // runs in onServiceConnected.
                    Intent intentService = new Intent(ctx, KeepAliveService.class);
                    if (!isService) {
                        ctx.bindService(intentService, connection, Context.BIND_AUTO_CREATE);
                        Logger.error("BIND REGISTER bindService");
                        isService = true;
                    }

                    showNotification(ctx, 0);
                    try {
                        // One receiver is registered for five actions (screen on/off, user unlock,
                        // phone state, outgoing call); the isBrocast flag keeps repeated 200s from
                        // registering it again.
                        if (!isBrocast) {
                            Logger.error("BIND REGISTER registerReceiver");
                            IntentFilter onFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                            IntentFilter offFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
                            IntentFilter preFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
                            IntentFilter phoneFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                            IntentFilter callFilter = new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL);
                            ctx.registerReceiver(mBroadcastReceiver, onFilter);
                            ctx.registerReceiver(mBroadcastReceiver, offFilter);
                            ctx.registerReceiver(mBroadcastReceiver, preFilter);
                            ctx.registerReceiver(mBroadcastReceiver, phoneFilter);
                            ctx.registerReceiver(mBroadcastReceiver, callFilter);
                            isBrocast = true;
                        }
                    } catch (Exception e) {
                        Logger.error("mBroadcastReceiver is error:" + e.getMessage());
                    }
                } else {
                    // Only UnRegisterType 1 reports success and removes the receiver; every value
                    // still shows offline, posts offLine and unbinds the service.
                    if (callBack != null && UnRegisterType == 1) {
                        callBack.onDetail("SIP注销成功...");
                    }
                    if (UnRegisterType == 1) {
                        try {
                            if (isBrocast) {
                                ctx.unregisterReceiver(mBroadcastReceiver);
                                isBrocast = false;
                                Logger.error("BIND SIP注销成功 unregisterReceiver");
                            }
                        } catch (Exception ignored) {

                        }
                        if (callBack != null && onlineState) {
                            callBack.onlineState(false);
                        }
                    }

                    showNotification(ctx, 1);
                    EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.offLine, "离线1"));
                    onlineState = false;
                    if (isService) {
                        ctx.unbindService(connection);
                        isService = false;
                        Logger.error("BIND unbindService");
                    }
                }
            } else if (cseq.getMethod().equals(Request.MESSAGE)) {
                // Application data set by SendMessage tells apart a broadcast reply
                // ("callMessage") from a heartbeat ("keepLive"); null data would throw at equals.
                String callID = (String) clientTransaction.getApplicationData();
                if (callID.equals("callMessage")) {
                    try {
                        customHeaders = new HashMap<>();
                        // The outgoing INVITE starts once the server has accepted the Broadcast
                        // reply.
                        Call(sipProfile.getCallType());
                    } catch (NotInitializedException e) {
                        e.printStackTrace();
                    }
                } else if (callID.equals("keepLive")) {
                    // onlineState(true) fires only on the change from offline to online, not on
                    // every heartbeat.
                    if (callBack != null && !onlineState) {
                        callBack.onlineState(true);
                    }
                    onlineState = true;
                }
            }
        } else if (response.getStatusCode() == Response.FORBIDDEN) {
            // A 403 to a MESSAGE puts the client offline: callback, service unbind, receiver
            // removal, offline notification and offLine event.
            if (cseq.getMethod().equals(Request.MESSAGE)) {
                if (callBack != null && onlineState) {
                    callBack.onlineState(false);
                }
                onlineState = false;
                try {
                    if (isService) {
                        ctx.unbindService(connection);
                        isService = false;
                        Logger.error("BIND FORBIDDEN unService");
                    }
                    if (isBrocast) {
                        ctx.unregisterReceiver(mBroadcastReceiver);
                        Logger.error("BIND  FORBIDDEN unregisterReceiver");
                        isBrocast = false;
                    }
                } catch (Exception ignored) {

                }
                showNotification(ctx, 1);
                EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.offLine, "离线2"));
            }
            if (cseq.getMethod().equals(Request.REGISTER)) {
                if (callBack != null) {
                    callBack.onDetail("注册失败");
                }
            }
        } else if (response.getStatusCode() == Response.TRYING) {
            //不作处理
            return;
        } else if (response.getStatusCode() == Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST) {
            return;
        } else {
            // 404 also shows offline; every status reaching this branch, 404 included, goes to
            // onError as "code:reason", for example "486:Busy Here".
            if (response.getStatusCode() == Response.NOT_FOUND) {
                showNotification(ctx, 1);
                EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.offLine, "离线3"));
            }
            if (callBack != null) {
                callBack.onError(response.getStatusCode() + ":" + response.getReasonPhrase());
            }
        }
    }

    @Override
    public void processTimeout(TimeoutEvent timeoutEvent) {
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent transactionTerminatedEvent) {
        Logger.error("processTransactionTerminated" + transactionTerminatedEvent.toString());
    }

    /**
     * Without a server transaction no 200 can be sent, so the BYE is dropped.
     */
    private void incomingBye(Request request, ServerTransaction incomingTransaction) {
        if (incomingTransaction == null) {
            return;
        }
        try {
            Response byeOK = messageFactory.createResponse(Response.OK, request);
            Logger.debug("incomingBye_to:" + byeOK.toString());
            incomingTransaction.sendResponse(byeOK);
            // The dialog ID of the BYE is compared with each stored call; the event type is "0"
            // for the outgoing call, "1" for the incoming call, or null if neither matches.
            String callID = incomingTransaction.getDialog().getDialogId();
            String type = null;
            if (audioClientTransaction != null) {
                if (audioClientTransaction.getDialog().getDialogId().equals(callID)) {
                    audioClientTransaction = null;
                    type = "0";
                    sipProfile.setRemoteHost("");
                    Logger.error("audio is finish");
                }
            }
            if (videoClientTransaction != null) {
                if (videoClientTransaction.getDialog().getDialogId().equals(callID)) {
                    videoClientTransaction = null;
                    type = "1";
                    Logger.error("video is finish");
                }
            }
            Logger.error("send is type:" + type);
            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.BYE, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers 603 Decline on a separate thread, creating a server transaction if the stack did not
     * supply one.
     */
    private void sendDecline(final RequestEvent requestEvent) {
        new Thread() {

            @Override
            public void run() {
                try {
                    Request request = requestEvent.getRequest();
                    ServerTransaction serverTransaction = requestEvent.getServerTransaction();
                    if (serverTransaction == null) {
                        serverTransaction = sipProvider.getNewServerTransaction(request);
                    }
                    Response response = messageFactory.createResponse(Response.DECLINE, requestEvent.getRequest());
                    serverTransaction.sendResponse(response);
                    Logger.debug("Deciline_to:" + response);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (SipException e) {
                    e.printStackTrace();
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs on the calling thread, unlike sendDecline, so the 200 goes out before the MESSAGE body
     * is acted on.
     */
    private void sendOk(final RequestEvent requestEvent) {
        try {
            Response response = messageFactory.createResponse(Response.OK, requestEvent.getRequest());
            ServerTransaction serverTransaction = requestEvent.getServerTransaction();
            if (serverTransaction == null) {
                serverTransaction = sipProvider.getNewServerTransaction(requestEvent.getRequest());
            }
            serverTransaction.sendResponse(response);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (SipException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel used by showNotification on Android 8.0 and later; creating it again with the same
     * ID is allowed.
     */
    final String CHANNEL_ID = "channel_id_1";
    final String CHANNEL_NAME = "channel_name_1";

    /**
     * State 0 shows the online text and icon, any other value the offline ones. All calls use
     * notification ID 6, so each call replaces the single status entry.
     */
    private void showNotification(Context context, int state) {
        if (!notifiBarState) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 及以上需先创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);

        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        String text;
        int iconId;
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        if (state == 0) {
            iconId = notifiOnlineIcon;
            text = notifiOnlineName;
        } else {
            iconId = notifiOfflineIcon;
            text = notifiOfflineName;
        }
        builder.setSmallIcon(iconId)
                .setContentTitle(notifiTitleName)
                .setContentText(text)
                .setStyle(bigTextStyle)
                .setColor(context.getResources().getColor(R.color.colorAccent))
                .setAutoCancel(false);

        Notification notification = builder.build();
        // FLAG_NO_CLEAR stops the user from clearing the status entry.
        notification.flags = Notification.FLAG_NO_CLEAR;

        try {
            manager.notify(6, notification);
        } catch (Exception e) {
            Logger.error("Notification:" + e.getMessage());
        }
    }

    public SipProfile getSipProfile() {
        return sipProfile;
    }

    public HashMap<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public String getMediaIp() {
        return mediaIp;
    }

    public int getMediaPort() {
        return mediaPort;
    }

    public int getProtocol() {
        return protocol;
    }

    public boolean isOnlineState() {
        return onlineState;
    }

    public String getMeidaSsrc() {
        return meidaSsrc;
    }

    public Notify getNotify() {
        return notify;
    }

    /**
     * Stores mediaIp, the first media line's port, the transport type and the SSRC; a protocol
     * other than the two known strings leaves protocol unchanged.
     */
    public void sdpParser(String sdp) throws ParseException {
        try {
            // 标准 SDP 解析器不认识 GB28181 的 y=（SSRC）和 f= 行：SSRC 取自 y=，两行去掉后再解析
            final SessionDescriptionImpl sessionDescription = new SDPAnnounceParser(sdp.replaceAll("(?m)^[yf]=.*(\r?\n)?", "")).parse();
            mediaIp = sessionDescription.getConnection().getAddress();
            final MediaDescription mediaDescription = (MediaDescription) (sessionDescription.getMediaDescriptions(false).get(0));
            mediaPort = mediaDescription.getMedia().getMediaPort();
            if (mediaDescription.getMedia().getProtocol().equals("RTP/AVP")) {
                protocol = UDP;
            } else if (mediaDescription.getMedia().getProtocol().equals("TCP/RTP/AVP")) {
                protocol = TCP;
            }
            // The SSRC is read from the unstripped SDP: the first non-space token after "y=", so
            // "y=abc123" gives "abc123"; without a y= line meidaSsrc keeps its earlier value.
            Matcher ssrc = Pattern.compile("(?m)^y=(\\S+)").matcher(sdp);
            if (ssrc.find()) {
                meidaSsrc = ssrc.group(1);
            }
        } catch (SdpException e) {
            // SdpException is rethrown as ParseException at offset 0 so that callers handle a
            // single exception type.
            throw new ParseException(e.getMessage(), 0);
        }
    }

    /**
     * Builds sip:deviceId@contactHost;transport=udp;registering_acc=remoteHost and returns null if
     * it cannot be parsed.
     */
    public Address createContactAddress() {
        try {
            return addressFactory.createAddress("sip:" + getSipProfile().getDeviceId() + "@" + getSipProfile().getContactHost() + ";transport=udp" + ";registering_acc=" + getSipProfile().getRemoteHost());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Contact for the 200 answer to an incoming INVITE: sip:deviceId@serverHost, or null on a
     * parse error.
     */
    public Address createServerContactAddress() {
        try {
            return addressFactory.createAddress("sip:" + getSipProfile().getDeviceId() + "@" + getSipProfile().getServerHost());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * One Via for the local host, port and transport with rport set so replies can return to the
     * source port; on error the list is empty.
     */
    public ArrayList<ViaHeader> createViaHeader() {
        ArrayList<ViaHeader> vias = new ArrayList<>();
        try {
            ViaHeader viaHeader = headerFactory.createViaHeader(sipProfile.getLocalHost(), sipProfile.getLocalPort(), sipProfile.getTransport(), null);
            viaHeader.setRPort();
            vias.add(viaHeader);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        return vias;
    }

    public void setVideoClientTransaction(ServerTransaction videoClientTransaction) {
        this.videoClientTransaction = videoClientTransaction;
        this.videoClientTransaction = null;
        Logger.error("ISNULL videoClientTransaction");
    }

    public void setAudioClientTransaction(ClientTransaction audioClientTransaction) {
        this.audioClientTransaction = audioClientTransaction;
        this.audioClientTransaction = null;
        Logger.error("ISNULL audioClientTransaction");
    }

    public void setSipProfile(SipProfile sipProfile) {
        this.sipProfile = sipProfile;
    }

    public void setCustomHeaders(HashMap<String, String> customHeaders) {
        this.customHeaders = customHeaders;
    }

    public void setTalkCallBack(TalkCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Rebuilds the whole SIP stack. Notification texts, icons and the on/off switch come from
     * preferences with defaults, and the local host is set to the device's current IP. Each
     * failure posts a HINT, calls onError and returns false.
     */
    private boolean initialize(Context ctx) {
        this.ctx = ctx;
        PreferenceHelper.init(this.ctx);
        notifiTitleName = PreferenceHelper.getString("titleName", "Talk");
        notifiOnlineName = PreferenceHelper.getString("onlineName", "Talk");
        notifiOfflineName = PreferenceHelper.getString("offlineName", "Talk");
        notifiOnlineIcon = PreferenceHelper.getInt("onlineIcon", R.drawable.ic_lineon);
        notifiOfflineIcon = PreferenceHelper.getInt("offlineIcon", R.drawable.ic_lineoff);
        notifiBarState = PreferenceHelper.getBoolean("notification", true);

        EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.HINT, "初始化..."));
        if (callBack != null) {
            callBack.onDetail("初始化...");
        }
        sipProfile.setLocalHost(NetworkUtils.getIpAddress(ctx));
        Logger.error("IP:" + NetworkUtils.getIpAddress(ctx));
        sipFactory = SipFactory.getInstance();
        // Resetting the factory makes createSipStack build a new stack instead of returning a
        // cached one.
        sipFactory.resetFactory();
        sipFactory.setPathName("android.gov.nist");
        Properties properties = new Properties();
        // All requests go to serverHost as an outbound proxy in "host/transport" form.
        properties.setProperty("android.javax.sip.OUTBOUND_PROXY", sipProfile.getServerHost() + "/" + sipProfile.getTransport());
        properties.setProperty("android.javax.sip.STACK_NAME", "androidSip");
        try {
            // The previous listening point and listener are released first, so the port can be
            // bound again and the old provider stops calling this object.
            if (udpListeningPoint != null) {
                sipStack.deleteListeningPoint(udpListeningPoint);
                sipProvider.removeSipListener(this);
            }
            sipStack = sipFactory.createSipStack(properties);
        } catch (PeerUnavailableException e) {
            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.HINT, "初始化失败..."));
            if (callBack != null) {
                callBack.onError("SIP初始化失败...");
            }
            return false;
        } catch (ObjectInUseException e) {
            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.HINT, "初始化失败..."));
            if (callBack != null) {
                callBack.onError("SIP初始化失败...");
            }
            return false;
        }
        try {
            headerFactory = sipFactory.createHeaderFactory();
            addressFactory = sipFactory.createAddressFactory();
            messageFactory = sipFactory.createMessageFactory();

            // The provider is bound to the local host, port and transport, and this object becomes
            // its listener; only then is initialized set.
            udpListeningPoint = sipStack.createListeningPoint(sipProfile.getLocalHost(), sipProfile.getLocalPort(), sipProfile.getTransport());
            sipProvider = sipStack.createSipProvider(udpListeningPoint);
            sipProvider.addSipListener(this);
            initialized = true;
        } catch (PeerUnavailableException e) {
            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.HINT, "初始化失败..."));
            if (callBack != null) {
                callBack.onError("SIP初始化失败...");
            }
            return false;
        } catch (Exception e) {
            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.HINT, "初始化失败..."));
            if (callBack != null) {
                callBack.onError("SIP初始化失败...");
            }
            return false;
        }
        EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.HINT, "初始化成功..."));
        return true;
    }

    /**
     * The REGISTER goes out on a background thread, and the outcome arrives later in
     * processResponse (200, 401/407 challenge or 403).
     */
    public void Register() throws NotInitializedException {
        if (!initialized) {
            throw new NotInitializedException("Sip Stack not initialized");
        }
        EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.HINT, "注册中..."));
        if (callBack != null) {
            callBack.onDetail("SIP注册中...");
        }
        RegisterRequestBuilder registerRequestBuilder = new RegisterRequestBuilder();
        try {
            Request register = registerRequestBuilder.build(SipManager.this);
            Logger.info("Register_to" + register.toString());
            final ClientTransaction transaction = sipProvider.getNewClientTransaction(register);
            new Thread() {
                public void run() {
                    try {
                        transaction.sendRequest();
                    } catch (SipException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.HINT, "注册失败..."));
            if (callBack != null) {
                callBack.onError("SIP注册失败...");
            }
        }
    }

    /**
     * Drops the receiver and the service binding, forgets both calls and rebuilds the stack before
     * the unregister is sent. UnRegisterType is kept for the 200 handling in processResponse.
     */
    public void UnRegister(Context ctx, int UnRegisterType) {
        this.UnRegisterType = UnRegisterType;
        try {
            if (isBrocast) {
                isBrocast = false;
                ctx.unregisterReceiver(mBroadcastReceiver);
                Logger.error("BIND unregisterReceiver");
            }
            if (isService) {
                ctx.unbindService(connection);
                isService = false;
                Logger.error("BIND unbindService");
            }

        } catch (Exception e) {
            Logger.error("unregister error");
        }
        if (videoClientTransaction != null) {
            videoClientTransaction = null;
        }
        if (audioClientTransaction != null) {
            audioClientTransaction = null;
        }
        // A failed rebuild leaves no provider to send with, so the unregister is skipped.
        if (!initialize(ctx)) {
            if (callBack != null) {
                callBack.onError("未初始化");
            }
            return;
        }
        UnregisterRequestBuilder unregisterRequestBuilder = new UnregisterRequestBuilder();
        try {
            Request register = unregisterRequestBuilder.build(SipManager.this);
            Logger.info("unRegister_to" + register.toString());
            final ClientTransaction transaction = sipProvider.getNewClientTransaction(register);
            new Thread() {
                public void run() {
                    try {
                        transaction.sendRequest();
                    } catch (SipException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Call(int calltype) throws NotInitializedException {
        if (!initialized) {
            throw new NotInitializedException("Sip Stack not initialized");
        }

        String requestURI = "sip:" + sipProfile.getTargetId() + "@" + sipProfile.getRemoteHost() + ":" + sipProfile.getRemotePort();
        InviteRequestBuilder inviteRequestBuilder = new InviteRequestBuilder();
        final Request request = inviteRequestBuilder.build(SipManager.this, requestURI, calltype);
        try {
            final ClientTransaction transaction = sipProvider.getNewClientTransaction(request);
            // Stored before sending, so Hangup, a later BYE and the 200 handling can match this
            // call.
            audioClientTransaction = transaction;
            new Thread() {
                public void run() {
                    try {
                        Logger.debug("Invite_to:" + request.toString());
                        transaction.sendRequest();
                    } catch (SipException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (TransactionUnavailableException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 ends the incoming call and type 0 the outgoing one; a type with no stored transaction
     * sends nothing.
     */
    public void Hangup(int type) throws NotInitializedException {
        if (!initialized) {
            throw new NotInitializedException("Sip Stack not initialized");
        }
        if (videoClientTransaction != null && type == 1) {
            sendByeClient(videoClientTransaction, 1);
        }
        if (audioClientTransaction != null && type == 0) {
            sendByeClient(audioClientTransaction, 0);
            sipProfile.setRemoteHost("");
        }
    }

    /**
     * callID is attached as application data on the transaction and read back when the 200
     * arrives, to choose the follow-up.
     */
    public void SendMessage(String receiver, String messageBody, String callID) throws NotInitializedException {
        if (!initialized) {
            throw new NotInitializedException("Sip Stack not initialized");
        }
        MessageRequestBuilder messageRequestBuilder = new MessageRequestBuilder();
        try {
            final Request request = messageRequestBuilder.build(SipManager.this, receiver, messageBody);
            final ClientTransaction transaction = sipProvider.getNewClientTransaction(request);
            transaction.setApplicationData(callID);
            new Thread() {
                public void run() {
                    try {
                        transaction.sendRequest();
                    } catch (SipException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (TransactionUnavailableException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends BYE inside the call's dialog, adding a Via whose host and port come from the dialog's
     * request URI.
     */
    private void sendByeClient(Transaction transaction, final int transactionType) {
        final Dialog dialog = transaction.getDialog();
        if (dialog == null) {
            return;
        }
        Request request = null;
        ViaHeader viaHeader = null;
        try {
            request = dialog.createRequest(Request.BYE);
            URI requestURI = request.getRequestURI();
            if (requestURI.toString().contains("@")) {
                String[] u = requestURI.toString().split("@")[1].split(":");
                viaHeader = headerFactory.createViaHeader(u[0], Integer.valueOf(u[1]), sipProfile.getTransport(), null);
            } else {
                String[] u = requestURI.toString().split(":");
                viaHeader = headerFactory.createViaHeader(u[1], Integer.valueOf(u[2]), sipProfile.getTransport(), null);
            }
            viaHeader.setRPort();
            request.addHeader(viaHeader);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ClientTransaction newTransaction = null;
        try {
            newTransaction = sipProvider.getNewClientTransaction(request);
        } catch (TransactionUnavailableException e) {
            e.printStackTrace();
            return;
        }
        final ClientTransaction clientTransaction = newTransaction;
        Thread sendRequestThread = new Thread() {
            @Override
            public void run() {
                try {
                    Logger.debug("sendByeClient_to:" + transactionType + ":" + clientTransaction.getRequest().toString());
                    // Sending through the dialog keeps the BYE inside the call's dialog; the 200
                    // arrives in processResponse.
                    dialog.sendRequest(clientTransaction);
                } catch (TransactionDoesNotExistException e) {
                    e.printStackTrace();
                } catch (SipException e) {
                    e.printStackTrace();
                }
            }
        };
        sendRequestThread.start();
    }

    /**
     * Set to INCOMING on the caller's ACK and OUTGOING on the 200 to our INVITE.
     */
    public FFTalkState talkState = FFTalkState.NONE;

    public FFTalkState getTalkState() {
        return talkState;
    }

    /**
     * Registered after a successful registration. Screen events set lockScreen, which declines
     * incoming INVITEs, and the default branch handles phone-state and outgoing-call broadcasts.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) { // 监听屏幕状态
                case Intent.ACTION_SCREEN_ON: // 点亮屏幕
                    Logger.error("state:ACTION_SCREEN_ON");
                    break;
                case Intent.ACTION_SCREEN_OFF: { // 屏幕关闭
                    lockScreen = true;
                    Logger.error("state:ACTION_SCREEN_OFF");
                    break;
                }
                case Intent.ACTION_USER_PRESENT: // 用户解锁
                    lockScreen = false;
                    Logger.error("state:ACTION_USER_PRESENT");
                    break;
                default: { // 电话状态、拨出电话：仅在通话空闲时挂断对讲
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int state = telephonyManager.getCallState();
                    if (state != TelephonyManager.CALL_STATE_IDLE) {
                        return;
                    }
                    lockScreen = false;
                    if (audioClientTransaction != null) {
                        try {
                            // BYE is posted at once, without waiting for the 200 to the BYE, which
                            // posts it a second time when it arrives.
                            Hangup(0);
                            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.BYE, String.valueOf(0)));
                        } catch (NotInitializedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (videoClientTransaction != null) {
                        try {
                            Hangup(1);
                            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.BYE, String.valueOf(1)));
                        } catch (NotInitializedException e) {
                            e.printStackTrace();
                        }
                    }
                    Logger.error("state:CALL_STATE_IDLE");
                    break;
                }
            }
        }
    };

    //绑定保活服务
    private ServiceConnection connection = new ServiceConnection() {
        // Starts the keep-alive work as soon as the bind completes.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (KeepAliveService.KeepAliveBinder) service;
            mBinder.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.error("Service is Disconnected");
            isService = false;
            showNotification(ctx, 1);
            EventBus.getDefault().post(new MessageEvent(SipEvent.SipEventType.offLine, "离线4"));

        }
    };
}
