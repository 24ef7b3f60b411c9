/*
 * Stand-in for the platform's statistics calls: the operations overview (head numbers and the
 * dated series by dataProperty), the merchants a filter offers, and the violation statistics it
 * counts from its alarm records. Part of Platform.
 */
package com.welravia.z.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class StatsApi {

    /** Alarm causes 0..3: their descriptions, count keys and type labels. */
    static final String[] CAUSES = {"未戴厨师帽", "未穿工作服", "闯入禁区", "违规物品"};
    static final String[] KEYS = {"withoutChefHat", "improperDress", "enterForbiddenArea", "illegalPossession"};
    static final String[] TYPES = {"无佩戴厨师帽", "着装不规范", "进入禁止区", "违规置物"};
    /** Days the per-date counts cover, today the last. */
    static final int DAYS = 7;

    static void mount(Platform p) {
        recordRecentAlarms(p);
        p.route("app/overview/getOverviewHead", call -> {
            JsonObject head = p.data.getAsJsonObject("operations").getAsJsonObject("head").deepCopy();
            int gradeA = 0;
            int devices = 0;
            int online = 0;
            for (JsonElement e : p.list("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if ("1".equals(shop.get("currSaftyGrade").getAsString())) {
                    gradeA++;
                }
                for (JsonElement d : shop.getAsJsonArray("devices")) {
                    devices++;
                    online += d.getAsJsonObject().get("isOnline").getAsInt();
                }
            }
            head.addProperty("valueContent01", Math.round(gradeA * 100.0 / p.list("shops").size()) + "%");
            head.addProperty("valueContent02", String.valueOf(online));
            head.addProperty("valueContent03", String.valueOf(devices));
            head.addProperty("valueContent08", String.valueOf(p.list("alarms").size()));
            JsonArray body = new JsonArray();
            body.add(head);
            return body;
        });
        p.route("app/overview/getOverviewChart", call -> {
            JsonObject series = p.data.getAsJsonObject("operations").getAsJsonObject("series");
            String property = call.params().get("dataProperty").getAsString();
            if (!series.has(property)) {
                return Platform.fail("无此数据");
            }
            JsonObject body = new JsonObject();
            body.add("datas", series.get(property));
            return body;
        });
        p.route("app/merchant/getIndexMapMerchantInfoList", call -> {
            JsonObject req = call.params();
            String city = req.has("cityName") ? req.get("cityName").getAsString() : "";
            String keyword = req.has("keyword") ? req.get("keyword").getAsString() : "";
            JsonArray shops = new JsonArray();
            for (JsonElement e : p.list("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if ((city.isEmpty() || shop.get("cityName").getAsString().equals(city))
                        && shop.get("merchantName").getAsString().contains(keyword)) {
                    shops.add(shop);
                }
            }
            return shops;
        });
        p.route("violation/violation-statistics", call -> statistics(p, call.query("merchantId")));
    }

    /**
     * The seed's recentAlarms name their day as days before today, so that the statistics have
     * alarms of today and yesterday whenever the platform starts; they join the alarm records.
     */
    private static void recordRecentAlarms(Platform p) {
        for (JsonElement e : p.list("recentAlarms")) {
            JsonObject seed = e.getAsJsonObject();
            int id = p.nextId("alarms", "alarmId");
            int cause = seed.get("cause").getAsInt();
            JsonObject alarm = new JsonObject();
            alarm.addProperty("alarmId", id);
            alarm.add("deviceId", seed.get("deviceId"));
            alarm.addProperty("cause", cause);
            alarm.addProperty("description", CAUSES[cause]);
            alarm.addProperty("scene", p.base() + "files/alarm_" + id + ".png");
            alarm.addProperty("alarmTime", day(seed.get("daysAgo").getAsInt()) + " " + seed.get("time").getAsString());
            p.list("alarms").add(alarm);
        }
    }

    /** The date (yyyy-MM-dd) the given number of days before today. */
    static String day(int daysAgo) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date(daysAgo));
    }

    private static Date date(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTime();
    }

    /** Counts the alarms of every merchant, or of the one merchantId names. */
    static Object statistics(Platform p, String merchantId) {
        if (merchantId != null && p.findBy("shops", "merchantId", merchantId) == null) {
            return Platform.fail("商家不存在");
        }
        List<String> days = new ArrayList<>();
        JsonArray dates = new JsonArray();
        for (int i = DAYS - 1; i >= 0; i--) {
            days.add(day(i));
            dates.add(new SimpleDateFormat("M月d").format(date(i)));
        }
        int[] total = new int[4];
        int[] onToday = new int[4];
        int[] onYesterday = new int[4];
        int[][] byDate = new int[4][DAYS];
        List<JsonObject> merchants = new ArrayList<>();
        for (JsonElement s : p.list("shops")) {
            JsonObject shop = s.getAsJsonObject();
            if (merchantId != null && !shop.get("merchantId").getAsString().equals(merchantId)) {
                continue;
            }
            List<String> devices = new ArrayList<>();
            for (JsonElement d : shop.getAsJsonArray("devices")) {
                devices.add(d.getAsJsonObject().get("deviceId").getAsString());
            }
            int[] counts = new int[4];
            for (JsonElement e : p.list("alarms")) {
                JsonObject alarm = e.getAsJsonObject();
                if (!devices.contains(alarm.get("deviceId").getAsString())) {
                    continue;
                }
                int cause = alarm.get("cause").getAsInt();
                String date = alarm.get("alarmTime").getAsString().substring(0, 10);
                counts[cause]++;
                total[cause]++;
                int i = days.indexOf(date);
                if (i == DAYS - 1) {
                    onToday[cause]++;
                }
                if (i == DAYS - 2) {
                    onYesterday[cause]++;
                }
                if (i >= 0) {
                    byDate[cause][i]++;
                }
            }
            int times = counts[0] + counts[1] + counts[2] + counts[3];
            if (times > 0) {
                JsonObject m = new JsonObject();
                m.addProperty("merchantNodeName", shop.get("merchantName").getAsString());
                m.addProperty("alarmTimes", times);
                for (int c = 0; c < 4; c++) {
                    m.addProperty(KEYS[c], counts[c]);
                }
                merchants.add(m);
            }
        }
        // The most alarms first; the first five, ranked from 1.
        merchants.sort((a, b) -> b.get("alarmTimes").getAsInt() - a.get("alarmTimes").getAsInt());
        JsonArray top = new JsonArray();
        for (int i = 0; i < merchants.size() && i < 5; i++) {
            merchants.get(i).addProperty("order", i + 1);
            top.add(merchants.get(i));
        }

        JsonObject compare = new JsonObject();
        for (int c = 0; c < 4; c++) {
            compare.addProperty(KEYS[c], total[c]);
            compare.addProperty(KEYS[c] + "Today", onToday[c]);
            compare.addProperty(KEYS[c] + "Yesterday", onYesterday[c]);
        }

        JsonArray dataList = new JsonArray();
        for (int c = 0; c < 4; c++) {
            JsonObject type = new JsonObject();
            type.addProperty("type", TYPES[c]);
            JsonArray nums = new JsonArray();
            for (int n : byDate[c]) {
                nums.add(n);
            }
            type.add("typeNumList", nums);
            dataList.add(type);
        }
        JsonObject statistic = new JsonObject();
        statistic.add("dateArray", dates);
        statistic.add("dataList", dataList);

        JsonObject body = new JsonObject();
        body.add("alarmMerchantTopVms", wrap(top));
        body.add("alarmTypeCompare", wrap(compare));
        body.add("alarmTypeStatistic", wrap(statistic));
        return body;
    }

    private static JsonObject wrap(JsonElement body) {
        JsonObject o = new JsonObject();
        o.add("body", body);
        return o;
    }
}
