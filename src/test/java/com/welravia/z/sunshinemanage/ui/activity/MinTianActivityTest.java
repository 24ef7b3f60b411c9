/*
 * Checks the sample-check list screen. It waits until the RecyclerView adapter holds four rows and
 * settles so the rows get laid out. It then reads rows 0 and 2 through the layout manager and
 * compares their texts and result icons. The icon helper uses Robolectric's drawable shadow to get
 * the resource id the image was created from. That lets a pass row and a fail row be told apart by
 * mipmap.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MinTianActivityTest extends AppTestBase {

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.item_mintian_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sampleChecksWithResultIcons() {
        device.start(".ui.activity.MinTianActivity", null);
        RecyclerView list = (RecyclerView) device.find("mRecyclerView");
        assertTrue(device.waitFor(() -> list.getAdapter().getItemCount() == 4));
        device.settle(100);
        // findViewByPosition returns null for a row that has no laid-out view yet, which is why
        // the settle comes before it.
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("民天集团福州配送中心", text(row, R.id.item_mintian_body_name));
        assertEquals("青菜", text(row, R.id.item_mintian_sample_name));
        assertEquals("批号: MT20190601001", text(row, R.id.item_mintian_no));
        assertEquals(R.mipmap.ic_mintian_success, icon(row));
        row = list.getLayoutManager().findViewByPosition(2);
        assertEquals("豆芽", text(row, R.id.item_mintian_sample_name));
        assertEquals(R.mipmap.ic_mintian_failer, icon(row));

        device.tap("head_back");
        assertTrue(device.waitFor(() -> device.top() == null));
    }
}
