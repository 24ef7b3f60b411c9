/*
 * Shows one loading dialog at a time through a static field. loadDialog cancels any dialog still
 * held, builds a new one from the load_dialog layout with a transparent window background, sets
 * its message and shows it; cancleDialog closes and forgets it.
 */
package com.welravia.z.sunshinemanage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.R;

public class LoadDialog {
    private static Dialog mDialog;

    public static void loadDialog(Context context, String loadText) {
        try {
            if (mDialog != null) {
                mDialog.cancel();
                mDialog = null;
            }
            // The static field keeps this dialog, and so the context it was built with, until
            // cancleDialog runs or the next loadDialog replaces it.
            mDialog = new Dialog(context, R.style.dialog);
            // 选取Dialog布局文件
            mDialog.setContentView(R.layout.load_dialog);// 选取自定义Dialog界面布局
            mDialog.setCancelable(true);
            Window window = mDialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent); // 设置Dialog背景透明
            TextView mTextView = mDialog.findViewById(R.id.id_tv_loadingmsg);
            // A null or empty loadText falls back to the default label.
            mTextView.setText(TextUtils.isEmpty(loadText) ? "加载中" : loadText);
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Also clears the field when the dialog was already closed with back, so it does not keep its
     * activity referenced.
     */
    public static void cancleDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }
}
