/*
 * Stand-in for the platform's traceability calls: a city's shops that have a QR code, paged, the
 * QR-code page of each seeded shop under /qr/, and the 民天 sample checks; part of Platform.
 */
package com.welravia.z.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class TraceApi {

    static void mount(Platform p) {
        p.route("app/merchant/getMerchantQrCodeList", call -> {
            String city = string(call.params(), "cityName").replaceAll("市$", "");
            JsonArray shops = new JsonArray();
            for (JsonElement e : p.list("shops")) {
                JsonObject shop = e.getAsJsonObject();
                if (shop.get("cityName").getAsString().replaceAll("市$", "").equals(city)
                        && !string(shop, "qrCode").isEmpty()) {
                    shops.add(shop);
                }
            }
            return Platform.page(shops, number(call.json(), "pageNo"), number(call.json(), "pageSize"));
        });
        for (JsonElement e : p.list("shops")) {
            String qrCode = string(e.getAsJsonObject(), "qrCode");
            if (qrCode.startsWith(p.base())) {
                p.route("/" + qrCode.substring(p.base().length()), call -> {
                    JsonObject shop = p.findBy("shops", "qrCode", qrCode);
                    if (shop == null) {
                        return Platform.raw("text/plain; charset=utf-8", "二维码已失效".getBytes(StandardCharsets.UTF_8));
                    }
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + string(shop, "merchantName") + "</title></head><body>"
                            + "<h2>" + string(shop, "merchantName") + "</h2>"
                            + "<p>地址：" + string(shop, "detailAddress") + "</p>"
                            + "<p>许可证：" + string(shop, "license") + "</p>"
                            + "</body></html>";
                    return Platform.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                });
            }
        }
        p.route("app/sampleCheck/getSampleCheckList", call -> {
            JsonObject body = new JsonObject();
            body.add("datas", Platform.page(p.list("sampleChecks"), number(call.json(), "pageNo"), number(call.json(), "pageSize")));
            return body;
        });
    }

    private static int number(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }
}
