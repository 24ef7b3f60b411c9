/*
 * Stand-in for the platform's user calls (login) and its privacy page; part of Platform.
 */
package com.welravia.z.host;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class UserApi {

    static void mount(Platform p) {
        p.route("app/user/login", call -> {
            JsonObject req = call.params();
            JsonObject user = p.findBy("users", "phone", req.get("phone").getAsString());
            if (user == null || !user.get("password").getAsString().equals(req.get("password").getAsString())) {
                return Platform.fail("用户名或密码错误");
            }
            call.login(user.get("phone").getAsString());
            JsonObject body = new JsonObject();
            body.addProperty("status", 1);
            return body;
        });
        p.route("/cloud/app/privacy", call -> Platform.raw("text/html; charset=utf-8",
                ("<html><head><title>隐私政策和保密协议</title></head><body><h1>隐私政策和保密协议</h1>"
                        + "<p>本应用仅为食品安全监管使用收集必要的信息。</p></body></html>").getBytes(StandardCharsets.UTF_8)));
    }
}
