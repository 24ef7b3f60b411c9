/*
 * Feeds SipManager.sdpParser a minimal offer built by offer, changing only the connection address
 * and the media transport. It checks the address, port, protocol and SSRC that SipManager then
 * reports. The y= line is expected to become the SSRC. The last test replaces the m= port with a
 * word, so the parser must throw ParseException.
 */
package com.welravia.z.talklibrary;

import com.welravia.z.talklibrary.sip.SipManager;

import org.junit.Test;

import java.text.ParseException;

import static org.junit.Assert.assertEquals;

public class SdpParserTest {

    /**
     * Builds the offer with CRLF line ends. The m= line fixes the audio port at 30000 and puts
     * media where RTP/AVP or TCP/RTP/AVP selects UDP or TCP.
     */
    private static String offer(String connection, String media) {
        return "v=0\r\n"
                + "o=34020000002000000001 0 0 IN IP4 10.0.0.1\r\n"
                + "s=Talk\r\n"
                + "c=IN IP4 " + connection + "\r\n"
                + "t=0 0\r\n"
                + "m=audio 30000 " + media + " 8\r\n"
                + "a=rtpmap:8 PCMA/8000\r\n"
                + "y=0100000007\r\n"
                + "f=v/////a/1/8/1\r\n";
    }

    @Test
    public void udpOfferGivesAddressPortAndSsrcFromY() throws ParseException {
        SipManager sipManager = new SipManager();
        sipManager.sdpParser(offer("192.168.1.20", "RTP/AVP"));
        assertEquals("192.168.1.20", sipManager.getMediaIp());
        assertEquals(30000, sipManager.getMediaPort());
        assertEquals(SipManager.UDP, sipManager.getProtocol());
        assertEquals("0100000007", sipManager.getMeidaSsrc());
    }

    @Test
    public void tcpOfferIsTcp() throws ParseException {
        SipManager sipManager = new SipManager();
        sipManager.sdpParser(offer("192.168.1.20", "TCP/RTP/AVP"));
        assertEquals(SipManager.TCP, sipManager.getProtocol());
    }

    @Test(expected = ParseException.class)
    public void badOfferIsAParseException() throws ParseException {
        new SipManager().sdpParser(offer("192.168.1.20", "RTP/AVP").replace("m=audio 30000", "m=audio port"));
    }
}
