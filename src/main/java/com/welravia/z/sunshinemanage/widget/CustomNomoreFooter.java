/*
 * Replaces ClassicsFooter's no-more-data switch. It sets the title to the all-loaded or the
 * pull-up text, shows the arrow only while more can load, then stops and hides the progress
 * indicator. It always returns true.
 */
package com.welravia.z.sunshinemanage.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

@SuppressLint("RestrictedApi")
public class CustomNomoreFooter extends ClassicsFooter {
    public CustomNomoreFooter(Context context) {
        super(context);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Passing the current value again changes nothing.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mTitleText.setText(REFRESH_FOOTER_ALLLOADED);
                mArrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(REFRESH_FOOTER_PULLUP);
                mArrowView.setVisibility(VISIBLE);
            }
            if (mProgressDrawable!=null){
                mProgressDrawable.stop();
            } else {
                mProgressView.animate().rotation(0).setDuration(300);
            }
            mProgressView.setVisibility(GONE);
        }
        return true;
    }
}
