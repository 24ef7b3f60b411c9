/*
 * Base for popup windows that are built around a content view passed in at construction. The
 * (View, int, int) constructor stores that view as popRootView, makes the window focusable,
 * touchable and closable by touches outside it, and gives it a translucent black background. It
 * then calls the subclass hooks initViews, initEvents and init, in that order. findViewById
 * searches popRootView, so it works only after that constructor has stored the view; the other
 * constructors leave popRootView null and call no hooks.
 */
package com.welravia.z.sunshinemanage.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public abstract  class BasePopupWindow extends PopupWindow{

    public String TAG = getClass().getName();
    protected View popRootView;
    public View findViewById(int id){
        return popRootView.findViewById(id);
    }
    public BasePopupWindow() {
        super();
    }

    public BasePopupWindow(int width, int height) {
        super(width, height);
    }

    public BasePopupWindow(Context context) {
        super(context);
    }

    public BasePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePopupWindow(View view) {
        super(view);
    }

    public BasePopupWindow(View view, int width, int height) {
        super(view, width, height, true);

        popRootView = view;

        //设置可以获取焦点
        setFocusable(true);
        //设置可以触摸弹出框以外的区域
        setOutsideTouchable(true);
        //设置弹出框可触摸
        setTouchable(true);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The hooks run while the superclass constructor is still executing, before the subclass
        // constructor body. Subclass fields set inside them keep their values only if those fields
        // are declared without initializers.
        initViews();
        initEvents();
        init();
    }

    public BasePopupWindow(View view, int width, int height, boolean focusable) {
        super(view, width, height, focusable);
    }

     public abstract void initViews();

     public abstract void initEvents();

     public abstract void init();



}
