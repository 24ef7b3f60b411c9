/*
 * Stand-in for the platform's food-safety news calls: pages of news newest first, optionally by a
 * keyword in the title, and one news item's detail; part of Platform.
 */
package com.welravia.z.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NewsApi {

    static void mount(Platform p) {
        p.route("app/foodSafeInfo/getFoodSafeInfoList", call -> {
            JsonElement keyword = call.params().get("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : p.list("news")) {
                JsonObject news = e.getAsJsonObject();
                if (keyword == null || keyword.isJsonNull() || news.get("title").getAsString().contains(keyword.getAsString())) {
                    found.add(news);
                }
            }
            found.sort((a, b) -> b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString()));
            JsonArray items = new JsonArray();
            found.forEach(items::add);
            JsonObject body = new JsonObject();
            body.add("datas", Platform.page(items, call.json().get("pageNo").getAsInt(), call.json().get("pageSize").getAsInt()));
            return body;
        });
        p.route("app/foodSafeInfo/getFoodSafeInfoDetail", call -> {
            JsonObject news = p.findBy("news", "foodSafeInfoId", call.params().get("foodSafeInfoId").getAsString());
            return news == null ? Platform.fail("资讯不存在") : news;
        });
    }
}
