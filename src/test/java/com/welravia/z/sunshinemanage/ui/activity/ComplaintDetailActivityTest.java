/*
 * Covers the complaint detail screen in two cases. One builds a complaint from the platform's
 * stored record with complaintId "1" and passes it as the serializable "DatasBean" extra. It then
 * checks every text field, the handling time further down the scroll view, and the single picture
 * row. The other starts the screen with an empty bundle and expects a failure toast and the screen
 * gone from the top.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.ComplaintEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ComplaintDetailActivityTest extends AppTestBase {

    /**
     * Reads the current text of the view with the given id name through the shared device helper;
     * a view that is not a TextView fails with a ClassCastException.
     */
    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @Test
    public void showsTheComplaintAndItsHandling() {
        // The stored JSON record goes through Gson into the screen's own bean type, so the extra
        // under "DatasBean" has the class the screen reads back from the bundle.
        ComplaintEntity.BodyBean.DatasBean bean = new Gson().fromJson(platform.findBy("complaints", "complaintId", "1"),
                ComplaintEntity.BodyBean.DatasBean.class);
        Bundle extras = new Bundle();
        extras.putSerializable("DatasBean", bean);
        Activity screen = device.start(".ui.activity.ComplaintDetailActivity", new Intent().putExtras(extras));

        assertEquals("投诉详情", text("head_title"));
        assertEquals("TS202401050001", text("complaint_order"));
        assertEquals("2024-01-05 12:30:00", text("complaint_time"));
        assertEquals("王女士", text("complaint_user_name"));
        assertEquals("鼓楼区阳光食堂", text("complaint_shop_name"));
        assertEquals("福州市/福州市鼓楼区五四路100号", text("complaint_shop_address"));
        assertEquals("后厨地面有积水", text("complaint_content"));
        assertEquals("已处理", text("complaint_status"));
        assertEquals("已责令商家整改，复查合格", text("complaint_suggestion"));
        // The picture list sits two parents inside a ScrollView, so the scroll view is scrolled to
        // the bottom and settled before the deal time and the picture count are read.
        RecyclerView pictures = screen.findViewById(R.id.complaint_rv);
        ((ScrollView) pictures.getParent().getParent()).scrollTo(0, 10000);
        device.settle(100);
        assertEquals("2024-01-08 10:00:00", text("complaint_deal_time"));
        assertEquals(1, pictures.getAdapter().getItemCount());
        assertTrue(device.find("complaint_item_icon") != null);
    }

    @Test
    public void withoutAComplaintItToastsAndCloses() {
        // An empty bundle carries no "DatasBean" extra, so the newest toast must be the failure
        // message and the top activity must no longer be this screen.
        device.start(".ui.activity.ComplaintDetailActivity", new Intent().putExtras(new Bundle()));
        assertEquals("获取投诉信息失败", device.toasts.get(device.toasts.size() - 1));
        assertFalse(device.top() instanceof ComplaintDetailActivity);
    }
}
