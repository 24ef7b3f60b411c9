/*
 * Streams microphone audio to the media address given in the launch intent until the screen
 * closes. onCreate reads the extras, registers for EventBus events and starts a worker thread in
 * sendAudio. The volatile talking flag is the only link between the two threads. The hangup button
 * and a BYE event both finish the activity, and onDestroy clears talking, which ends the worker's
 * loop so the worker releases the recorder and socket itself.
 */
package com.welravia.z.talklibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welravia.talklibrary.codec.ALawCodec;
import com.welravia.talklibrary.codec.Logger;
import com.welravia.z.talklibrary.R;
import com.welravia.z.talklibrary.bean.MessageEvent;
import com.welravia.z.talklibrary.open.FFTalkState;
import com.welravia.z.talklibrary.sip.SipManager;
import com.welravia.z.talklibrary.sip.imp.NotInitializedException;
import com.welravia.z.talklibrary.sip.imp.SipEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * 对讲界面：麦克风 8kHz 单声道 16 位采样，G.711 A 律编码后以 RTP（PT 8）发往平台给出的地址，
 * 直到用户挂断或平台发来 BYE。
 */
public class TalkActivity extends Activity {
    private static final int SAMPLE_RATE = 8000;
    /**
     * One frame is 160 16-bit samples, which encode to 160 A-law bytes, so each RTP packet carries
     * one frame.
     */
    private static final int FRAME = 160;   //20ms

    private TextView mStateTv;
    private String mediaIp;
    private int mediaPort;
    private int protocol;
    private String mediaSsrc;
    /**
     * Written on the main thread and read by the worker thread, hence volatile; it is set true
     * before the thread starts.
     */
    private volatile boolean talking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk);
        mStateTv = findViewById(R.id.talk_state);
        findViewById(R.id.talk_hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SipManager.getSipManager().Hangup(1);
                } catch (NotInitializedException e) {
                    Logger.error("Hangup:" + e.getMessage());
                }
                // Finishes even when Hangup throws, so a failed hangup never leaves the screen
                // open.
                finish();
            }
        });
        Intent intent = getIntent();
        mediaIp = intent.getStringExtra("mediaIp");
        mediaPort = intent.getIntExtra("mediaPort", 0);
        // Any value other than SipManager.TCP sends over UDP.
        protocol = intent.getIntExtra("protocol", SipManager.UDP);
        mediaSsrc = intent.getStringExtra("mediaSsrc");
        mStateTv.setText("对讲中..." + mediaIp + ":" + mediaPort);
        EventBus.getDefault().register(this);
        talking = true;
        new Thread() {
            @Override
            public void run() {
                sendAudio();
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == SipEvent.SipEventType.BYE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        talking = false;
        EventBus.getDefault().unregister(this);
        SipManager.getSipManager().talkState = FFTalkState.NONE;
        super.onDestroy();
    }

    private void sendAudio() {
        // Holds at least four frames, 160 samples × 2 bytes × 4 = 1280 bytes, or the platform
        // minimum if that is larger.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), FRAME * 2 * 4);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        short[] pcm = new short[FRAME];
        byte[] codes = new byte[FRAME];
        byte[] packet = new byte[12 + FRAME];
        DatagramSocket udp = null;
        Socket tcp = null;
        try {
            // Parsed as a long and then narrowed to the low 32 bits, so decimal SSRCs up to
            // 4294967295 fit; a null or non-numeric value throws NumberFormatException, which is
            // caught below.
            int ssrc = (int) Long.parseLong(mediaSsrc);
            InetAddress address = InetAddress.getByName(mediaIp);
            DataOutputStream out = null;
            if (protocol == SipManager.TCP) {
                tcp = new Socket(address, mediaPort);
                out = new DataOutputStream(tcp.getOutputStream());
            } else {
                udp = new DatagramSocket();
            }
            record.startRecording();
            // The short wraps from 32767 to -32768, which putShort writes as the next 16-bit
            // value, so the sequence wraps at 65536.
            short seq = 0;
            int timestamp = 0;
            while (talking) {
                int n = record.read(pcm, 0, FRAME);
                if (n <= 0) {
                    Logger.error("AudioRecord read:" + n);
                    break;
                }
                ALawCodec.encodeSamples(pcm, codes, n);
                // The 12-byte RTP header is built first: 0x80 is version 2 with no padding,
                // extension or CSRC; 8 is PCMA with the marker clear. Sequence, timestamp and SSRC
                // follow, then n payload bytes.
                ByteBuffer.wrap(packet).put((byte) 0x80).put((byte) 8).putShort(seq++).putInt(timestamp).putInt(ssrc).put(codes, 0, n);
                // The timestamp counts samples, so at 8000 Hz a full frame adds 160 for each 20
                // ms.
                timestamp += n;
                if (out != null) {
                    //RFC 4571：每个 RTP 包前加两字节长度
                    out.writeShort(12 + n);
                    // For a full frame this writes a length prefix of 172 (12 + 160), followed by
                    // those 172 bytes.
                    out.write(packet, 0, 12 + n);
                } else {
                    udp.send(new DatagramPacket(packet, 12 + n, address, mediaPort));
                }
            }
        } catch (IOException | IllegalStateException | NumberFormatException e) {
            Logger.error("talk:" + e.getMessage());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mStateTv.setText("对讲连接失败");
                }
            });
        } finally {
            // Stops the recorder only if recording began; the release and socket closes run on
            // every exit, including the normal one when talking turns false.
            if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                record.stop();
            }
            record.release();
            if (udp != null) {
                udp.close();
            }
            try {
                if (tcp != null) {
                    tcp.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
