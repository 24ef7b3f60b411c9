/*
 * Tests the report form opened from a shop: its header fields, the grade picker, the 200-character
 * content counter, the picture grid, the order of checks on save, and what reaches the platform,
 * including after failed uploads or a failed submission. Picture files are written with png and
 * offered to the picker through device.push. open builds the launch intent, optionally with a
 * captured picture.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welravia.z.sunshinemanage.AppTestBase;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.model.ShopEntity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddReportActivityTest extends AppTestBase {

    /**
     * Bytes written to every test picture; the first test compares an uploaded file against them
     * to show the upload carries the file unchanged.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private File png(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), PNG);
        return f;
    }

    /** The intent ShopDetailActivity builds: the shop, and for a capture data_type 1 with the picture. */
    private void open(String capturedPic) {
        // Reads shop 1 from the platform's seed and turns it into the bean the screen expects, so
        // the header texts come from the same record the assertions use.
        ShopEntity.BodyBean bean = new Gson().fromJson(platform.findBy("shops", "merchantId", "1"), ShopEntity.BodyBean.class);
        Intent intent = new Intent().putExtra("data_entity", bean);
        if (capturedPic != null) {
            intent.putExtra("data_type", 1).putExtra("data_pic", capturedPic);
        }
        device.start(".ui.activity.AddReportActivity", intent);
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    private GridView grid() {
        return (GridView) device.find("rv_picture");
    }

    private void tapCell(int position, int viewId) {
        grid().getChildAt(position).findViewById(viewId).performClick();
        // Gives the click's follow-up, the picker or a removal, 300 ms to settle before the next
        // step.
        device.settle(300);
    }

    private void saveToasts(String msg) {
        device.tap("my_add_report_save_tv");
        // Compares only the latest toast, so each call checks the message from the save it just
        // made.
        assertEquals(msg, device.toasts.get(device.toasts.size() - 1));
    }

    @Test
    public void capturedAndPickedPicturesGoWithTheReport() throws Exception {
        login();
        device.grant();
        device.push(png(new File(device.app().getCacheDir(), "in"), "kitchen1.png"));
        device.push(png(new File(device.app().getCacheDir(), "in"), "kitchen2.png"));
        File captured = png(new File(Environment.getExternalStorageDirectory(), "sunshinemanage/capture"), "temp_1.jpg");
        open(captured.getPath());
        AddReportActivity screen = (AddReportActivity) device.top();

        assertEquals("鼓楼区阳光食堂", text("my_add_report_name_tv"));
        assertEquals("福州市鼓楼区五四路100号", text("my_add_report_address_tv"));
        // Two cells: the captured picture and the add tile.
        assertEquals(2, grid().getCount());

        device.type("my_add_report_title_et", "后厨检查");
        device.tap("levelTv");
        device.tap("B");
        assertEquals("B", text("levelTv"));
        device.type("my_add_report_content_et", "地面整洁，留样齐全");
        // Nine characters were typed: 4, the full-width comma, then 4 more.
        assertEquals("9/200", text("my_add_report_count_tv"));

        tapCell(1, R.id.picIv);
        device.tap("kitchen1.png");
        device.tap("kitchen2.png");
        device.tap("picture_tv_ok");
        // The test expects three cells after two more pictures are picked, and the report saved
        // below carries two attachments.
        assertEquals(3, grid().getCount());
        tapCell(2, R.id.deletIv);
        assertEquals(3, grid().getCount());
        // Tapping the delete spot of cell 2 leaves the count at 3, because that cell's delete icon
        // is hidden.
        assertEquals(View.GONE, grid().getChildAt(2).findViewById(R.id.deletIv).getVisibility());

        // Counted before saving, so the new report is found at index seeded, at the end of the
        // seeded list.
        int seeded = platform.list("reports").size();
        device.tap("my_add_report_save_tv");
        assertTrue(device.waitFor(() -> device.toasts.contains("提交成功")));
        assertTrue(screen.isFinishing() || screen.isDestroyed());

        assertEquals(seeded + 1, platform.list("reports").size());
        JsonObject report = platform.list("reports").get(seeded).getAsJsonObject();
        assertEquals("后厨检查", report.get("reportTitle").getAsString());
        // Grade B is stored as 2.
        assertEquals(2, report.get("safetyGrade").getAsInt());
        assertEquals("地面整洁，留样齐全", report.get("reportContent").getAsString());
        assertEquals("鼓楼区阳光食堂", report.get("mercahantName").getAsString());
        assertEquals("13800000001", report.get("phone").getAsString());
        assertEquals(2, report.getAsJsonArray("bizAttachmentVms").size());
        String url = report.getAsJsonArray("bizAttachmentVms").get(0).getAsJsonObject().get("filePath").getAsString();
        assertTrue(url.startsWith(platform.base() + "files/"));
        // The path after base + files/ is the key under which the platform kept the upload; e.g.
        // base + files/abc maps to the key abc.
        assertArrayEquals(PNG, platform.files.get(url.substring((platform.base() + "files/").length())));
    }

    @Test
    public void failedSaveIsSentAgainWithEveryPicture() throws Exception {
        login();
        device.grant();
        device.push(png(new File(device.app().getCacheDir(), "in"), "kitchen1.png"));
        device.push(png(new File(device.app().getCacheDir(), "in"), "kitchen2.png"));
        open(null);
        device.type("my_add_report_title_et", "后厨检查");
        device.tap("levelTv");
        device.tap("A");
        device.type("my_add_report_content_et", "地面整洁");
        tapCell(0, R.id.picIv);
        device.tap("kitchen1.png");
        device.tap("kitchen2.png");
        device.tap("picture_tv_ok");
        int seeded = platform.list("reports").size();

        // The first save is expected to stop with the picture-upload failure toast while the grid
        // keeps all three cells.
        platform.failAfter("app/attachment/upload", 1);
        device.tap("my_add_report_save_tv");
        assertTrue(device.waitFor(() -> device.toasts.contains("图片上传失败,请重新提交")));
        assertEquals(3, grid().getCount());
        // The second save is made to fail at the report insert, which shows the connection-failure
        // toast.
        platform.failNext("app/report/insertReport");
        device.tap("my_add_report_save_tv");
        assertTrue(device.waitFor(() -> device.toasts.contains("服务器连接失败")));
        assertEquals(3, grid().getCount());
        device.tap("my_add_report_save_tv");
        assertTrue(device.waitFor(() -> device.toasts.contains("提交成功")));
        assertEquals(seeded + 1, platform.list("reports").size());
        // After two failed saves, the stored report has exactly two attachments, one for each
        // picture.
        assertEquals(2, platform.list("reports").get(seeded).getAsJsonObject().getAsJsonArray("bizAttachmentVms").size());
    }

    @Test
    public void saveChecksTitleGradeContentAndPicturesInOrder() throws Exception {
        // No login here; each failed check must stop the save, so the report count stays
        // unchanged.
        int seeded = platform.list("reports").size();
        device.grant();
        open(null);
        saveToasts("请输入报告标题");
        device.type("my_add_report_title_et", "后厨检查");
        saveToasts("请选择评定等级");
        device.tap("levelTv");
        device.tap("A");
        saveToasts("请输入报告内容");
        device.type("my_add_report_content_et", "地面整洁");
        saveToasts("请上传附件");
        assertEquals(seeded, platform.list("reports").size());
    }

    @Test
    public void contentCounterWarnsAt200() throws Exception {
        device.grant();
        open(null);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 199; i++) {
            s.append('字');
        }
        device.type("my_add_report_content_et", s.toString());
        assertEquals("199/200", text("my_add_report_count_tv"));
        device.type("my_add_report_content_et", s + "满");
        // One more character reaches the limit: the counter reads 200/200 and the limit toast is
        // shown.
        assertEquals("200/200", text("my_add_report_count_tv"));
        assertTrue(device.toasts.contains("最多只能输入200个字符"));
    }
}
