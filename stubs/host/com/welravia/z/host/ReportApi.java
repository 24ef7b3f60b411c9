/*
 * Stand-in for the platform's picture upload and supervision report calls; part of Platform.
 * Uploaded files go into p.files (served under /files/) and the "attachments" list; reports go
 * into the "reports" list with the reporting user's phone.
 */
package com.welravia.z.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class ReportApi {

    static void mount(Platform p) {
        p.route("app/attachment/upload", call -> {
            String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) {
                return Platform.fail("请上传文件");
            }
            // ISO-8859-1 maps each byte to one char, so string indexes are byte offsets.
            String text = new String(call.raw, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "");
            int head = text.indexOf("filename=");
            int start = head < 0 ? -1 : text.indexOf("\r\n\r\n", head);
            int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start);
            if (end < 0) {
                return Platform.fail("请上传文件");
            }
            String fileName = text.substring(head, text.indexOf("\r\n", head));
            int dot = fileName.lastIndexOf('.');
            String ext = dot < 0 ? ".png" : fileName.substring(dot).replace("\"", "").toLowerCase();
            int id = p.nextId("attachments", "bizAttachementId");
            String name = "upload" + id + ext;
            p.files.put(name, Arrays.copyOfRange(call.raw, start + 4, end));
            JsonObject attachment = new JsonObject();
            attachment.addProperty("bizAttachementId", id);
            attachment.addProperty("fileName", name);
            attachment.addProperty("filePath", p.base() + "files/" + name);
            p.list("attachments").add(attachment);
            JsonObject body = new JsonObject();
            body.add("body", attachment);
            return body;
        });
        p.route("app/report/insertReport", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Platform.fail("请先登录");
            }
            JsonObject req = call.params();
            String title = string(req, "reportTitle");
            String content = string(req, "reportContent");
            int grade = req.has("safetyGrade") ? req.get("safetyGrade").getAsInt() : 0;
            if (title.isEmpty() || content.isEmpty() || grade < 1 || grade > 3) {
                return Platform.fail("报告标题、评定等级和内容不能为空");
            }
            JsonObject shop = p.findBy("shops", "merchantId", string(req, "mercahantId"));
            if (shop == null) {
                return Platform.fail("商家不存在");
            }
            JsonArray ids = new JsonArray();
            JsonArray files = new JsonArray();
            if (req.has("attachIdList")) {
                for (JsonElement e : req.getAsJsonArray("attachIdList")) {
                    JsonObject attachment = p.findBy("attachments", "bizAttachementId", e.getAsString());
                    if (attachment == null) {
                        return Platform.fail("附件不存在");
                    }
                    ids.add(attachment.get("bizAttachementId"));
                    JsonObject file = new JsonObject();
                    file.add("filePath", attachment.get("filePath"));
                    files.add(file);
                }
            }
            JsonObject report = new JsonObject();
            report.addProperty("reportId", p.nextId("reports", "reportId"));
            report.addProperty("reportTitle", title);
            report.addProperty("safetyGrade", grade);
            report.addProperty("reportContent", content);
            report.addProperty("reportTime", string(req, "reportTime"));
            report.add("merchantId", shop.get("merchantId"));
            report.add("mercahantName", shop.get("merchantName"));
            report.add("detailAddress", shop.get("detailAddress"));
            report.add("attachIdList", ids);
            report.add("bizAttachmentVms", files);
            report.add("phone", user.get("phone"));
            p.list("reports").add(report);
            JsonObject body = new JsonObject();
            body.add("reportId", report.get("reportId"));
            return body;
        });
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }
}
