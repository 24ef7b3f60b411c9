/*
 * Changes how the classic load-more footer finishes a load. Once the layout is flagged as having
 * no more data, it returns 0 so there is no finish delay. Otherwise it stops and hides the
 * spinner, shows the failure text if the load failed, and waits the configured finish duration.
 */
package com.welravia.z.sunshinemanage.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ZClassicsFooter extends ClassicsFooter {

    public ZClassicsFooter(Context context) {

        super(context);
    }

    public ZClassicsFooter(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public ZClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {

        if (mNoMoreData) {
            return 0;//全部加载完毕
        } else {
            if (mProgressDrawable != null) {
                mProgressDrawable.stop();
            } else {
                // Without a progress drawable, the progress view's rotation is animated back to 0
                // over 100 ms so the view rests upright.
                mProgressView.animate().rotation(0f).setDuration(100);
            }
            mProgressView.setVisibility(GONE);
            if (!success) {
                mTitleText.setText(REFRESH_FOOTER_FAILED);
            }
            return mFinishDuration;
        }
    }
}
