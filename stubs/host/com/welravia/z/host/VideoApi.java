/*
 * Stand-in for the platform's camera calls: a merchant's devices, a device's play address and its
 * alarm records; and, as the cameras' analytics would, /control/alarm?deviceId=..&cause=.., which
 * records an alarm and pushes it on the alarm WebSocket. Part of Platform.
 */
package com.welravia.z.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class VideoApi {

    static final String[] CAUSES = {"未戴厨师帽", "未穿工作服", "闯入禁区", "违规物品"};
    /** Per-cause count keys and check switch keys of an alarm page, by cause. */
    static final String[] COUNTS = {"withoutChefHat", "improperDress", "enterForbiddenArea", "illegalPossession"};
    static final String[] CHECKS = {"dress_CHECK_STATUS", "is_DRESS_CHECKED", "intrude_CHECK_STATUS", "illegal_CHECK_STATUS"};

    static void mount(Platform p) {
        p.route("app/device/list", call -> {
            int pageNo = call.json().has("pageNo") ? call.json().get("pageNo").getAsInt() : 1;
            int pageSize = call.json().has("pageSize") ? call.json().get("pageSize").getAsInt() : 0;
            JsonObject shop = p.findBy("shops", "merchantId", call.params().get("merchantNodeId").getAsString());
            JsonArray devices = new JsonArray();
            if (shop != null) {
                for (JsonElement e : shop.getAsJsonArray("devices")) {
                    JsonObject d = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("deviceId", d.get("deviceId"));
                    o.add("orgDeviceId", d.get("deviceNum"));
                    o.add("deviceName", d.get("deviceName"));
                    o.add("isOnline", d.get("isOnline"));
                    devices.add(o);
                }
            }
            JsonObject body = new JsonObject();
            body.add("datas", Platform.page(devices, pageNo, pageSize));
            body.addProperty("totalNum", devices.size());
            return body;
        });
        p.route("app/device/playUrl", call -> {
            JsonObject device = device(p, "deviceNum", call.params().get("deviceNum").getAsString());
            if (device == null) {
                return Platform.fail("设备不存在");
            }
            if (device.get("isOnline").getAsInt() != 1) {
                return Platform.fail("设备不在线");
            }
            JsonObject body = new JsonObject();
            body.addProperty("devPlayUrl", rtsp(device));
            return body;
        });
        p.route("app/alarm/list", call -> {
            JsonObject req = call.params();
            int pageNo = call.json().has("pageNo") ? call.json().get("pageNo").getAsInt() : 1;
            int pageSize = call.json().has("pageSize") ? call.json().get("pageSize").getAsInt() : 0;
            String deviceId = req.get("deviceId").getAsString();
            if (device(p, "deviceId", deviceId) == null) {
                return Platform.fail("设备不存在");
            }
            List<Integer> causes = new ArrayList<>();
            if (req.has("causes") && req.get("causes").isJsonArray()) {
                for (JsonElement c : req.getAsJsonArray("causes")) {
                    causes.add(c.getAsInt());
                }
            }
            int[] counts = new int[CAUSES.length];
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : p.list("alarms")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("deviceId").getAsString().equals(deviceId)) {
                    counts[a.get("cause").getAsInt()]++;
                    if (causes.contains(a.get("cause").getAsInt())) {
                        found.add(a);
                    }
                }
            }
            // Newest first.
            found.sort((a, b) -> {
                int byTime = b.get("alarmTime").getAsString().compareTo(a.get("alarmTime").getAsString());
                return byTime != 0 ? byTime : b.get("alarmId").getAsInt() - a.get("alarmId").getAsInt();
            });
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject checks = p.findBy("deviceChecks", "deviceId", deviceId);
            JsonObject body = new JsonObject();
            body.add("datas", Platform.page(all, pageNo, pageSize));
            body.addProperty("totalNum", all.size());
            for (int i = 0; i < CAUSES.length; i++) {
                body.addProperty(COUNTS[i], counts[i]);
                body.addProperty(CHECKS[i], checks == null ? 1 : checks.get(CHECKS[i]).getAsInt());
            }
            return body;
        });
        p.route("/control/alarm", call -> {
            String deviceId = call.query("deviceId");
            String cause = call.query("cause");
            if (deviceId == null || device(p, "deviceId", deviceId) == null) {
                return Platform.fail("设备不存在");
            }
            if (cause == null || !cause.matches("[0-3]")) {
                return Platform.fail("cause 为 0 到 3");
            }
            int id = p.nextId("alarms", "alarmId");
            JsonObject alarm = new JsonObject();
            alarm.addProperty("alarmId", id);
            alarm.addProperty("deviceId", Integer.parseInt(deviceId));
            alarm.addProperty("cause", Integer.parseInt(cause));
            alarm.addProperty("description", CAUSES[Integer.parseInt(cause)]);
            alarm.addProperty("scene", p.base() + "files/alarm_" + id + ".png");
            alarm.addProperty("alarmTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            p.list("alarms").add(alarm);
            p.alarms.push(alarm);
            return alarm;
        });
    }

    /** The device of any shop whose field has the value, or null. */
    static JsonObject device(Platform p, String field, String value) {
        for (JsonElement s : p.list("shops")) {
            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("devices")) {
                JsonElement v = e.getAsJsonObject().get(field);
                if (v != null && v.getAsString().equals(value)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A device's RTSP address, on this machine. */
    static String rtsp(JsonObject device) {
        return "rtsp://127.0.0.1:554/live/" + device.get("deviceNum").getAsString();
    }
}
