// Stand-in for the Baidu map SDK's TextOptions: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

/**
 * Only text, font size, colour and position are kept; the Baidu SDK's TextOptions also takes
 * background colour, alignment and rotation.
 */
public class TextOptions extends OverlayOptions {
    private String text;
    private int fontSize = 12;
    private int fontColor = Color.BLACK;
    private LatLng position;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) {
            throw new IllegalArgumentException("when you add text overlay, you must set the position");
        }
        Text overlay = new Text();
        overlay.position = position;
        overlay.text = text;
        overlay.fontSize = fontSize;
        overlay.fontColor = fontColor;
        return overlay;
    }
}
