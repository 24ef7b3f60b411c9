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

    /**
     * Shows a complaint's deal status code ("0", "1", "2") as 待处理, 处理中 or 已处理; anything else as "未知".
     */
    public static void complaintStatusSelect(TextView textView, String dealStatus) {
        if ("0".equals(dealStatus)) {
            textView.setText("待处理");
        } else if ("1".equals(dealStatus)) {
            textView.setText("处理中");
        } else if ("2".equals(dealStatus)) {
            textView.setText("已处理");
        } else {
            textView.setText("未知");
        }
    }
}
