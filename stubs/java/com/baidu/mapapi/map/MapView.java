// Stand-in for the Baidu map SDK's MapView: a small working replacement written from this app's callers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain background with each overlay as a child view at its point, in Web Mercator around the
 * map's centre (at zoom z one dp is 2^(18-z) Mercator metres). A tap on a marker's view calls the
 * marker-click listener. The my-location point is drawn as a blue dot with its accuracy circle.
 * It draws no tiles, zoom buttons or scale bar.
 */
public class MapView extends FrameLayout {
    private static final double HALF_WORLD = 20037508.34;
    private final BaiduMap map;
    private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        setWillNotDraw(false);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /**
     * onResume and onPause do nothing here, while the SDK's MapView uses them to resume and pause
     * its rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void addOverlayView(final Overlay overlay) {
        View view = overlay.createView(getContext());
        overlay.view = view;
        view.setTag(overlay);
        if (overlay instanceof Marker) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.performMarkerClick((Marker) overlay);
                }
            });
        }
        int index = getChildCount();
        while (index > 0 && ((Overlay) getChildAt(index - 1).getTag()).zIndex > overlay.zIndex) {
            index--;
        }
        addView(view, index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Overlay overlay = (Overlay) child.getTag();
            PointF point = toScreen(overlay.position);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int childLeft = Math.round(point.x - width / 2f);
            int childTop = Math.round(point.y - height * overlay.anchorY());
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            PointF point = toScreen(new LatLng(data.latitude, data.longitude));
            float density = getResources().getDisplayMetrics().density;
            locationPaint.setColor(Color.argb(50, 0x29, 0x9C, 0xFF));
            double accuracy = data.accuracy / Math.cos(Math.toRadians(data.latitude));
            canvas.drawCircle(point.x, point.y, (float) (accuracy * pixelsPerMetre()), locationPaint);
            locationPaint.setColor(Color.WHITE);
            canvas.drawCircle(point.x, point.y, 8 * density, locationPaint);
            locationPaint.setColor(Color.rgb(0x29, 0x9C, 0xFF));
            canvas.drawCircle(point.x, point.y, 6 * density, locationPaint);
        }
    }

    private double pixelsPerMetre() {
        return getResources().getDisplayMetrics().density / Math.pow(2, 18 - map.zoom);
    }

    /**
     * Centre and zoom change only through setMapStatus: unlike the SDK's MapView, drags and
     * pinches do not move or zoom the map.
     */
    private PointF toScreen(LatLng point) {
        double scale = pixelsPerMetre();
        double x = (mercatorX(point.longitude) - mercatorX(map.target.longitude)) * scale;
        double y = (mercatorY(point.latitude) - mercatorY(map.target.latitude)) * scale;
        return new PointF((float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 - y));
    }

    private static double mercatorX(double longitude) {
        return longitude * HALF_WORLD / 180;
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan((90 + latitude) * Math.PI / 360)) * HALF_WORLD / Math.PI;
    }
}
