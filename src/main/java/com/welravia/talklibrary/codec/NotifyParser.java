/*
 * Fills a Notify bean from an XML string by walking pull-parser events. The text of each
 * recognised element is copied into the matching setter, and parsing stops at the closing Notify
 * tag. Element names are matched at any depth, so nesting is ignored and a repeated element
 * overwrites the earlier value. Numbers and colors are converted from text as they are read.
 */
package com.welravia.talklibrary.codec;

import android.graphics.Color;

import com.welravia.z.talklibrary.bean.Notify;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NotifyParser {


    /**
     * Fields whose elements are absent keep the bean's defaults; on an XmlPullParserException or
     * IOException, the fields set so far are still returned.
     */
    public static Notify parseNotify(String xml) {
        Notify notify = new Notify();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            String nodeName;//节点名
            while (eventType != XmlPullParser.END_DOCUMENT) {
                nodeName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // nextText consumes the element's end tag, so the END_TAG case below never
                        // sees these leaf elements.
                        if ("CmdType".equals(nodeName)) {
                            notify.setCmdType(parser.nextText());
                        } else if ("SN".equals(nodeName)) {
                            notify.setSN(parser.nextText());
                        } else if ("DeviceId".equals(nodeName)) {
                            notify.setDeviceId(parser.nextText());
                        } else if ("TargetID".equals(nodeName)) {
                            notify.setTargetID(parser.nextText());
                        } else if ("SourceID".equals(nodeName)) {
                            notify.setSourceID(parser.nextText());
                        } else if ("id".equals(nodeName)) {
                            notify.setId(parser.nextText());
                        } else if ("top".equals(nodeName)) {
                            // Non-numeric text throws NumberFormatException, which is not caught
                            // here and reaches the caller.
                            notify.setTop(Double.parseDouble(parser.nextText()));
                        } else if ("left".equals(nodeName)) {
                            notify.setLeft(Double.parseDouble(parser.nextText()));
                        } else if ("bottom".equals(nodeName)) {
                            notify.setBottom(Double.parseDouble(parser.nextText()));
                        } else if ("right".equals(nodeName)) {
                            notify.setRight(Double.parseDouble(parser.nextText()));
                        } else if ("size".equals(nodeName)) {
                            notify.setSize(Integer.valueOf(parser.nextText()));
                        } else if ("thickness".equals(nodeName)) {
                            notify.setThickness(Integer.valueOf(parser.nextText()));
                        } else if ("color".equals(nodeName)) {
                            String value = parser.nextText();
                            // Expects red, green and blue as decimals separated by slashes, such
                            // as "255/128/0", passed to Color.rgb; fewer than three parts throws
                            // an index exception.
                            String[] rgb = value.split("/");
                            notify.setColor(Color.rgb(Integer.valueOf(rgb[0]), Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2])));
                        } else if ("Message".equals(nodeName)) {
                            notify.setMessage(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("Notify".equals(nodeName)) {
                            // Returning here ignores any content after the closing Notify tag.
                            return notify;
                        }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return notify;
    }
}
