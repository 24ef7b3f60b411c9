// Stand-in for the Baidu map SDK's Text overlay: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A line of text centred on its position.
 */
public class Text extends Overlay {
    String text;
    int fontSize;
    int fontColor;

    @Override
    View createView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView.setTextColor(fontColor);
        return textView;
    }

    @Override
    float anchorY() {
        return 0.5f;
    }
}
