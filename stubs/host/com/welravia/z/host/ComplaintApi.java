/*
 * Stand-in for the platform's complaint and evaluation calls; part of Platform.
 * Complaints go into the "complaints" list (in the shape the app's complaint list reads, plus the
 * merchant and the complainant's phone); evaluations go into the "evaluations" list with the
 * evaluating user's name and head picture, and update the shop's overallScore / countEvaluation.
 * The score items are the seed's "scoreItems".
 */
package com.welravia.z.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class ComplaintApi {

    static void mount(Platform p) {
        p.route("app/complaint/insertComplaint", call -> {
            JsonObject req = call.params();
            String name = string(req, "complainterName");
            String content = string(req, "complainterContent");
            String phone = string(req, "complainterTelPhone");
            if (name.isEmpty() || content.isEmpty() || !phone.matches("^1[0-9]{10}$")) {
                return Platform.fail("姓名、手机号码和投诉内容不能为空");
            }
            JsonObject shop = p.findBy("shops", "merchantId", string(req, "merchantId"));
            if (shop == null) {
                return Platform.fail("商家不存在");
            }
            JsonArray ids = new JsonArray();
            JsonArray files = new JsonArray();
            if (!attachments(p, req, ids, files)) {
                return Platform.fail("附件不存在");
            }
            int id = p.nextId("complaints", "complaintId");
            Date now = new Date();
            JsonObject complaint = new JsonObject();
            complaint.addProperty("complaintId", id);
            complaint.addProperty("complaintNo", "TS" + new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", id));
            complaint.addProperty("complaintTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            complaint.add("merchantId", shop.get("merchantId"));
            complaint.add("merchantNodeName", shop.get("merchantName"));
            complaint.add("regionInfo", shop.get("regionInfo"));
            complaint.add("detailAdress", shop.get("detailAddress"));
            complaint.addProperty("complainterName", name);
            complaint.addProperty("complainterTelPhone", phone);
            complaint.addProperty("complaintContent", content);
            complaint.addProperty("dealStatus", "0");
            complaint.addProperty("dealResultDesc", "");
            complaint.addProperty("dealCompleteTime", "");
            complaint.add("bizAttachementIds", ids);
            complaint.add("bizAttachmentHeadPortrait", files);
            p.list("complaints").add(complaint);
            JsonObject body = new JsonObject();
            body.add("complaintNo", complaint.get("complaintNo"));
            return body;
        });
        p.route("app/evaluation/findScoreItem", call -> {
            JsonObject body = new JsonObject();
            body.add("datas", p.list("scoreItems"));
            return body;
        });
        p.route("app/evaluation/insertEvaluation", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Platform.fail("请先登录");
            }
            JsonObject req = call.params();
            String comment = string(req, "commnet");
            float overall = req.has("overallScore") ? req.get("overallScore").getAsFloat() : -1;
            if (comment.isEmpty() || overall < 0 || overall > 5) {
                return Platform.fail("总分和评价内容不能为空");
            }
            JsonObject shop = p.findBy("shops", "merchantId", string(req, "merchantId"));
            if (shop == null) {
                return Platform.fail("商家不存在");
            }
            JsonArray scores = new JsonArray();
            if (req.has("publicScoreEvts")) {
                for (JsonElement e : req.getAsJsonArray("publicScoreEvts")) {
                    JsonObject item = p.findBy("scoreItems", "scoreItemId", string(e.getAsJsonObject(), "scoreItemId"));
                    if (item == null) {
                        return Platform.fail("评分项不存在");
                    }
                    JsonObject score = item.deepCopy();
                    score.add("score", e.getAsJsonObject().get("score"));
                    scores.add(score);
                }
            }
            JsonArray ids = new JsonArray();
            JsonArray files = new JsonArray();
            if (!attachments(p, req, ids, files)) {
                return Platform.fail("附件不存在");
            }
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("evaluationId", p.nextId("evaluations", "evaluationId"));
            evaluation.add("merchantId", shop.get("merchantId"));
            evaluation.addProperty("overallScore", overall);
            evaluation.add("publicScoreEvts", scores);
            evaluation.addProperty("commnet", comment);
            evaluation.add("nickName", user.get("name"));
            evaluation.addProperty("headurl", p.base() + "files/user" + user.get("userId").getAsInt() + ".png");
            evaluation.add("phone", user.get("phone"));
            evaluation.addProperty("evalutionTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            evaluation.add("bizAttachementIds", ids);
            evaluation.add("bizAttachmentVms", files);
            p.list("evaluations").add(evaluation);
            int count = shop.has("countEvaluation") ? shop.get("countEvaluation").getAsInt() : 0;
            double average = shop.has("overallScore") ? shop.get("overallScore").getAsDouble() : 0;
            shop.addProperty("countEvaluation", count + 1);
            shop.addProperty("overallScore", Math.round((average * count + overall) / (count + 1) * 10) / 10.0);
            JsonObject body = new JsonObject();
            body.add("evaluationId", evaluation.get("evaluationId"));
            return body;
        });
        // A merchant's evaluations, newest first, one page: RequestEntity{pageNo, pageSize, paramMap{merchantId}}.
        p.route("app/evaluation/getMerchantEvaluationList", call -> {
            String merchantId = string(call.params(), "merchantId");
            JsonArray all = new JsonArray();
            JsonArray list = p.list("evaluations");
            for (int i = list.size() - 1; i >= 0; i--) {
                if (string(list.get(i).getAsJsonObject(), "merchantId").equals(merchantId)) {
                    all.add(list.get(i));
                }
            }
            JsonObject req = call.json();
            int pageNo = req.has("pageNo") ? req.get("pageNo").getAsInt() : 1;
            int pageSize = req.has("pageSize") ? req.get("pageSize").getAsInt() : 0;
            JsonObject body = new JsonObject();
            body.addProperty("total", all.size());
            body.add("datas", Platform.page(all, pageNo, pageSize));
            return body;
        });
    }

    /** Reads bizAttachementIds [{bizAttachementId}] into ids and their files; false if one is unknown. */
    private static boolean attachments(Platform p, JsonObject req, JsonArray ids, JsonArray files) {
        if (!req.has("bizAttachementIds") || req.get("bizAttachementIds").isJsonNull()) {
            return true;
        }
        for (JsonElement e : req.getAsJsonArray("bizAttachementIds")) {
            JsonObject attachment = p.findBy("attachments", "bizAttachementId", string(e.getAsJsonObject(), "bizAttachementId"));
            if (attachment == null) {
                return false;
            }
            ids.add(attachment.get("bizAttachementId"));
            JsonObject file = new JsonObject();
            file.add("filePath", attachment.get("filePath"));
            files.add(file);
        }
        return true;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }
}
