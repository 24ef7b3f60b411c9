package com.welravia.z.sunshinemanage.utils;

import android.widget.TextView;

public class StringUtils {

    /**
     * Shows a safety grade code ("1", "2", "3") as A, B or C; anything else as "无".
     */
    public static void gradeSelect(TextView textView, String grade) {
        if ("1".equals(grade)) {
            textView.setText("A");
        } else if ("2".equals(grade)) {
            textView.setText("B");
        } else if ("3".equals(grade)) {
            textView.setText("C");
        } else {
            textView.setText("无");
        }
    }
}
