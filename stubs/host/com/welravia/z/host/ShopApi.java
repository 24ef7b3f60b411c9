/*
 * Stand-in for the platform's shop calls: a city's shops (optionally by a keyword in the name)
 * with their evaluation score and count, the shop types, a shop's detail (devices and licence
 * pictures), a device's RTSP address (opening its stream) and the stream's tear-down by the
 * user group's manager key, the logged-in user's group, and a merchant's evaluations, newest
 * first, paged; part of Platform.
 */
package com.welravia.z.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ShopApi {

    static void mount(Platform p) {
        p.route("app/merchant/getMerchantInfoList", call -> {
            String city = string(call.params(), "cityName").replaceAll("市$", "");
            String keyword = string(call.params(), "keyword");
            JsonArray shops = new JsonArray();
            for (JsonElement e : p.list("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (shop.get("cityName").getAsString().replaceAll("市$", "").equals(city)
                        && shop.get("merchantName").getAsString().contains(keyword)) {
                    JsonObject o = shop.deepCopy();
                    List<JsonObject> evaluations = evaluations(p, shop.get("merchantId").getAsInt());
                    double sum = 0;
                    for (JsonObject ev : evaluations) {
                        sum += ev.get("overallScore").getAsDouble();
                    }
                    o.addProperty("overallScore", evaluations.isEmpty() ? 0 : Math.round(sum / evaluations.size() * 10) / 10.0);
                    o.addProperty("countEvaluation", evaluations.size());
                    o.addProperty("deviceTotalNum", shop.getAsJsonArray("devices").size());
                    shops.add(o);
                }
            }
            return shops;
        });
        p.route("app/merchant/getMerchantTypeList", call -> p.list("shopTypes"));
        p.route("app/merchant/getMerchantDetail", call -> {
            JsonObject shop = p.findBy("shops", "merchantId", string(call.params(), "merchantId"));
            if (shop == null) {
                return Platform.fail("商家不存在");
            }
            JsonArray devices = new JsonArray();
            for (JsonElement e : shop.getAsJsonArray("devices")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("deviceId", d.get("deviceId"));
                o.add("deviceNum", d.get("deviceNum"));
                o.add("deviceName", d.get("deviceName"));
                o.add("tenantId", d.get("tenantId"));
                o.add("isOnline", d.get("isOnline"));
                devices.add(o);
            }
            JsonObject body = new JsonObject();
            body.add("merchantId", shop.get("merchantId"));
            body.add("devPlayUrlVms", devices);
            body.add("hygieneLicense", first(shop, "hygieneLicenseImg"));
            body.add("businessLicense", first(shop, "businessLicenseImg"));
            return body;
        });
        p.route("app/device/getRtspUrl", call -> {
            JsonObject device = VideoApi.device(p, "deviceNum", string(call.params(), "deviceNum"));
            if (device == null || !device.get("tenantId").getAsString().equals(string(call.params(), "tenantId"))) {
                return Platform.fail("设备不存在");
            }
            if (device.get("isOnline").getAsInt() != 1) {
                return Platform.fail("设备不在线");
            }
            if (p.findBy("streams", "deviceNum", device.get("deviceNum").getAsString()) == null) {
                JsonObject stream = new JsonObject();
                stream.add("deviceNum", device.get("deviceNum"));
                p.list("streams").add(stream);
            }
            JsonObject result = new JsonObject();
            result.addProperty("rtspuri", VideoApi.rtsp(device));
            JsonObject body = new JsonObject();
            body.add("result", result);
            return body;
        });
        p.route("app/device/tearDown", call -> {
            if (p.findBy("userGroups", "manager", string(call.params(), "memberkey")) == null) {
                return Platform.fail("无权操作");
            }
            JsonObject stream = p.findBy("streams", "deviceNum", string(call.params(), "deviceNum"));
            if (stream == null) {
                return Platform.fail("该设备没有打开的视频流");
            }
            p.list("streams").remove(stream);
            JsonObject body = new JsonObject();
            body.add("deviceNum", stream.get("deviceNum"));
            return body;
        });
        p.route("app/user/getUserGroup", call -> {
            JsonObject user = call.user();
            if (user == null) {
                return Platform.fail("请先登录");
            }
            for (JsonElement e : p.list("userGroups")) {
                JsonObject group = e.getAsJsonObject();
                if (group.getAsJsonArray("members").contains(user.get("phone"))) {
                    JsonObject userGroup = new JsonObject();
                    userGroup.add("groupName", group.get("groupName"));
                    userGroup.add("manager", group.get("manager"));
                    JsonObject userInfoVm = new JsonObject();
                    userInfoVm.add("userGroup", userGroup);
                    JsonObject body = new JsonObject();
                    body.add("userInfoVm", userInfoVm);
                    return body;
                }
            }
            return Platform.fail("用户未分组");
        });
        p.route("app/evaluation/getMerchantEvaluationList", call -> {
            List<JsonObject> found = evaluations(p, call.params().get("merchantId").getAsInt());
            found.sort((a, b) -> b.get("evalutionTime").getAsString().compareTo(a.get("evalutionTime").getAsString()));
            JsonArray items = new JsonArray();
            found.forEach(items::add);
            JsonObject body = new JsonObject();
            body.add("datas", Platform.page(items, call.json().get("pageNo").getAsInt(), call.json().get("pageSize").getAsInt()));
            body.addProperty("totalNum", items.size());
            return body;
        });
    }

    private static List<JsonObject> evaluations(Platform p, int merchantId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : p.list("evaluations")) {
            if (e.getAsJsonObject().get("merchantId").getAsInt() == merchantId) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonElement first(JsonObject shop, String name) {
        JsonArray pictures = shop.has(name) ? shop.getAsJsonArray(name) : new JsonArray();
        return pictures.size() == 0 ? null : pictures.get(0);
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }
}
