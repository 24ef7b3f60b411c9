package com.welravia.z.sunshinemanage.utils;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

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
     * A time "yyyy-MM-dd HH:mm:ss" (or just its date) as a chart label "M月d", e.g. "8月11";
     * anything else is returned as it is.
     */
    public static String transTime(String time) {
        try {
            return new SimpleDateFormat("M月d", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * A count as shown on a counter: below 10000 as it is, above with one decimal in 万, e.g.
     * 12345 as "1.2万".
     */
    public static String transNumAbb(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        String abb = String.format(Locale.CHINA, "%.1f", num / 10000.0);
        return (abb.endsWith(".0") ? abb.substring(0, abb.length() - 2) : abb) + "万";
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
