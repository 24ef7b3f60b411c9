// Stand-in for the Baidu map SDK's Marker: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

/**
 * Shown as its icon, with its title beneath when it has one; the icon's bottom middle points at
 * its position.
 */
public class Marker extends Overlay {
    String title;
    BitmapDescriptor icon;

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (view != null) {
            showIcon();
        }
    }

    public void setToTop() {
        if (view != null) {
            view.bringToFront();
        }
    }

    @Override
    View createView(Context context) {
        if (TextUtils.isEmpty(title)) {
            view = new ImageView(context);
            // A name for the phone's screen and tap: where the marker stands.
            view.setContentDescription("marker " + position.latitude + "," + position.longitude);
        } else {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText(title);
            view = textView;
        }
        showIcon();
        return view;
    }

    @Override
    float anchorY() {
        if (view instanceof TextView && icon != null && icon.getBitmap() != null) {
            return (float) icon.getBitmap().getScaledHeight(view.getResources().getDisplayMetrics())
                    / Math.max(1, view.getMeasuredHeight());
        }
        return 1f;
    }

    private void showIcon() {
        Bitmap bitmap = icon == null ? null : icon.getBitmap();
        if (view instanceof TextView) {
            BitmapDrawable drawable = bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap);
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            ((ImageView) view).setImageBitmap(bitmap);
        }
    }
}
